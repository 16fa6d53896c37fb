package com.elmelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elmelix.server.ApiServer;
import com.elmelix.utils.SPreference;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests: the server stand-in on localhost, reset to its seed before each test, and the
 * permissions a user would allow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String MAIL = "demo@elmelix.example";
    protected static final String PASSWORD = "demo1234";

    protected static final ApiServer SERVER = startServer();

    private static ApiServer startServer() {
        try {
            return new ApiServer().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Application app;

    @Before
    public void setUpServer() {
        SERVER.reset();
        SERVER.pushSink = (handle, json) -> { };
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 10_000);
    }

    protected static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the demo user in as the login screen does: its token is stored under "secret". */
    protected String logIn() {
        String token = new com.elmelix.model.ModelImpl().getTokenSync(MAIL, PASSWORD).getAccessToken();
        SPreference.saveToPrefs(app, "secret", token);
        SPreference.saveToPrefs(app, "mail", MAIL);
        SPreference.saveToPrefs(app, "password", PASSWORD);
        return token;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
