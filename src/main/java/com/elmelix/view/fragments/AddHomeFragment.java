/*
 * Collects a home title from the input field and publishes a HomeCreate built from it when next is
 * clicked. afterEmailInput keeps the model in step with the text, and onNext emits it only while
 * the field is non-empty. Emission goes through a static subject that every instance shares.
 */
package com.elmelix.view.fragments;

import android.text.Editable;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elmelix.R;
import com.elmelix.model.data.HomeCreate;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AddHomeFragment extends BaseAddHomeFragment {

    /**
     * Static, so one subscription to onNextClick covers every instance, and asObservable keeps
     * callers from emitting.
     */
    private static final PublishSubject<HomeCreate> onNextClickSubject = PublishSubject.create();

    public static Observable<HomeCreate> onNextClick() {
        return onNextClickSubject.asObservable();
    }

    private HomeCreate homeCreateModel = null;

    @OnTextChanged(value = R.id.input_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEmailInput(Editable editable) {
        // Clearing the field clears the title, so next emits nothing until one is typed again.
        homeCreateModel = editable.toString().isEmpty() ? null : new HomeCreate(editable.toString());
    }

    @OnClick(R.id.next_button)
    void onNext() {
        if(homeCreateModel != null) {
            onNextClickSubject.onNext(homeCreateModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_home;
    }
}
