/*
 * Contract through which RegisterPresenter drives the register screen: progress, navigation,
 * per-field error messages and delivery of a received account token.
 */
package com.elmelix.view;

import android.accounts.Account;

public interface RegisterView {

  void showProgress();

  void hideProgress();

  void navigateToHome();

  void setUsernameError(String errorMessage);

  void setPasswordError(String errorMessage);

  void setMailError(String errorMessage);

  void onTokenReceived(Account account, String password, String token);
}
