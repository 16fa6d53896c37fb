/*
 * Runs the sign-up screen: it collects a name, mail, password and chosen avatar, hands them to
 * RegisterPresenter, and shows the presenter's progress, errors and success through the
 * RegisterView methods. onCreate binds views, builds the presenter, shows the default avatar, asks
 * the permission dispatcher for account access and then builds the progress dialog, so
 * showProgress works only after onCreate. With permission, getAccount prefills the fields from a
 * stored account and requests its token, which arrives in run. onTokenReceived stores a token in
 * preferences and in AccountManager, then opens the dashboard.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.elmelix.R;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.RegisterPresenter;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * RegisterActivityPermissionsDispatcher calls getAccount and showRationaleForAccount by name from
 * the same package, so they must stay package-visible.
 */
@RuntimePermissions
public class RegisterActivity extends BaseAuthenticateActivity implements RegisterView, AccountManagerCallback<Bundle> {

  /**
   * The fields are package-private and non-final because the ViewBinder writes them in bind and
   * clears them in unbind.
   */
  @Bind(R.id.input_name) AppCompatEditText inputName;
  @Bind(R.id.input_password) AppCompatEditText inputPassword;
  @Bind(R.id.user_image) ImageView userImage;
  @Bind(R.id.input_login) AppCompatEditText inputMail;

  @Bind(R.id.name_layout) TextInputLayout nameLayout;
  @Bind(R.id.login_layout) TextInputLayout mailLayout;
  @Bind(R.id.password_layout) TextInputLayout passwordLayout;

  private RegisterPresenter presenter;
  private ProgressDialog mProgressDialog;
  private AccountManager am;
  /**
   * This is current avatar position.
   */
  private int avatarPosition = 0;

  /**
   * This array contains all avatar name
   * which we need to send to back-end.
   */
  private String[] avatarNames = {
      "boy",
      "boy-1",
      "boy-2",
      "boy-3",
      "boy-4",
      "boy-5",
      "girl",
      "girl-1",
      "girl-2",
      "girl-3",
      "girl-4",
      "girl-5",
      "girl-6",
      "girl-7",
      "man",
      "man-1",
  };

  /**
   * This array contains avatar id's
   * which we use to show avatar icons.
   */
  private int[] resources = {
      R.drawable.ic_boy,
      R.drawable.ic_boy_1,
      R.drawable.ic_boy_2,
      R.drawable.ic_boy_3,
      R.drawable.ic_boy_4,
      R.drawable.ic_boy_5,
      R.drawable.ic_girl,
      R.drawable.ic_girl_1,
      R.drawable.ic_girl_2,
      R.drawable.ic_girl_3,
      R.drawable.ic_girl_4,
      R.drawable.ic_girl_5,
      R.drawable.ic_girl_6,
      R.drawable.ic_girl_7,
      R.drawable.ic_man,
      R.drawable.ic_man_1,
  };

  /**
   * A field gaining focus clears all three layout errors, not only its own; losing focus does
   * nothing.
   */
  @OnFocusChange(R.id.input_name)
  void onFocusNameChanged(boolean focus) {
    if (focus) {
      clearErrors();
    }
  }

  @OnFocusChange(R.id.input_password)
  void onFocusPasswordChanged(boolean focus) {
    if (focus) {
      clearErrors();
    }
  }

  @OnFocusChange(R.id.input_login)
  void onFocusMailChanged(boolean focus) {
    if (focus) {
      clearErrors();
    }
  }

  @OnClick(R.id.back)
  void onSignIn() {
    onBackPressed();
  }

  @OnClick(R.id.login_button)
  void onLogin() {
    // The fields are passed as raw text with no trimming; the presenter validates them and answers
    // through the set*Error methods or navigateToHome.
    presenter.validateCredentials(
        inputName.getText().toString(),
        inputMail.getText().toString(),
        inputPassword.getText().toString(),
        avatarNames[avatarPosition] + ".png");
  }

  @OnClick(R.id.user_image)
  void onChooseImage() {
    // Each click builds a new dialog and subscription. The emitted position indexes resources and
    // becomes avatarPosition, so the preview and the name sent on login stay in step.
    DialogUtils dialog = new DialogUtils();
    dialog.showRegisterIconDialog(RegisterActivity.this, resources);
    dialog.getPositionClicks()
        .subscribe(position -> {
          userImage.setImageResource(resources[position]);
          avatarPosition = position;
        });
  }

  /**
   * Initialize progress dialog
   * which will control a loading indicator state.
   */
  private void initProgressDialog() {
    // Neither the back key nor an outside touch cancels it, so only hideProgress closes it.
    mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
    mProgressDialog.setIndeterminateDrawable(
        ContextCompat.getDrawable(this, R.drawable.custom_spinner));
    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setCanceledOnTouchOutside(false);
  }

  /**
   * This method will invoke on onBackPressed() call.
   */
  @Override public void onBackPressed() {
    // Sets the slide-right exit animation and releases the presenter before the default back
    // handling runs; onSignIn also ends up here.
    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    if (presenter != null) {
      presenter.onDestroy();
    }
    super.onBackPressed();
  }

  /**
   * This method will invoke on onStart() call.
   */
  @Override protected void onStart() {
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    super.onStart();
  }

