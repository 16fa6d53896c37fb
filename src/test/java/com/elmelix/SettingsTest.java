/*
 * Drives the two-tab settings screen: a profile tab and a home tab shown in a ViewPager. open logs
 * in and registers a counter for "NEED RELOAD" broadcasts. It then starts the screen, switches to
 * the requested tab and returns that tab's fragment view once it exists. pick runs the image
 * dialog, captures the intent the screen launched for a result and feeds back RESULT_OK. The tests
 * check that edits and uploads reach SERVER and that each upload is followed by a reload
 * broadcast.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelix.view.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    private SettingsActivity screen;
    /**
     * Counts reload broadcasts since open registered its receiver, so tests compare it against a
     * value taken earlier.
     */
    private final int[] reloads = {0};

    private View open(int tab) {
        logIn();
        // Registered before the screen starts, so reloads sent while it first loads are counted
        // too.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads[0]++;
            }
        }, new IntentFilter("NEED RELOAD"));
        screen = start(SettingsActivity.class, new Intent());
        // The pager is switched only once both tabs exist.
        waitFor("the tabs", () -> ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount() == 2);
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(tab);
        // Both the fragment and its view can still be null until the pager creates the page, so
        // both are checked.
        waitFor("the tab", () -> fragment(tab) != null && fragment(tab).getView() != null);
        return fragment(tab).getView();
    }

    private Fragment fragment(int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and position,
        // which lets a tab's fragment be found without the adapter.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The screen's own started activity is answered with RESULT_OK. For the camera, result is
     * null, because the screen reads the photo from a file instead of from the returned data.
     */
    private void pick(View tab, int button, Intent result) {
        click(tab.findViewById(R.id.select_image_button));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * Creates missing parent folders and writes a few bytes, so the file exists and has content
     * for the screen to upload.
     */
    private static File image(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    @Test
    public void profileEditsTheNamesAndUploadsAPhotoFromTheGallery() throws IOException {
        // Tab 0 is the profile, and its names come from the fixture user on SERVER.
        View profile = open(0);
        assertEquals("Профиль", ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        waitFor("the names", () -> text(profile, R.id.user_first_name).equals("Анна"));
        assertEquals("Коваль", text(profile, R.id.user_last_name));
        // The first click on the floating button switches to edit fields, and the second saves and
        // hides them again.
        click(profile.findViewById(R.id.fab));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_first_name_edit).getVisibility());
        ((EditText) profile.findViewById(R.id.user_first_name_edit)).setText("Ганна");
        click(profile.findViewById(R.id.fab));
        // The save is complete only when the label shows the new name and the edit field is GONE.
        waitFor("the saved names", () -> text(profile, R.id.user_first_name).equals("Ганна")
                && profile.findViewById(R.id.user_first_name_edit).getVisibility() == View.GONE);
        assertEquals("Ганна", SERVER.user(MAIL).get("firstName").getAsString());
        // Captured after the edit, so the later wait proves the upload itself sends a reload.
        int reloadsAfterEdit = reloads[0];

        File picked = image(new File(app.getFilesDir(), "avatar.png"));
        // The gallery result carries the picked file's Uri as its data.
        pick(profile, R.id.button_galery, new Intent().setData(Uri.fromFile(picked)));
        // The server names the stored image after the user and the source, so this value shows a
        // gallery upload arrived.
        waitFor("the upload", () -> SERVER.user(MAIL).get("image").getAsString().equals("user1-gallery.jpg"));
        waitFor("the reload", () -> reloads[0] > reloadsAfterEdit);
    }

    @Test
    public void homeEditsItsValuesAndUploadsAPhotoFromTheCamera() throws IOException {
        // Tab 1 is the home, and its title, login and password come from SERVER's home 1.
        View home = open(1);
        waitFor("the home", () -> text(home, R.id.home_title).equals("Квартира"));
        assertEquals("KVARTIRA", text(home, R.id.home_login));
        assertEquals("secret42", text(home, R.id.home_password));
        click(home.findViewById(R.id.fab));
        ((EditText) home.findViewById(R.id.home_title_edit)).setText("Дом у реки");
        ((EditText) home.findViewById(R.id.home_password_edit)).setText("river99");
        click(home.findViewById(R.id.fab));
        waitFor("the saved home", () -> text(home, R.id.home_title).equals("Дом у реки"));
        // Only the title and password were edited, so accessKey changes while the abbreviation
        // stays as it was.
        assertEquals("river99", SERVER.home(1).get("accessKey").getAsString());
        assertEquals("KVARTIRA", SERVER.home(1).get("abbrev").getAsString());

        // Camera pick returns no data, so the photo file must already exist in external storage
        // before the result arrives.
        image(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        int before = reloads[0];
        pick(home, R.id.button_photo, null);
        waitFor("the upload", () -> SERVER.home(1).get("image").getAsString().equals("home1-image.jpg"));
        waitFor("the reload", () -> reloads[0] > before);
        // Confirms the home photo went to the avatar endpoint for home 1.
        assertTrue(SERVER.requests().contains("POST /api/homes/avatar/1"));
    }
}
