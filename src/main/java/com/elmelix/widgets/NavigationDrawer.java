/*
 * Builds a MaterialDrawer navigation drawer for the given activity and toolbar, with an account
 * header holding one circular-avatar profile per home user and a fixed menu of screens. The
 * constructor stores its inputs and immediately calls createDrawerWithToolbar, which fills the
 * header, marks the profile whose id matches the configured user id, then builds the drawer and
 * its click listener. Clicking an item starts the matching activity unless the host already is
 * that activity. The exit item runs RemoveAccountAsync, which deletes the stored account off the
 * main thread and then restarts at the login screen.
 */
package com.elmelix.widgets;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.Toolbar;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;
import com.elmelix.utils.CircleBitmap;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.FastBlur;
import com.elmelix.utils.ImageUtils;
import com.elmelix.view.AboutActivity;
import com.elmelix.view.CalculatorActivity;
import com.elmelix.view.DashboardActivity;
import com.elmelix.view.DevicesActivity;
import com.elmelix.view.LoginActivity;
import com.elmelix.view.MessageActivity;
import com.elmelix.view.SettingsActivity;

import java.util.List;

public class NavigationDrawer {

    /**
     * Built once in createDrawerWithToolbar and read again by the profile-change listener, which
     * needs it to re-mark the active profile.
     */
    private AccountHeader headerResult;
    private Toolbar toolbar;
    private Activity activity;
    /**
     * Handed to withSelectedItem when the drawer is built and not read afterwards.
     */
    private int selectedItem;
    /**
     * Kept by reference: the initial profile loop and the later profile-change listener both
     * iterate this list, so its order fixes each profile's index and identifier.
     */
    private List<HomeUser> mHomeUsers;
    /**
     * Supplies the user id used to pick the active profile, the name shown on every profile, and
     * the account name removed on exit.
     */
    private UserConfig mConfig;


    /**
     * All drawer construction happens synchronously inside this constructor, so every avatar's
     * ImageUtils.loadImage call runs on the calling thread before it returns.
     */
    public NavigationDrawer(Toolbar toolbar, Activity activity, List<HomeUser> homeUsers, UserConfig config, int selectedItem) {
        this.toolbar = toolbar;
        this.activity = activity;
        this.selectedItem = selectedItem;
        mHomeUsers = homeUsers;
        mConfig = config;
        createDrawerWithToolbar();
    }

    private void createDrawerWithToolbar() {

        //build header
        headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .withHeaderBackground(FastBlur.blur(activity, new BitmapDrawable(activity.getResources(),
                        ImageUtils.loadImage("http://amari.azureedge.net/phuket/hotel-photos/deluxe-room-1.jpg"))))
                .addProfiles()
                .withOnAccountHeaderListener((view, iProfile, currentProfile) -> {
                    // Whatever profile was tapped, the listener re-marks the one whose list index
                    // matches the configured user id, counting i in step with the profile loop
                    // below; if several users share that id, the last match wins.
                    int i = 0;

                    for (HomeUser user : mHomeUsers) {
                        if (user.getId() == mConfig.getUserId()) {
                            headerResult.setActiveProfile(i);
                        }
                        i++;
                    }

                    return false;
                })
                .build();

        // Resets the header's profile list so that the loop below is the only source of profiles.
        if (headerResult.getProfiles().size() != 0) {
            headerResult.getProfiles().clear();
        }
        // i serves as both the profile identifier and its index in mHomeUsers, so the header
        // listener can find the same profile by counting again.
        int i = 0;
        for (HomeUser user : mHomeUsers) {
            // The user's image name is appended to a fixed upload path to form the avatar URL.
            String imageURI = "http://app.demo-host.example/upload/images/" + user.getImage();
            Bitmap squareBitmap = ImageUtils.loadImage(imageURI);
            // A failed load falls back to the bundled ic_logo mipmap, so squareBitmap is non-null
            // when its width is read below.
            if (squareBitmap == null) {
                squareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo);
            }

            // The radius is half the bitmap width; for example, a 128-pixel-wide image gives a
            // 64-pixel radius, a circle spanning the full width.
            Bitmap img = CircleBitmap.createCircleBitmap(squareBitmap, squareBitmap.getWidth() / 2);
            // Every profile shows the configured user name as its name and the home user's first
            // name in the email line; passing the current profile count as the position appends it
            // at the end.
            headerResult.addProfile(new ProfileDrawerItem().withName(mConfig.getUserName())
                    .withEmail(user.getFirstName())
                    .withIdentifier(i)
                    .withIcon(img), headerResult.getProfiles().size());

            // Marks the signed-in user's profile active while adding; the header listener repeats
            // the same check later.
            if (user.getId() == mConfig.getUserId()) {
                headerResult.setActiveProfile(i);
            }
            i++;
        }

