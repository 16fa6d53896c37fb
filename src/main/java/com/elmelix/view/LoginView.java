/*
 * Callbacks that drive LoginActivity: progress, email and password errors, navigation home and a
 * received token.
 */
package com.elmelix.view;

import android.accounts.Account;

public interface LoginView {
    void showProgress();

    void hideProgress();

    void setMailError();

    void setPasswordError();

    void navigateToHome();

    void onTokenReceived(Account account, String password, String token);
}
