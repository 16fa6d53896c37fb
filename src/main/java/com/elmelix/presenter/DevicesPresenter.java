/*
 * Loads a home's users and rooms for a devices screen in a fixed chain: user config, then home
 * users (which fill the drawer), then rooms. Each step needs the home id from the config, so each
 * starts only from the previous step's success. Any error stops the chain and hides progress, and
 * the rooms step ends by showing the devices or a no-device state.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.DevicesView;

import java.util.List;

import rx.Subscription;

public class DevicesPresenter extends BasePresenter {
    private DevicesView devicesView;
    private UserConfig mConfig;

    public DevicesPresenter(DevicesView view) {
        devicesView = view;
        devicesView.showProgress();
        getConfig();
    }

    private void getConfig() {
        Subscription subscriptionUserConfig = dataRepository.getUserConfig().subscribe(result -> {
            mConfig = result;
            getHomeUsers();
        }, error -> {
            error.printStackTrace();
            devicesView.hideProgress();
        });
        addSubscription(subscriptionUserConfig);
    }

    private void getHomeUsers() {
        Subscription subscriptionHomeUsers = dataRepository.getHomeUsers(mConfig.getHomeId())
                .subscribe(result -> {
                    devicesView.setDrawer(mConfig, result);
                    getRooms();
                }, error -> {
                    error.printStackTrace();
                    devicesView.hideProgress();
                });

        addSubscription(subscriptionHomeUsers);
    }

    private void getRooms() {
        Subscription subscriptionGetRooms = dataRepository.getRooms(mConfig.getHomeId())
                .subscribe(result -> {
                    boolean hasRoomWithDevices = false;
                    // The loop does not break, so showDevices runs once for each room that has
                    // devices, each time with the full room list. For example, three rooms with
                    // two non-empty gives two calls.
                    for (Room room : result) {
                        if (!room.getDevices().isEmpty()) {
                            hasRoomWithDevices = true;
                            devicesView.showDevices(result);
                        }
                    }

                    // Also applies to an empty room list.
                    if (!hasRoomWithDevices)
                        devicesView.showNoDevice();

                    devicesView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    devicesView.hideProgress();
                });
        addSubscription(subscriptionGetRooms);
    }
}
