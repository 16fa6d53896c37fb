/*
 * Base for account authenticator screens that mirrors BaseActivity. Here, though, the crash
 * handler is installed before super.onCreate, so it already covers failures inside that call.
 */
package com.elmelix.view;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;

import com.elmelix.presenter.BasePresenter;
import com.splunk.mint.Mint;

public abstract class BaseAuthenticateActivity extends AccountAuthenticatorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any uncaught error is printed, logged to Mint and ends the process with status 1.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Exception ex = new Exception(e);
            e.printStackTrace();
            Mint.logException(ex);
            System.exit(1);
        });
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null)
            getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();

    protected abstract int getLayoutId();
}
