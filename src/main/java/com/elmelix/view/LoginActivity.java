/*
 * Login screen: it sends the typed email and password to LoginPresenter and reacts through the
 * LoginView callbacks with a progress dialog, field errors or a move to the dashboard. On creation
 * it asks for GET_ACCOUNTS through LoginActivityPermissionsDispatcher. Once that is granted, the
 * first stored account of ElmelixAccount.TYPE fills the fields and its auth token is requested.
 * The token arrives in run, which saves it to preferences. onTokenReceived adds or updates the
 * account in AccountManager, reports the result and moves on.
 */
package com.elmelix.view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.elmelix.R;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.LoginPresenter;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoginActivity extends BaseAuthenticateActivity implements LoginView, AccountManagerCallback<Bundle> {

    @Bind(R.id.login_layout)
    TextInputLayout loginLayout;
    @Bind(R.id.password_layout)
    TextInputLayout passwordLayout;
    @Bind(R.id.input_login)
    AppCompatEditText inputLogin;
    @Bind(R.id.input_password)
    AppCompatEditText inputPassword;

    private ProgressDialog mProgressDialog;
    private LoginPresenter presenter;
    private AccountManager am;
    /**
     * Gaining focus in either input clears both error messages, so an old error goes away as soon
     * as the user returns to a field.
     */
    @OnFocusChange(R.id.input_login)
    void onFocusLoginChanged(boolean hasFocus) {
        if (hasFocus) {
            clearErrors();
        }
    }

    @OnFocusChange(R.id.input_password)
    void onFocusPasswordChanged(boolean hasFocus) {
        if (hasFocus) {
            clearErrors();
        }
    }

    @OnClick(R.id.login_button)
    void onLoginClick() {
        // Empty fields are sent as empty strings; the outcome arrives later through the LoginView
        // callbacks.
        presenter.validateCredentials(inputLogin.getText().toString(), inputPassword.getText().toString());
    }

    @OnClick(R.id.sign_up)
    void onSignUp() {
        startActivity(new Intent(this, RegisterActivity.class));
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @NeedsPermission({Manifest.permission.GET_ACCOUNTS})
    void getAccount() {
        // Does nothing unless the permission is really granted and at least one account of this
        // type exists; with several accounts, index 0 is used.
        if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED && am.getAccountsByType(ElmelixAccount.TYPE).length != 0) {
            Account account = am.getAccountsByType(ElmelixAccount.TYPE)[0];
            am.getPassword(account);
            inputLogin.setText(account.name);
            inputPassword.setText(am.getPassword(account));

            // The request is asynchronous: this activity serves as both the prompting Activity and
            // the callback, and the new Handler delivers run on the thread calling getAccount,
            // which is the main thread here.
            am.getAuthToken(account, account.type, null, LoginActivity.this,
                    LoginActivity.this, new Handler());
        }
    }

    @OnShowRationale(Manifest.permission.GET_ACCOUNTS)
    void showRationaleForAccount(final PermissionRequest request) {
        // YES lets the dispatcher issue the system request; NO calls cancel, so getAccount is not
        // run.
        new AlertDialog.Builder(this)
                .setMessage("Allow permission to store account credentials?")
                .setPositiveButton("YES", (dialog, which) -> request.proceed())
                .setNegativeButton("NO", (dialog, which) -> request.cancel())
                .show();
    }

    @Override
    protected void onResume() {
        clearErrors();
        // Each resume replaces the presenter made in onCreate, so getPresenter returns the newest
        // one.
        presenter = new LoginPresenter(this);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onResume();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        // Back presses and outside taps cannot close it, so only hideProgress does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // am and the presenter must exist before the permission check, because an already granted
        // permission calls getAccount right away, and getAccount uses am.
        ButterKnife.bind(this);
        am = AccountManager.get(this);
        presenter = new LoginPresenter(this);
        LoginActivityPermissionsDispatcher.getAccountWithCheck(this);
        initProgressDialog();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void clearErrors() {
        loginLayout.setError(null);
        passwordLayout.setError(null);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setMailError() {
        hideKeyboard();
        // The EditText's own error is cleared so only the layout's message shows.
        inputLogin.setError(null);
        loginLayout.setError("неверная почта");
        // Clearing focus means the user's next tap refocuses the field, and the focus handler then
        // removes this error; a field that kept focus would fire no new focus event.
        if (inputLogin.isFocused()) {
            inputLogin.clearFocus();
        }
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setPasswordError() {
        hideKeyboard();
        inputPassword.setError(null);
        passwordLayout.setError("неверный пароль");
        // Unlike the email, the rejected password is also erased.
        inputPassword.setText("");
        if (inputPassword.isFocused()) {
            inputPassword.clearFocus();
        }
    }

    @Override
    public void navigateToHome() {
        hideKeyboard();
        startActivity(new Intent(this, DashboardActivity.class));
        // finish drops the login screen, so going back from the dashboard does not return here.
        finish();
    }

    @Override
    public void onTokenReceived(Account account, String password, String token) {
        final Bundle result = new Bundle();
        SPreference.saveToPrefs(this, "secret", token);

        // addAccountExplicitly returns false when the account cannot be added, such as when it
        // already exists; only success puts the name, type and token into the result.
        if (am.addAccountExplicitly(account, password, new Bundle())) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);

            am.setAuthToken(account, account.type, token);
        } else {
            // The existing account takes the new password and token.
            am.setPassword(account, password);
            am.setAuthToken(account, account.type, token);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "Account already exist");
        }
        // Both branches end alike: the bundle is handed on, RESULT_OK is set and the dashboard
        // opens, even when the bundle holds the error message.
        setAccountAuthenticatorResult(result);
        this.setResult(RESULT_OK);
        navigateToHome();
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            // Runs when the token request from getAccount finishes; if getResult throws for a
            // cancelled or failed request, nothing is saved.
            String authToken = accountManagerFuture.getResult().getString(AccountManager.KEY_AUTHTOKEN);
            SPreference.saveToPrefs(this, "secret", authToken);
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            e.printStackTrace();
        }
    }
}
