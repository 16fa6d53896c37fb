/*
 * Hosts a pager of add-home steps whose page changes come from view callbacks that the presenter
 * calls. Page 0 shows first, create goes to page 1 and join to page 2, and both a join result and
 * a join error move to page 3. Join outcomes are pushed into the static join stream. Dismissing
 * the dialog stops the presenter and emits on the close stream.
 */
package com.elmelix.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.presenter.AddHomePresenter;
import com.elmelix.view.adapters.AddHomeSwitchAdapter;
import com.elmelix.widgets.WrapContentViewPager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Dialog that walks the user through creating or joining a home. Pages are switched only by code.
 * Join results go out through a static stream that each dialog starts afresh.
 */
public class AddHomeDialog extends DialogFragment implements AddHomeView {

    /**
     * Per-instance close stream; onDismiss emits null into it, so subscribers should treat any
     * item as the close signal and not read its value.
     */
    private final PublishSubject<String> onDialogCloseSubject = PublishSubject.create();
    /**
     * Static, so the finish page can reach it. Each dialog makes a fresh one before its pages are
     * built, as onError terminates the subject.
     */
    private static PublishSubject<String> onJoinHomeSubject = PublishSubject.create();

    private AddHomePresenter presenter;
    private boolean isHasHome;
    @Bind(R.id.fragment_container)
    WrapContentViewPager viewPager;

    /**
     * Returns whichever subject is current at call time; a subscription taken before a newer
     * dialog's onCreateView stays on the replaced subject and misses that dialog's results.
     */
    public static Observable<String> onJoinHome() {
        return onJoinHomeSubject.asObservable();
    }

    public Observable<String> onDialogClose() {
        return onDialogCloseSubject.asObservable();
    }

    public static AddHomeDialog newInstance(boolean isHasHome) {
        AddHomeDialog addHomeDialog = new AddHomeDialog();

        Bundle args = new Bundle();
        // onCreate reads this same key back, so the two strings must match.
        args.putBoolean("IS HAS HOME", isHasHome);
        addHomeDialog.setArguments(args);

        return addHomeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since getArguments() is null for a fragment given
        // no arguments; the default false applies only when the key is absent.
        isHasHome = getArguments().getBoolean("IS HAS HOME", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_add_home, container);
        ButterKnife.bind(this, rootView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without an existing home, back press and outside touch cannot cancel the dialog, so the
        // user must go through the flow.
        setCancelable(isHasHome);
        onJoinHomeSubject = PublishSubject.create();
        // The adapter gets isHasHome to build its pages for either case; those pages live in this
        // dialog's child fragment manager.
        AddHomeSwitchAdapter adapter = new AddHomeSwitchAdapter(this.getChildFragmentManager(), isHasHome);
        viewPager.setAdapter(adapter);
        viewPager.setAllowedSwipeDirection(WrapContentViewPager.SwipeDirection.NONE);

        // Created after the pager is ready, so any view callback that init() triggers can already
        // switch pages.
        presenter = new AddHomePresenter(this);
        presenter.init();
        return rootView;
    }


    @Override
    public void createHomeClick() {
        // These indices must match the order in which the adapter builds its pages.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void joinHomeClick() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onNext() {
        viewPager.setCurrentItem(3);
    }

    @Override
    public void stepBack() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onError(String errorMessage) {
        // onError terminates the static subject, so items sent to it later are dropped until
        // another dialog replaces it; the page still moves to 3.
        onJoinHomeSubject.onError(new Throwable(errorMessage));
        onNext();
    }

    @Override
    public void onSuccessJoin(String user) {
        // Emits before switching to page 3.
        onJoinHomeSubject.onNext(user);
        onNext();
    }

    @Override
    public void finishDialog() {
        // Dismissal leads to onDismiss, which stops the presenter and signals close.
        getDialog().dismiss();
    }

    @Override
    public void onCancel() {
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.onDestroy();
        // Emits null as a bare close signal, which RxJava 1 subjects accept.
        onDialogCloseSubject.onNext(null);
        super.onDismiss(dialog);
    }
}
