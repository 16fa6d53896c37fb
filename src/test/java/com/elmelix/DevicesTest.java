/*
 * Drives the device list and the add-device screen through their views against the data in SERVER,
 * after logIn. Each test starts an activity and uses waitFor to let asynchronous loads reach the
 * views. It then asserts on visibility, adapter counts and texts, and checks menu and button
 * clicks by reading the next started Intent. The add-device test follows the order the screen
 * requires: a serial check first reveals the room picker and the add button, and only after that
 * can the title error and the success snackbar be reached. Some tests edit SERVER records before
 * starting a screen, so the activity loads the edited data.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.view.AddDeviceActivity;
import com.elmelix.view.DevicesActivity;
import com.elmelix.widgets.ZXing.ZXingScannerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class DevicesTest extends AppTest {

    @Test
    public void listsExactlyTheRoomsWithDevicesAndItsMenuAddsOne() {
        logIn();
        // Devices 15 and 16 are moved into rooms "1" and "3" before the screen starts, so the
        // grouped list must show exactly two room rows.
        SERVER.device(15).addProperty("roomId", "1");
        SERVER.device(16).addProperty("roomId", "3");
        DevicesActivity screen = start(DevicesActivity.class, new Intent());
        RecyclerView rooms = screen.findViewById(R.id.room);
        // The rooms arrive asynchronously, so a check made straight after start would see no
        // children; waitFor polls until both rows exist.
        waitFor("the rooms", () -> rooms.getChildCount() == 2);
        assertEquals("Гостиная", ((TextView) rooms.getChildAt(0).findViewById(R.id.roomTitle)).getText().toString());
        assertEquals("Кладовка", ((TextView) rooms.getChildAt(1).findViewById(R.id.roomTitle)).getText().toString());
        // With the moves above, the first room's nested device list holds five devices.
        assertEquals(5, ((RecyclerView) rooms.getChildAt(0).findViewById(R.id.device)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_device_container).getVisibility());
        // Calling onOptionsItemSelected with a RoboMenuItem runs the menu handler without
        // inflating a menu; nextStarted then returns the Intent that the handler started.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_device));
        assertEquals(AddDeviceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aHomeWithoutDevicesShowsTheEmptyState() {
        logIn();
        // Pointing the user at home 2 before the screen loads gives it a home with no devices, so
        // the empty-state container must turn visible.
        SERVER.user(MAIL).addProperty("homeId", 2);
        DevicesActivity screen = start(DevicesActivity.class, new Intent());
        waitFor("the empty state", () -> screen.findViewById(R.id.no_device_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addDeviceChecksTheSerialThenTheFields() {
        logIn();
        AddDeviceActivity screen = start(AddDeviceActivity.class, new Intent());
        AppCompatSpinner rooms = screen.findViewById(R.id.room_select);
        // The spinner gets its adapter only once the rooms load; it must hold three rooms yet stay
        // GONE until a serial passes the check.
        waitFor("the rooms", () -> rooms.getAdapter() != null);
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals(View.GONE, rooms.getVisibility());
        TextInputLayout serial = screen.findViewById(R.id.serial_container);
        // a touch outside the serial field hides the keyboard
        screen.findViewById(R.id.serial).requestFocus();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing the soft input first gives the later assertFalse its meaning: the touch hid a
        // keyboard that was really shown.
        keyboard.showSoftInput(screen.findViewById(R.id.serial), 0);
        long now = android.os.SystemClock.uptimeMillis();
        View parent = screen.findViewById(R.id.parent);
        // The ACTION_DOWN at (1,1), stamped with the current uptime, is handed straight to the
        // listener that the shadow exposes on the parent view.
        shadowOf(parent).getOnTouchListener().onTouch(parent, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        ((EditText) screen.findViewById(R.id.serial)).setText("1234");
        click(screen.findViewById(R.id.check_device));
        // "1234" is rejected with an error on serial_container, while "12345678" clears it.
        assertEquals("Неверный серийный номер", serial.getError().toString());
        ((EditText) screen.findViewById(R.id.serial)).setText("12345678");
        click(screen.findViewById(R.id.check_device));
        assertNull(serial.getError());
        // A passing serial reveals both the room spinner and the add button.
        assertEquals(View.VISIBLE, rooms.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_device).getVisibility());
        click(screen.findViewById(R.id.add_device));
        // String.valueOf turns a missing error into "null" instead of throwing, so the assertion
        // fails cleanly; an empty title must give "Неверное описание".
        assertEquals("Неверное описание", String.valueOf(((TextInputLayout) screen.findViewById(R.id.title_container)).getError()));
        ((EditText) screen.findViewById(R.id.title)).setText("Чайник");
        click(screen.findViewById(R.id.add_device));
        // Adding is asynchronous and the result appears as a snackbar, so the test searches the
        // decor view's tree for its text until it appears.
        waitFor("the snackbar", () -> findText(screen.getWindow().getDecorView(), "Устройство Чайник добавлено") != null);
    }

    @Test
    public void addDevicePicksTheIconAndScansTheTitle() {
        logIn();
        AddDeviceActivity screen = start(AddDeviceActivity.class, new Intent());
        click(screen.findViewById(R.id.select_image));
        // The icon picker opens as a dialog, so its RecyclerView is looked up in the latest dialog
        // rather than in the activity.
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.icons_recycler);
        waitFor("the icons", () -> icons.getChildCount() == 8);
        // The icon at index 4 is expected to set select_image to the drawable created from
        // ic_calc_kettle.
        icons.getChildAt(4).performClick();
        assertEquals(R.drawable.ic_calc_kettle, shadowOf(((ImageView) screen.findViewById(R.id.select_image)).getDrawable()).getCreatedFromResId());

        click(screen.findViewById(R.id.scan));
        FrameLayout container = screen.findViewById(R.id.scan_container);
        // Starting a scan adds one child to scan_container; pressing back removes it and shows
        // "Canceled" rather than leaving the screen.
        assertEquals(1, container.getChildCount());
        screen.onBackPressed();
        assertEquals(0, container.getChildCount());
        waitFor("the snackbar", () -> findText(screen.getWindow().getDecorView(), "Canceled") != null);

        click(screen.findViewById(R.id.scan));
        ZXingScannerView scanner = screen.findViewById(R.id.scanner);
        // Once "Kettle-42" is decoded, it must fill the title field, the container must hide, and
        // cameraOf(scanner) must return null afterwards.
        showQrCode(scanner, "Kettle-42");
        waitFor("the scanned title", () -> "Kettle-42".equals(((EditText) screen.findViewById(R.id.title)).getText().toString()));
        assertEquals(View.GONE, container.getVisibility());
        assertNull(cameraOf(scanner));
    }
}
