/*
 * Drives real activities through Robolectric against the test server that AppTest provides as
 * SERVER, with the fixture user MAIL/PASSWORD. Tests start screens with start, read the next
 * launched activity with nextStarted, and poll asynchronous results with waitFor. They check
 * routing between splash, login, register and dashboard. They also check what lands in
 * AccountManager and in SPreference under "secret", how server errors reach input fields, and that
 * screens stop loading or listening when a token is rejected or they close.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.elmelix.model.data.Room;
import com.elmelix.utils.SPreference;
import com.elmelix.view.AboutActivity;
import com.elmelix.view.AddDeviceActivity;
import com.elmelix.view.CalculatorActivity;
import com.elmelix.view.DashboardActivity;
import com.elmelix.view.DetailElectricityActivity;
import com.elmelix.view.DetailMessageActivity;
import com.elmelix.view.DevicesActivity;
import com.elmelix.view.LoginActivity;
import com.elmelix.view.MessageActivity;
import com.elmelix.view.NotificationActivity;
import com.elmelix.view.RegisterActivity;
import com.elmelix.view.RoomActivity;
import com.elmelix.view.SettingsActivity;
import com.elmelix.view.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

    @Test
    public void splashOpensLoginWithoutAnAccount() {
        // With no account of the app's type registered, the splash screen routes to login.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashSavesTheAccountTokenAndOpensTheDashboard() {
        // Seeds an account and an auth token so the splash screen has a stored token to find.
        AccountManager am = AccountManager.get(app);
        Account account = new Account(MAIL, "com.elmelix");
        am.addAccountExplicitly(account, PASSWORD, null);
        am.setAuthToken(account, "com.elmelix", "stored-token");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The dashboard launch happens after asynchronous work, so the test waits before reading
        // the started intent.
        waitFor("the dashboard", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The splash screen copies the account's token into preferences under "secret", where
        // other code reads it.
        assertEquals("stored-token", SPreference.getFromPrefs(app, "secret", null));
    }

    @Test
    public void loginStoresTokenAndAccountAndOpensTheDashboard() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.input_login)).setText(MAIL);
        ((EditText) login.findViewById(R.id.input_password)).setText(PASSWORD);
        // The click sends the credentials to SERVER, and the outcome appears later, so the next
        // line waits.
        login.findViewById(R.id.login_button).performClick();
        waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        Account account = AccountManager.get(app).getAccountsByType("com.elmelix")[0];
        assertEquals(MAIL, account.name);
        // The server's token, recognisable by its "t1-" prefix, is saved, and the plain password
        // must not be kept under "password".
        assertTrue(SPreference.getFromPrefs(app, "secret", "").startsWith("t1-"));
        assertNull(SPreference.getFromPrefs(app, "password", null));

        // Logging in again, after the password changed, updates the existing account.
        AccountManager.get(app).setPassword(account, "old");
        LoginActivity again = start(LoginActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.input_login)).setText(MAIL);
        ((EditText) again.findViewById(R.id.input_password)).setText(PASSWORD);
        again.findViewById(R.id.login_button).performClick();
        waitFor("the dashboard", () -> shadowOf(again).peekNextStartedActivity() != null);
        // The existing account is updated in place: its password is reset and its auth token
        // matches the one saved in preferences.
        assertEquals(PASSWORD, AccountManager.get(app).getPassword(account));
        assertEquals(SPreference.getFromPrefs(app, "secret", null), AccountManager.get(app).peekAuthToken(account, "com.elmelix"));
    }

    @Test
    public void wrongPasswordShowsBothFieldErrorsAndClearsThePassword() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.input_login)).setText(MAIL);
        EditText password = login.findViewById(R.id.input_password);
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        TextInputLayout mailLayout = login.findViewById(R.id.login_layout);
        // Waiting on the mail error alone is enough, since the password error is asserted right
        // after and is expected to appear in the same step.
        waitFor("the errors", () -> mailLayout.getError() != null);
        assertNotNull(((TextInputLayout) login.findViewById(R.id.password_layout)).getError());
        // A rejected login clears the password field and creates no account.
        assertEquals("", password.getText().toString());
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.elmelix").length);
    }

    @Test
    public void registerWithAnAvatarCreatesTheUserAndOpensTheDashboard() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Tapping the avatar opens a dialog whose recycler lists the available icons.
        register.findViewById(R.id.user_image).performClick();
        RecyclerView icons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.icons_recycler);
        // Index 2 is clicked next, so at least three children must be laid out first.
        waitFor("the avatars", () -> icons.getChildCount() > 2);
        icons.getChildAt(2).performClick();
        // The third icon maps to ic_boy_2, which is checked through the drawable's source resource
        // id.
        waitFor("the avatar", () -> shadowOf(((ImageView) register.findViewById(R.id.user_image)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_boy_2);
        ((EditText) register.findViewById(R.id.input_name)).setText("Ира");
        ((EditText) register.findViewById(R.id.input_login)).setText("ira@elmelix.example");
        ((EditText) register.findViewById(R.id.input_password)).setText("secret1");
        register.findViewById(R.id.login_button).performClick();
        waitFor("the dashboard", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("ira@elmelix.example", AccountManager.get(app).getAccountsByType("com.elmelix")[0].name);
        // SERVER keeps registered users, so the name typed into the form can be read back from its
        // stored record.
        assertEquals("Ира", SERVER.user("ira@elmelix.example").get("firstName").getAsString());
    }

    @Test
    public void registerShowsTheServersErrorsOnTheFields() {
        // The name is left empty and MAIL already belongs to the fixture user, so the server
        // returns errors for both fields.
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.input_login)).setText(MAIL);
        ((EditText) register.findViewById(R.id.input_password)).setText("secret1");
        register.findViewById(R.id.login_button).performClick();
        TextInputLayout name = register.findViewById(R.id.name_layout);
        waitFor("the errors", () -> name.getError() != null);
        // Each server message lands on its own TextInputLayout: the name error mentions "Name" and
        // the login error mentions "taken".
        assertTrue(name.getError().toString().contains("Name"));
        assertTrue(((TextInputLayout) register.findViewById(R.id.login_layout)).getError().toString().contains("taken"));
    }

    @Test
    public void aRejectedTokenWithoutAnAccountEndsEachScreensLoading() {
        logIn();
        // Replaces the saved token with one the server will reject.
        SPreference.saveToPrefs(app, "secret", "stale");
        Class<?>[] screens = {AboutActivity.class, AddDeviceActivity.class, DevicesActivity.class,
                NotificationActivity.class, SettingsActivity.class};
        // Each screen must close its progress dialog after the rejection, and getShownDialogs also
        // includes earlier screens' dialogs, so a dialog left showing anywhere stalls every later
        // wait.
        for (Class<?> screen : screens) {
            start(screen.asSubclass(Activity.class), new Intent());
            waitFor(screen.getSimpleName() + "'s progress to hide", () -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(android.app.Dialog::isShowing));
        }
        // The dashboard shows loading with a SwipeRefreshLayout rather than a dialog, so its end
        // is checked through isRefreshing.
        DashboardActivity dashboard = start(DashboardActivity.class, new Intent());
        android.support.v4.widget.SwipeRefreshLayout refresh = dashboard.findViewById(R.id.swipeContainer);
        waitFor("the dashboard's progress to hide", () -> !refresh.isRefreshing());
    }

    @Test
    public void closedScreensNoLongerHearBroadcasts() {
        logIn();
        // These three screens all listen for local broadcasts, and the dashboard is waited on
        // until its content is visible, so they have registered before closing.
        start(SettingsActivity.class, new Intent());
        start(DetailMessageActivity.class, new Intent().putExtra("item_type_id", 1));
        DashboardActivity dashboard = start(DashboardActivity.class, new Intent());
        waitFor("the dashboard", () -> dashboard.findViewById(R.id.dashboard_content).getVisibility() == android.view.View.VISIBLE);
        closeActivities();
        // Counts requests after the screens close, so any reload a broadcast triggers would raise
        // the count.
        int before = SERVER.requests().size();
        android.support.v4.content.LocalBroadcastManager broadcasts = android.support.v4.content.LocalBroadcastManager.getInstance(app);
        // Sends the reload, new-message and update actions that the screens subscribe to.
        broadcasts.sendBroadcast(new Intent("NEED RELOAD").putExtra("isReload", true));
        broadcasts.sendBroadcast(new Intent("new_message_received"));
        broadcasts.sendBroadcast(new Intent("need_update"));
        // The condition is true at once, so any pause for stray requests comes from the extra 500
        // argument.
        waitFor("a moment", () -> true, 500);
        assertEquals(before, SERVER.requests().size());
    }

    @Test
    public void everyScreenOpensForTheLoggedInUser() {
        logIn();
        List<Room> rooms = new ArrayList<>();
        // Loads real rooms from the model, because RoomActivity needs a Room passed as
        // "room_extra".
        new com.elmelix.model.ModelImpl().getRooms(1).subscribe(rooms::addAll);
        waitFor("the rooms", () -> !rooms.isEmpty());
        Class<?>[] screens = {DashboardActivity.class, AboutActivity.class, AddDeviceActivity.class, CalculatorActivity.class,
                DetailElectricityActivity.class, DevicesActivity.class, MessageActivity.class, NotificationActivity.class,
                SettingsActivity.class, LoginActivity.class, RegisterActivity.class};
        List<Activity> opened = new ArrayList<>();
        for (Class<?> screen : screens) {
            opened.add(start(screen.asSubclass(Activity.class), new Intent()));
        }
        // RoomActivity and DetailMessageActivity need extras, so they are started separately from
        // the plain list.
        opened.add(start(RoomActivity.class, new Intent().putExtra("room_extra", rooms.get(0))));
        opened.add(start(DetailMessageActivity.class, new Intent().putExtra("item_type_id", 1)));
        waitFor("the screens' answers", () -> true, 500);
        for (Activity activity : opened) {
            // Exactly one child under android.R.id.content shows each screen set its layout and
            // was still standing after the wait.
            assertEquals(activity.getClass().getSimpleName(), 1,
                    ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
