/*
 * Base for the add-home screens: a subclass supplies a layout through getLayoutId, and this class
 * inflates it, binds views and turns the optional cancel, back, join and create buttons into
 * AddHomeState events on one static subject. Instances come from newInstance, which stores the
 * has-home flag in the arguments. onCreate reads that flag back before onCreateView uses it to
 * show or hide cancel.
 */
package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmelix.R;
import com.elmelix.view.AddHomeState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseAddHomeFragment extends Fragment {

    protected boolean isHasHome;

    @Nullable
    @Bind(R.id.cancel_button)
    AppCompatImageButton cancelButton;

    @Nullable
    @Bind(R.id.back_button)
    AppCompatImageButton backButton;

    /**
     * Shared by every subclass instance, so one onStateChange subscriber sees state changes from
     * whichever screen is shown.
     */
    protected static final PublishSubject<AddHomeState> onStateChangeSubject = PublishSubject.create();

    @Nullable
    @OnClick(R.id.join_button)
    void onJoin() {
        onStateChangeSubject.onNext(AddHomeState.JOIN);
    }

    @Nullable
    @OnClick(R.id.create_button)
    void onCreate() {
        onStateChangeSubject.onNext(AddHomeState.CREATE);
    }

    @Nullable
    @OnClick(R.id.cancel_button)
    void onCancel() {
        onStateChangeSubject.onNext(AddHomeState.CANCEL);
    }

    @Nullable
    @OnClick(R.id.back_button)
    void onBackButtonClick() {
        onStateChangeSubject.onNext(AddHomeState.BACK);
    }

    public static Observable<AddHomeState> onStateChange() {
        return onStateChangeSubject.asObservable();
    }

    /**
     * Builds any subclass through its public no-argument constructor, which the framework also
     * needs when it recreates fragments. Reflection failures are printed and leave fragment null.
     */
    public static <T extends BaseAddHomeFragment> T newInstance(Class<T> fragmentClass, boolean isHasHome) {
        T fragment = null;
        try {
            Constructor<T> constructor = fragmentClass.getConstructor();
            fragment = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putBoolean("IS HAS HOME", isHasHome);
        assert fragment != null;

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the flag is missing it defaults to false, which hides the cancel button.
        isHasHome = getArguments().getBoolean("IS HAS HOME", false);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        assert cancelButton != null;
        // Cancel shows only when the user already has a home, so
        // newInstance(GreetingsFragment.class, false) gives a screen without it.
        cancelButton.setVisibility(isHasHome ? View.VISIBLE : View.GONE);
        return rootView;
    }

    protected abstract int getLayoutId();
}
