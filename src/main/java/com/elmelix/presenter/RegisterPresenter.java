/*
 * Registers a user and, on success, logs the same user in to obtain a token, reporting progress,
 * field errors and the token to a RegisterView. validateCredentials starts the chain with
 * register, and register's success callback calls login. Only the registration request carries the
 * fixed mail suffix. getFixedMail strips it before login, so the login and the saved preference
 * use the address without it.
 */
package com.elmelix.presenter;

import com.elmelix.AppDelegate;
import com.elmelix.model.data.Register;
import com.elmelix.model.data.RegisterErrorResponse;
import com.elmelix.model.data.Token;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.RetrofitException;
import com.elmelix.utils.SPreference;
import com.elmelix.view.RegisterView;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscription;

public class RegisterPresenter extends BasePresenter {

    //Elmelix View
    private RegisterView registerView;

    public RegisterPresenter(RegisterView registerView) {
        this.registerView = registerView;
    }

    public void validateCredentials(String username, String mail, String password, String image) {
        // The null checks here and in login let the presenter run with no view attached.
        if (registerView != null) {
            registerView.showProgress();
        }

        Register registerData = new Register(username, mail + "+7BBD4BFF2D86", password, image);
        register(registerData);
    }

    private void register(Register register) {
        Subscription subscriptionRegister = dataRepository.registerUser(register)
                .subscribe(responseBody -> login(getFixedMail(register.getEmail()), register.getPassword()),
                        error -> {

                            // The error is treated as a RetrofitException and its body is parsed
                            // as RegisterErrorResponse. Progress is hidden both after the field
                            // errors are applied and when parsing throws IOException.
                            try {
                                RegisterErrorResponse response = ((RetrofitException) error).getErrorBodyAs(RegisterErrorResponse.class);

                                checkErrors(response);
                                registerView.hideProgress();

                            } catch (IOException e1) {
                                e1.printStackTrace();
                                registerView.hideProgress();
                            }
                        });
        addSubscription(subscriptionRegister);
    }

    /**
     * Removes every occurrence of the suffix, not only a trailing one. A mail without it is
     * returned unchanged.
     */
    private String getFixedMail(final String mail) {
        return mail.contains("+7BBD4BFF2D86") ? mail.replace("+7BBD4BFF2D86", "") : mail;
    }

    /**
     * Each per-field array contributes only its first message. The general errors list is then
     * matched by substring, so a single message containing both Name and Email is sent to both
     * fields. Any match there is set after the per-field message for that field.
     */
    private void checkErrors(RegisterErrorResponse errorResponse) {
        if (errorResponse.getFirstNameError() != null) {
            registerView.setUsernameError(errorResponse.getFirstNameError()[0]);
        }
        if (errorResponse.getMailError() != null) {
            registerView.setMailError(errorResponse.getMailError()[0]);
        }
        if (errorResponse.getPasswordError() != null) {
            registerView.setPasswordError(errorResponse.getPasswordError()[0]);
        }

        if (errorResponse.getErrors() != null) {
            for (String er : errorResponse.getErrors()) {
                if (er.contains("Name")) {
                    registerView.setUsernameError(er);
                }
                if (er.contains("Email")) {
                    registerView.setMailError(er);
                }
                if (er.contains("Password")) {
                    registerView.setPasswordError(er);
                }
            }
        }
    }

    /**
     * When a non-null token arrives, the unsuffixed mail is saved under the preference key mail
     * before the view is told. The view then receives an ElmelixAccount for that mail, the
     * password and the access token.
     */
    private void login(final String mail, final String password) {
        Subscription subscriptionLogin = dataRepository.getToken(mail, password)
                .subscribe(token -> {
                    if (token != null) {
                        SPreference.saveToPrefs(AppDelegate.getContext(), "mail", mail);
                        if (registerView != null) {
                            registerView.hideProgress();
                            registerView.onTokenReceived(new ElmelixAccount(mail),
                                    password, token.getAccessToken());
                        }
                    }
                }, error -> {
                    error.printStackTrace();
                    if (registerView != null) {
                        registerView.hideProgress();
                    }
                });
        addSubscription(subscriptionLogin);
    }
}