  /**
   * Initialize all UI resources from simple data type to Presenters,etc.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before the lines below, which use userImage and the input fields.
    ButterKnife.bind(this);
    am = AccountManager.get(this);
    presenter = new RegisterPresenter(this);
    userImage.setImageResource(resources[avatarPosition]);
    // If the permission is already held, this calls getAccount at once, which writes to inputName
    // and inputPassword; that is why it follows bind.
    RegisterActivityPermissionsDispatcher.getAccountWithCheck(this);
    initProgressDialog();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the system's answer so that a grant of the accounts permission leads to getAccount.
    RegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
  }

  @Override protected BasePresenter getPresenter() {
    return presenter;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_register;
  }

  /**
   * This method will clear all errors when enters data.
   */
  private void clearErrors() {
    // The errors are held on the TextInputLayouts, which is where the set*Error methods put them.
    passwordLayout.setError(null);
    nameLayout.setError(null);
    mailLayout.setError(null);
  }

  /**
   * This method will invoke on onStop() call.
   */
  @Override public void onStop() {
    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    if (presenter != null) {
      presenter.onDestroy();
    }
    super.onStop();
  }

  /**
   * Shows a loading indicator to users.
   */
  @Override public void showProgress() {
    mProgressDialog.show();
  }

  /**
   * Hides a loading indicator from users.
   */
  @Override public void hideProgress() {
    mProgressDialog.dismiss();
  }

  /**
   * Show a username error.
   *
   * @param errorMessage is username error message.
   */
  @Override public void setUsernameError(String errorMessage) {
    // The edit text's own error is cleared and the message goes on the wrapping layout, so only
    // one error shows. Dropping focus means the next tap on the field triggers onFocusNameChanged,
    // which clears the errors again.
    hideKeyboard();
    inputName.setError(null);
    nameLayout.setError(errorMessage);
    if (inputName.isFocused()) {
      inputName.clearFocus();
    }
  }

  /**
   * Show a mail error.
   *
   * @param errorMessage is mail error message.
   */
  @Override public void setMailError(String errorMessage) {
    hideKeyboard();
    inputMail.setError(null);
    mailLayout.setError(errorMessage);
    if (inputMail.isFocused()) {
      inputMail.clearFocus();
    }
  }

  /**
   * Show a password error.
   *
   * @param errorMessage is password error message.
   */
  @Override public void setPasswordError(String errorMessage) {
    hideKeyboard();
    inputPassword.setError(null);
    passwordLayout.setError(errorMessage);
    if (inputPassword.isFocused()) {
      inputPassword.clearFocus();
    }
  }

  /**
   * Navigates to home page on success.
   */
  @Override public void navigateToHome() {
    hideKeyboard();
    // finish removes the register screen, so pressing back from the dashboard does not return
    // here.
    startActivity(new Intent(this, DashboardActivity.class));
    finish();
  }

  private void hideKeyboard() {
    // Without a focused view there is no window token to pass, so nothing is hidden.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @NeedsPermission(Manifest.permission.GET_ACCOUNTS) void getAccount() {
    // The permission is checked again because the dispatcher also calls this after a permissions
    // result.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
        == PackageManager.PERMISSION_GRANTED) {
      // Only the first account of type "com.elmelix" is used. With none, the fields stay empty and
      // no token is requested.
      if (am.getAccountsByType(ElmelixAccount.TYPE).length != 0) {
        Account account = am.getAccountsByType(ElmelixAccount.TYPE)[0];
        am.getPassword(account);
        inputName.setText(account.name);
        inputPassword.setText(am.getPassword(account));
        // Passing this as both activity and callback makes the token result arrive in run, posted
        // on a Handler for the calling thread, which is the main thread when called from onCreate.
        am.getAuthToken(account, account.type, null, this, this, new Handler());
      }
    }
  }

  @OnShowRationale(Manifest.permission.GET_ACCOUNTS)
  void showRationaleForAccount(final PermissionRequest request) {
    // YES asks the system for the permission through the request; NO cancels it, cancel does
    // nothing further, and the fields stay empty.
    new AlertDialog.Builder(this).setMessage("Allow permission to store account credentials?")
        .setPositiveButton("YES", (dialogInterface, i) -> request.proceed())
        .setNegativeButton("NO", (dialogInterface, i) -> request.cancel())
        .show();
  }

  @Override
  public void onTokenReceived(Account account, String password, String token) {
    // The token is saved under "secret" before AccountManager is touched, so preferences hold it
    // in both branches.
    Bundle res = new Bundle();
    SPreference.saveToPrefs(this, "secret", token);
    // When the account is newly added, the result bundle carries its name, type and token.
    if (am.addAccountExplicitly(account, password, new Bundle())) {
      res.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
      res.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
      res.putString(AccountManager.KEY_AUTHTOKEN, token);
      am.setAuthToken(account, account.type, token);
    } else {
      // When addAccountExplicitly returns false, the existing account takes the new password and
      // token, and the result carries only an error message, yet RESULT_OK is still set and the
      // user still goes home.
      am.setPassword(account, password);
      am.setAuthToken(account, account.type, token);
      res.putString(AccountManager.KEY_ERROR_MESSAGE, "Account already exist");
    }
    setAccountAuthenticatorResult(res);
    setResult(RESULT_OK);
    navigateToHome();
  }

  /**
   * Callback for the getAuthToken request in getAccount; getResult is read only once the callback
   * fires. On cancellation or failure it just prints the trace and leaves the saved token
   * unchanged.
   */
  @Override public void run(AccountManagerFuture<Bundle> future) {
    try {
      String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
      SPreference.saveToPrefs(this, "secret", token);
    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
      e.printStackTrace();
    }
  }
}
