/*
 * Calls ModelImpl and RegisterPresenter directly, without any screen, and collects their
 * asynchronous results where waitFor can poll them. One test gets a token with good credentials,
 * and a wrong password must surface as a RetrofitException carrying the 400 response.
 * RecordingRegisterView records field errors by key and the account handed to onTokenReceived, so
 * the register tests can assert on what the presenter reported.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;

import com.elmelix.model.ModelImpl;
import com.elmelix.model.data.Token;
import com.elmelix.presenter.RegisterPresenter;
import com.elmelix.utils.RetrofitException;
import com.elmelix.view.RegisterView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ModelTest extends AppTest {

    @Test
    public void tokenForGoodCredentialsAndHttpErrorForAWrongPassword() {
        // One-element arrays hold the results because lambdas can capture only effectively final
        // locals.
        Token[] token = new Token[1];
        new ModelImpl().getToken(MAIL, PASSWORD).subscribe(t -> token[0] = t);
        waitFor("the token", () -> token[0] != null);
        assertNotNull(token[0].getAccessToken());

        Throwable[] error = new Throwable[1];
        new ModelImpl().getToken(MAIL, "wrong").subscribe(t -> { }, e -> error[0] = e);
        waitFor("the error", () -> error[0] != null);
        assertTrue(error[0] instanceof RetrofitException);
        // A wrong password must fail with a RetrofitException whose response code is 400.
        assertEquals(400, ((RetrofitException) error[0]).getResponse().code());
    }

    static class RecordingRegisterView implements RegisterView {
        /**
         * Keys are "name", "password" and "mail"; a second error for the same field replaces the
         * first, so size 3 means all three fields got one.
         */
        final Map<String, String> errors = new HashMap<>();
        Account account;

        public void showProgress() { }
        public void hideProgress() { }
        public void navigateToHome() { }
        public void setUsernameError(String message) { errors.put("name", message); }
        public void setPasswordError(String message) { errors.put("password", message); }
        public void setMailError(String message) { errors.put("mail", message); }
        public void onTokenReceived(Account account, String password, String token) { this.account = account; }
    }

    @Test
    public void registerCreatesTheUserAndLogsInWithoutTheMailSuffix() {
        RecordingRegisterView view = new RecordingRegisterView();
        // Valid input must register the user and then log in; the test waits for onTokenReceived
        // and checks the account name and the firstName stored in SERVER.
        new RegisterPresenter(view).validateCredentials("Ира", "ira@elmelix.example", "secret1", "ic_girl");
        waitFor("the login after register", () -> view.account != null);
        assertEquals("ira@elmelix.example", view.account.name);
        assertEquals("Ира", SERVER.user("ira@elmelix.example").get("firstName").getAsString());
    }

    @Test
    public void serverValidationErrorsReachTheFields() {
        RecordingRegisterView view = new RecordingRegisterView();
        // An empty name, a mail already in use and a 3-character password must each come back as a
        // server error on its own field.
        new RegisterPresenter(view).validateCredentials("", MAIL, "123", "ic_boy");
        waitFor("the field errors", () -> view.errors.size() == 3);
        assertTrue(view.errors.get("name").contains("Name"));
        assertTrue(view.errors.get("mail").contains("already taken"));
        assertTrue(view.errors.get("password").contains("6"));
    }
}
