/*
 * Callbacks a presenter uses to drive the devices screen: a progress spinner, the navigation
 * drawer, and either the room list or an empty state.
 */
package com.elmelix.view;

import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface DevicesView {
    void showProgress();

    void hideProgress();

    void setDrawer(UserConfig config, List<HomeUser> homeUsers);

    void showDevices(List<Room> rooms);

    void showNoDevice();
}
