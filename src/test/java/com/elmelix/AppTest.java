/*
 * Shared base for the Robolectric UI tests. One ApiServer starts when the class loads and is reset
 * before every test. The waitFor helpers advance the main looper until a condition holds. Other
 * helpers act as a user would: logging in through the model, clicking, pulling to refresh, walking
 * the drawer and showing QR frames to the scanner's camera. Activities opened with start are
 * recorded in a static list and torn down in start order after every test. Reflection reaches two
 * private fields: the scanner's camera and the refresh layout's listener.
 */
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

import org.junit.After;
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

    /**
     * Being static, the server is shared by every subclass's tests. A failing start surfaces as an
     * ExceptionInInitializerError when the class loads.
     */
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
        // Resetting before each test keeps one test's changes to the seeded data out of the next.
        SERVER.reset();
        // A no-op sink drops every push the server would send.
        SERVER.pushSink = (handle, json) -> { };
        app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the app's permission checks pass without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 10_000);
    }

    protected static void waitFor(String what, BooleanSupplier condition, long millis) {
        // The deadline is in real time. Each round idles the main looper for 20 ms of simulated
        // time, checks the condition, then sleeps 20 ms so work on other threads can finish.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The check comes after the idle, so even a condition that is already true lets
            // pending main-thread work run once. With () -> true and 300 ms, the call returns
            // after that single round.
            if (condition.getAsBoolean()) return;
            // The deadline is tested only after a failed check, so one last check can land just
            // past it.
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
        return token;
    }

    /** The camera the scanner holds, or null once it is released. */
    protected static android.hardware.Camera cameraOf(com.elmelix.widgets.ZXing.ZXingScannerView scanner) {
        try {
            // Reaches the private field named camera. If it is renamed, every caller fails with
            // IllegalStateException.
            java.lang.reflect.Field field = com.elmelix.widgets.ZXing.ZXingScannerView.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (android.hardware.Camera) field.get(scanner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the scanner's camera a preview frame (NV21) holding this text as a QR code. */
    protected static void showQrCode(com.elmelix.widgets.ZXing.ZXingScannerView scanner, String text) {
        try {
            android.hardware.Camera camera = cameraOf(scanner);
            // The QR image is drawn at the preview size the scanner itself reads back, so it fills
            // the frame exactly.
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size.width, size.height);
            // An NV21 buffer holds width×height luminance bytes plus half as many chroma bytes.
            // For a 640×480 preview that is 307200 + 153600 = 460800 bytes.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            // 128 is neutral chroma. The luminance part is overwritten below.
            java.util.Arrays.fill(frame, (byte) 128);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Dark modules become luminance 0 and light ones 255.
                    frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
            // The shadow calls onPreviewFrame directly. Decoding and releasing the camera
            // therefore finish before this returns, while the result is only posted to the main
            // looper.
            shadowOf(camera).invokePreviewCallback(frame);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks as a user does: after the previous click's frame, which ButterKnife's debouncing waits for. */
    protected static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Pulls to refresh as a user does: the layout's listener hears it. */
    protected static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            // The private mListener field of the support SwipeRefreshLayout is read so that
            // onRefresh runs directly, without the pull gesture or animation.
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static android.view.View findText(android.view.View root, String text) {
        // The search is depth-first, checking a view before its children, so the first match in
        // tree order wins.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the navigation drawer and waits until it shows this text. */
    protected static android.view.View drawerItem(Activity activity, String text) {
        android.view.View decor = activity.getWindow().getDecorView();
        // The drawer may not be in the view tree right after setup, so the test waits for it.
        waitFor("the drawer", () -> findDrawer(decor) != null);
        android.support.v4.widget.DrawerLayout drawer = findDrawer(decor);
        // Opening without animation lays the drawer's rows out at once.
        drawer.openDrawer(android.view.Gravity.START, false);
        waitFor(text, () -> {
            if (findText(decor, text) != null) return true;
            // Rows below the visible part are not bound to views. Each failed round scrolls to the
            // last row so that lower entries get laid out.
            android.support.v7.widget.RecyclerView list = drawer.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
        return findText(decor, text);
    }

    private static android.support.v4.widget.DrawerLayout findDrawer(android.view.View root) {
        if (root instanceof android.support.v4.widget.DrawerLayout) return (android.support.v4.widget.DrawerLayout) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.support.v4.widget.DrawerLayout found = findDrawer(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the drawer row that shows this text. */
    protected static void clickDrawerItem(Activity activity, String text) {
        android.view.View row = drawerItem(activity, text);
        // Climbs from the matched text view to the RecyclerView's direct child, the row that
        // handles the click.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    /** The activities a test started, closed after it as Android closes them. */
    private static final java.util.List<ActivityController<?>> STARTED = new java.util.ArrayList<>();

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : STARTED) {
            // Runs each recorded activity through pause, stop and destroy. The final idle runs any
            // work those callbacks posted.
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls yield the next
        // start or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
