/*
 * Robolectric tests of the add-home dialog that the dashboard shows. They drive its pager pages
 * and check both the screen and the data stored on SERVER. Page 0 offers create or join, page 1
 * takes a title, page 2 takes the abbrev and secret typed in or scanned from a QR code, and page 3
 * shows the result. The helpers look up the dialog, the pages and the current item again on every
 * call instead of holding them. Each test seeds the server before opening the dialog.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elmelix.model.data.Home;
import com.elmelix.view.AddHomeDialog;
import com.elmelix.view.DashboardActivity;
import com.elmelix.widgets.WrapContentViewPager;
import com.elmelix.widgets.ZXing.ZXingScannerView;

import org.junit.Test;

public class AddHomeTest extends AppTest {

    private DashboardActivity dashboard;

    /**
     * With hasHome false, the test relies on the dashboard opening the dialog by itself for a user
     * without a home. With true, it waits for the dashboard content and taps the add button.
     * Either way it returns only once page 0 has a view.
     */
    private AddHomeDialog openDialog(boolean hasHome) {
        logIn();
        dashboard = start(DashboardActivity.class, new Intent());
        if (hasHome) {
            waitFor("the dashboard", () -> dashboard.findViewById(R.id.dashboard_content).getVisibility() == View.VISIBLE);
            click(dashboard.findViewById(R.id.add_home));
        }
        waitFor("the dialog", () -> dashboard.getSupportFragmentManager().findFragmentByTag("dialog_add_home") != null
                && page(0) != null);
        return dialog();
    }

    private AddHomeDialog dialog() {
        return (AddHomeDialog) dashboard.getSupportFragmentManager().findFragmentByTag("dialog_add_home");
    }

    private View page(int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
        // lookup returns null until that page exists, which is why the waits check page(n) != null
        // before touching a page.
        Fragment page = dialog().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_container + ":" + position);
        return page == null ? null : page.getView();
    }

    private int currentPage() {
        // This is the pager's selected item, which can change before that page's fragment has a
        // view.
        return ((WrapContentViewPager) dialog().getView().findViewById(R.id.fragment_container)).getCurrentItem();
    }

    private void join(String abbrev, String secret) {
        click(page(0).findViewById(R.id.join_button));
        // The wait needs both the switch to page 2 and its view before the fields are filled and
        // next is pressed.
        waitFor("the join page", () -> currentPage() == 2 && page(2) != null);
        ((EditText) page(2).findViewById(R.id.input_abbrev)).setText(abbrev);
        ((EditText) page(2).findViewById(R.id.input_secret)).setText(secret);
        click(page(2).findViewById(R.id.next_button));
    }

    @Test
    public void aUserWithoutAHomeCreatesOne() {
        // A homeId of -1 leaves the user without a home. The dialog then opens by itself, and the
        // asserts below expect it to be non-cancelable with no cancel button.
        SERVER.user(MAIL).addProperty("homeId", -1);
        openDialog(false);
        assertFalse(dialog().isCancelable());
        assertEquals(View.GONE, page(0).findViewById(R.id.cancel_button).getVisibility());
        click(page(0).findViewById(R.id.create_button));
        waitFor("the title page", () -> currentPage() == 1);
        ((EditText) page(1).findViewById(R.id.input_title)).setText("Дача");
        ((EditText) page(1).findViewById(R.id.input_title)).setText("");
        // The title was typed and then cleared, so next must keep the pager on page 1.
        click(page(1).findViewById(R.id.next_button));
        // The condition is already true, so this returns after one looper round and the page check
        // follows at once.
        waitFor("a moment", () -> true, 300);
        assertEquals(1, currentPage());
        ((EditText) page(1).findViewById(R.id.input_title)).setText("Офис");
        click(page(1).findViewById(R.id.next_button));
        waitFor("the finish page", () -> currentPage() == 3 && page(3) != null);
        // The title is read back through the user's new homeId, which shows the title from page 1
        // reached the server.
        assertEquals("Офис", SERVER.home(SERVER.user(MAIL).get("homeId").getAsInt()).get("title").getAsString());
        click(page(3).findViewById(R.id.finish_button));
        AppCompatSpinner homes = dashboard.findViewById(R.id.home_select_spinner);
        // Three homes are expected in the spinner after the create, with the new one selected.
        waitFor("the new home", () -> homes.getAdapter() != null && homes.getAdapter().getCount() == 3
                && "Офис".equals(((Home) homes.getSelectedItem()).getTitle()));
        // Finishing either removes the dialog fragment or leaves it no longer added.
        assertTrue(dialog() == null || !dialog().isAdded());
    }

    @Test
    public void aFailedCreateShowsTheError() {
        logIn();
        dashboard = start(DashboardActivity.class, new Intent());
        waitFor("the dashboard", () -> dashboard.findViewById(R.id.dashboard_content).getVisibility() == View.VISIBLE);
        // The stored token is replaced only after the dashboard has loaded. The create request
        // then goes out with a token the server never issued, which drives the error page asserted
        // below.
        com.elmelix.utils.SPreference.saveToPrefs(app, "secret", "stale");
        click(dashboard.findViewById(R.id.add_home));
        waitFor("the dialog", () -> dialog() != null && page(0) != null);
        click(page(0).findViewById(R.id.create_button));
        waitFor("the title page", () -> currentPage() == 1);
        ((EditText) page(1).findViewById(R.id.input_title)).setText("Офис");
        click(page(1).findViewById(R.id.next_button));
        waitFor("the error", () -> currentPage() == 3 && page(3) != null
                && page(3).findViewById(R.id.home_result_error).getVisibility() == View.VISIBLE);
        assertEquals("Ошибка создания дома!", ((TextView) page(3).findViewById(R.id.home_result_text)).getText().toString());
    }

    @Test
    public void joinByQrCodeFillsBothValues() {
        // The first member of home 2 is removed so that the membership check at the end depends on
        // this join.
        SERVER.home(2).getAsJsonArray("members").remove(0);
        openDialog(true);
        click(page(0).findViewById(R.id.join_button));
        waitFor("the join page", () -> currentPage() == 2 && page(2) != null);
        View join = page(2);
        click(join.findViewById(R.id.scan));
        FrameLayout container = join.findViewById(R.id.scan_container);
        // While the scanner shows, the join form is hidden. Cancel must bring the form back, empty
        // the container and release the camera.
        assertEquals(View.GONE, join.findViewById(R.id.join_home_container).getVisibility());
        ZXingScannerView scanner = join.findViewById(R.id.scanner);
        click(join.findViewById(R.id.cancel_qr));
        assertEquals(View.VISIBLE, join.findViewById(R.id.join_home_container).getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(cameraOf(scanner));

        // Back closes the scanner and gives the form back
        click(join.findViewById(R.id.scan));
        // dispatchKeyEvent goes to the focused view, so the page is made focusable and focused
        // before Back is sent.
        join.setFocusableInTouchMode(true);
        join.requestFocus();
        join.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, join.findViewById(R.id.join_home_container).getVisibility());
        assertTrue(join.findViewById(R.id.next_button).isEnabled());

        // a cleared login is not sent, nor is a login from a code whose secret part is broken
        ((EditText) join.findViewById(R.id.input_abbrev)).setText("DACHA");
        ((EditText) join.findViewById(R.id.input_abbrev)).setText("");
        ((EditText) join.findViewById(R.id.input_secret)).setText("garden7");
        // With the abbrev cleared, next must not submit. The page is checked after the broken scan
        // below.
        click(join.findViewById(R.id.next_button));
        click(join.findViewById(R.id.scan));
        // The code has no colon after k, so its secret part cannot be read. The test expects
        // nothing to be sent even though the abbrev part is well formed.
        showQrCode((ZXingScannerView) join.findViewById(R.id.scanner), "a:DACHA;kgarden7");
        click(join.findViewById(R.id.next_button));
        waitFor("a moment", () -> true, 300);
        // Neither the empty abbrev nor the broken code moved the pager off the join page.
        assertEquals(2, currentPage());

        click(join.findViewById(R.id.scan));
        // The scanner is fetched again because cancel removed the old one from the container.
        scanner = join.findViewById(R.id.scanner);
        // A well-formed code fills both fields and, as the waits show, reaches page 3 without
        // another next click. The camera is already released when showQrCode returns.
        showQrCode(scanner, "a:DACHA;k:garden7");
        assertNull(cameraOf(scanner));
        waitFor("the finish page", () -> currentPage() == 3 && page(3) != null);
        waitFor("the success text", () -> ((TextView) page(3).findViewById(R.id.home_result_text)).length() > 0);
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.home_result_ok).getVisibility());
        // The join put the user's id back into home 2's members.
        assertTrue(SERVER.home(2).getAsJsonArray("members").contains(SERVER.user(MAIL).get("id")));
        click(page(3).findViewById(R.id.finish_button));
        waitFor("the dialog to close", () -> dialog() == null);
    }

    @Test
    public void joinByTypingAndAWrongPairShowsTheError() {
        SERVER.home(2).getAsJsonArray("members").remove(0);
        openDialog(true);
        // For a user who already has a home, page 0 offers cancel.
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.cancel_button).getVisibility());
        click(page(0).findViewById(R.id.join_button));
        waitFor("the join page", () -> currentPage() == 2);
        click(page(2).findViewById(R.id.back_button));
        waitFor("the greeting page", () -> currentPage() == 0);
        // A wrong secret for a valid abbrev must end on page 3 with the error shown.
        join("DACHA", "wrong");
        waitFor("the error", () -> currentPage() == 3 && page(3) != null
                && page(3).findViewById(R.id.home_result_error).getVisibility() == View.VISIBLE);
        assertEquals("Ошибка присоединения!", ((TextView) page(3).findViewById(R.id.home_result_text)).getText().toString());
        click(page(0).findViewById(R.id.cancel_button));
        waitFor("the dialog to close", () -> dialog() == null);

        // Reopening starts a fresh dialog on page 0, where the correct pair is entered.
        click(dashboard.findViewById(R.id.add_home));
        waitFor("the dialog", () -> dialog() != null && page(0) != null);
        join("DACHA", "garden7");
        waitFor("the finish page", () -> currentPage() == 3 && page(3) != null
                && ((TextView) page(3).findViewById(R.id.home_result_text)).length() > 0);
        String result = ((TextView) page(3).findViewById(R.id.home_result_text)).getText().toString();
        assertTrue(result, result.startsWith("Вы успешно"));
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.home_result_ok).getVisibility());
        assertEquals(View.GONE, page(3).findViewById(R.id.home_result_error).getVisibility());
        // A successful join also moves the user's homeId to the joined home.
        assertEquals(2, SERVER.user(MAIL).get("homeId").getAsInt());
        click(page(3).findViewById(R.id.finish_button));
        waitFor("the dialog to close", () -> dialog() == null);
    }
}
