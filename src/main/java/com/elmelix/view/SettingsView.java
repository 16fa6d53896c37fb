/*
 * Callbacks the settings screen must provide: fill the drawer from a user config and admin list,
 * set up the pager, and toggle progress.
 */
package com.elmelix.view;

import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface SettingsView {
    void setDrawer(UserConfig config, List<HomeUser> admins);

    void setPagerAdapter(UserConfig userSettings);

    void showProgress();

    void hideProgress();
}
