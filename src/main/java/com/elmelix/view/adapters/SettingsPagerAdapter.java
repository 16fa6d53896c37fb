/*
 * Supplies two settings pages, user profile first and home second. Each page is built by its
 * fragment's newInstance from the UserConfig given to the constructor. getPageTitle returns the
 * matching tab title from string resources, read through the app context. getCount fixes the count
 * at 2, so the pager asks only for positions 0 and 1.
 */
package com.elmelix.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.fragments.BaseSettingsFragment;
import com.elmelix.view.fragments.HomeSettingsFragment;
import com.elmelix.view.fragments.UserSettingsFragment;

public class SettingsPagerAdapter extends FragmentPagerAdapter {

    private UserConfig mConfig;

    public SettingsPagerAdapter(FragmentManager fm, UserConfig userConfig) {
        super(fm);
        this.mConfig = userConfig;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1. getPageTitle returns null in the same
        // way.
        BaseSettingsFragment fragment = null;
        switch (position) {
            case 0:
                fragment = UserSettingsFragment.newInstance(mConfig);
                break;
            case 1:
                fragment = HomeSettingsFragment.newInstance(mConfig);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                title = AppDelegate.getContext().getString(R.string.settings_profile);
                break;
            case 1:
                title = AppDelegate.getContext().getString(R.string.settings_home);
                break;
        }
        return title;
    }
}