        //build drawer
        new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withAccountHeader(headerResult)
                .withSelectedItem(selectedItem)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.drawer_item_main)
                                .withIcon(R.drawable.ic_dashboard_white_24_px)
                                .withIdentifier(0)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_messages)
                                .withIcon(R.drawable.ic_mail_24_px)
                                .withIdentifier(2)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_calc)
                                .withIcon(R.drawable.ic_calc_white_24px)
                                .withIdentifier(3)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_device)
                                .withIcon(R.drawable.ic_device_24_white_px)
                                .withIdentifier(5)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_settings)
                                .withIdentifier(6)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_about)
                                .withIdentifier(7)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_exit)
                                .withIdentifier(8)
                                .withTypeface(Typeface.SANS_SERIF)
                                .withSelectable(false)
                ).withOnDrawerItemClickListener((view, position, drawerItem) -> {

            // Branches on the identifiers assigned to the items above, cast to int for the switch.
            switch ((int) drawerItem.getIdentifier()) {
                case 0:
                    // Dashboard is reopened with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
                    // stacked above an existing Dashboard instance, and the current screen is
                    // finished; nothing happens if the host already is the Dashboard.
                    if (!(activity instanceof DashboardActivity)) {
                        activity.startActivity(new Intent(activity, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    break;

                case 2:
                    if (!(activity instanceof MessageActivity)) {
                        // From the Dashboard, the new screen is pushed on top so Back returns to
                        // the Dashboard; from any other screen, the current one is finished so
                        // Back skips it.
                        if (activity instanceof DashboardActivity) {
                            activity.startActivity(new Intent(activity, MessageActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, MessageActivity.class));
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    break;
                case 3:
                    if (!(activity instanceof CalculatorActivity)) {
                        if (activity instanceof DashboardActivity) {
                            activity.startActivity(new Intent(activity, CalculatorActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, CalculatorActivity.class));
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    break;
                // Identifier 4 shares the Devices branch with 5.
                case 4:
                case 5:
                    if (!(activity instanceof DevicesActivity)) {
                        if (activity instanceof DashboardActivity) {
                            activity.startActivity(new Intent(activity, DevicesActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, DevicesActivity.class));
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    break;
                case 6:
                    if (!(activity instanceof SettingsActivity)) {
                        if (activity instanceof DashboardActivity) {
                            activity.startActivity(new Intent(activity, SettingsActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, SettingsActivity.class));
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    break;
                case 7:
                    if (!(activity instanceof AboutActivity)) {
                        if (activity instanceof DashboardActivity) {
                            activity.startActivity(new Intent(activity, AboutActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, AboutActivity.class));
                            activity.finish();
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                    break;
                // Exit removes the account named by the configured user name in the background;
                // the redirect to login happens later, in onPostExecute.
                case 8:
                    new RemoveAccountAsync().execute(mConfig.getUserName());
                    break;
            }
            return false;
        }).build();
    }

    /**
     * Removes the account of type "com.elmelix" with the given name, then restarts at the login
     * screen.
     */
    private class RemoveAccountAsync extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Only the first argument is read; the exit branch calls execute with exactly one, the
            // user name.
            String accountName = params[0];
            AccountManager accountManager = AccountManager.get(AppDelegate.getContext());
            // The Account is rebuilt from the name and ElmelixAccount.TYPE; Account equality
            // compares both, so the name must equal the stored account's name.
            Account account = new Account(accountName, ElmelixAccount.TYPE);
            // API 22 added the four-argument removeAccount, which takes an Activity; earlier
            // versions offer only the three-argument form. Passing null for the activity, callback
            // and handler means no UI and no completion callback.
            if (Build.VERSION.SDK_INT >= 22) {
                accountManager.removeAccount(account, null, null, null);
            } else {
                accountManager.removeAccount(account, null, null);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // NEW_TASK combined with CLEAR_TASK drops the whole existing task, so after exit Back
            // cannot return to any signed-in screen.
            activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
