/*
 * Final step of the add-home flow: shows the outcome of joining a home and reports the finish
 * click. The view starts in the success state, and each result from AddHomeDialog.onJoinHome then
 * switches to the success or error icon and shows the matching text through setResult. Finish
 * clicks go out through a static subject, so one subscriber hears from every instance.
 */
package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmelix.R;
import com.elmelix.view.AddHomeDialog;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FinishHomeFragment extends Fragment {

    @Bind(R.id.home_result_ok)
    ImageView homeResultOk;

    @Bind(R.id.home_result_error)
    ImageView homeResultError;

    @Bind(R.id.home_result_text)
    TextView homeResultText;

    private static final PublishSubject<Integer> onNextClickSubject = PublishSubject.create();

    public static Observable<Integer> onFinishClick() {
        return onNextClickSubject.asObservable();
    }

    @OnClick(R.id.finish_button)
    void onFinish() {
        onNextClickSubject.onNext(1);
    }

    public static FinishHomeFragment newInstance() {
        return new FinishHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_home_finish, container, false);
        ButterKnife.bind(this, rootView);
        // Until a result arrives, the success icon is shown and the error icon is hidden.
        homeResultError.setVisibility(View.GONE);
        homeResultOk.setVisibility(View.VISIBLE);

        // Each success value becomes the message text, while an error ends the stream and shows
        // its message with the error icon.
        AddHomeDialog.onJoinHome()
                .subscribe(success ->  setResult(false, success),
                        error ->  setResult(true, error.getMessage()));
        return rootView;
    }

    void setResult(boolean isError, String text) {
        // The two icons are always opposite: setResult(true, "x") shows the error icon, hides the
        // success icon and sets the text to x.
        homeResultError.setVisibility(isError ? View.VISIBLE : View.GONE);
        homeResultOk.setVisibility(!isError ? View.VISIBLE : View.GONE);
        homeResultText.setText(text);
    }
}
