/*
 * Contract for a view that can show or hide progress and fill its drawer from a user config and a
 * list of home users.
 */
package com.elmelix.view;

import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface AboutView {

    void showProgress();
    void hideProgress();

    void setDrawer(UserConfig clientConfigResponseModel, List<HomeUser> homeUsers);
}
