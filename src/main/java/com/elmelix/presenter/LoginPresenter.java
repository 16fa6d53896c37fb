/*
 * Exchanges an email and password for an access token through the data repository and reports the
 * outcome to a login view. On success, the email and token are saved to preferences before the
 * view gets an account for the email, the password and the token. Any error marks both fields as
 * invalid. Every view call is guarded against a null view.
 */
package com.elmelix.presenter;

import com.elmelix.AppDelegate;
import com.elmelix.model.data.Token;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;
import com.elmelix.view.LoginView;

import rx.Subscription;

public class LoginPresenter extends BasePresenter {

    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    public void validateCredentials(String email, String password) {
        if (loginView != null) {
            loginView.showProgress();
        }
        Subscription subscriptionLogin = dataRepository.getToken(email, password)
                .subscribe(tokens -> {
                    // A null token does nothing: progress stays shown and nothing is saved.
                    if (tokens != null) {
                        SPreference.saveToPrefs(AppDelegate.getContext(), "mail", email);
                        SPreference.saveToPrefs(AppDelegate.getContext(), "secret", tokens.getAccessToken());
                        if (loginView != null) {
                            loginView.hideProgress();
                            loginView.onTokenReceived(new ElmelixAccount(email), password, tokens.getAccessToken());
                        }
                    }
                }, (Throwable error) -> {
                    if (loginView != null) {
                        loginView.setMailError();
                        loginView.setPasswordError();
                        loginView.hideProgress();
                    }
                });

        addSubscription(subscriptionLogin);
    }
}
