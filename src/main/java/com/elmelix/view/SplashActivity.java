/*
 * Opening screen that sends the user to login or the dashboard based on a stored account. onCreate
 * sets up the AccountManager and presenter, then goes through the permission dispatcher, which
 * calls getAccount once GET_ACCOUNTS is held. getAccount asks asynchronously for the first
 * matching account's auth token, with this activity as the callback. run stores the returned token
 * in preferences and opens the dashboard. Each navigation method finishes this activity so Back
 * does not return to the splash.
 */
package com.elmelix.view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.elmelix.presenter.SplashPresenter;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends AppCompatActivity implements SplashView, AccountManagerCallback<Bundle> {

    private SplashPresenter presenter;
    private AccountManager am;

    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    void getAccount() {
        // With the permission missing this returns without navigating, so the splash stays on
        // screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Account[] accounts = am.getAccountsByType(ElmelixAccount.TYPE);

        if (accounts.length != 0) {
            // When several accounts of this type exist, only the first is used.
            Account account = accounts[0];
            am.getPassword(account);
            // The token type passed is the account type. Passing the activity lets the framework
            // show any prompt itself. The Handler, created on the current thread, is where run is
            // called back.
            am.getAuthToken(account, account.type, null, this, this, new Handler());
        } else {
            startLogin();
        }
    }

    @OnShowRationale(Manifest.permission.GET_ACCOUNTS)
    void showRationaleForAccount(PermissionRequest request) {
        // YES hands back to the dispatcher to request the permission. NO calls cancel, which does
        // nothing further.
        new AlertDialog.Builder(this)
                .setMessage("Allow permission to store account credentials?")
                .setPositiveButton("YES", (dialog, button) -> request.proceed())
                .setNegativeButton("NO", (dialog, button) -> request.cancel()).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needed so the dispatcher can match the request code and call getAccount when the
        // permission is granted.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dispatcher call below, because getAccount may run synchronously
        // and uses am.
        am = AccountManager.get(this);

        presenter = new SplashPresenter(this, this);
        SplashActivityPermissionsDispatcher.getAccountWithCheck(this);
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void startDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            // If the token request throws, nothing is saved and the user goes to login.
            String token = accountManagerFuture.getResult().getString(AccountManager.KEY_AUTHTOKEN);
            // The token is saved under the key "secret" before the dashboard is opened.
            SPreference.saveToPrefs(this, "secret", token);
            startDashboard();
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            e.printStackTrace();
            startLogin();
        }
    }
}
