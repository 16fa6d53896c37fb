/*
 * Base for activities that inflate getLayoutId() in onCreate and call the presenter's onDestroy on
 * each onStop when a presenter exists.
 */
package com.elmelix.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elmelix.presenter.BasePresenter;
import com.splunk.mint.Mint;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the handler for every thread: the error is printed, logged to Mint wrapped in
        // an Exception, and the process exits with status 1.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Exception ex = new Exception(e);
            e.printStackTrace();
            Mint.logException(ex);
            System.exit(1);
        });
        setContentView(getLayoutId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on each stop, not only on destroy.
        if (getPresenter() != null)
            getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();

    protected abstract int getLayoutId();
}
