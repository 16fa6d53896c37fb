/*
 * Loads the user's configuration, then the rooms of its home, and fills the view's spinner with
 * the room titles. The room request starts only from the configuration callback because it needs
 * mConfig's home id. Progress is hidden after the spinner is set or on either error.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.AddDeviceView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AddDevicePresenter extends BasePresenter {

    private AddDeviceView addDeviceView;
    private UserConfig mConfig;

    public AddDevicePresenter(AddDeviceView view) {
        this.addDeviceView = view;
        getConfig();
        addDeviceView.showProgress();
    }

    private void getConfig() {
        Subscription s = dataRepository.getUserConfig()
                .subscribe(userConfig -> {
                    mConfig = userConfig;
                    getRooms();
                }, error -> {
                    error.printStackTrace();
                    addDeviceView.hideProgress();
                });
        addSubscription(s);
    }

    private void getRooms() {
        Subscription s = dataRepository.getRooms(mConfig.getHomeId())
                .subscribe(userConfig -> {
                    ArrayList<String> roomList = new ArrayList<>();
                    // The emitted value is cast to a list of rooms. Titles are added in the list's
                    // order, so an empty list gives an empty spinner.
                    for (Room room : (List<Room>) userConfig) {
                        roomList.add(room.getTitle());
                    }
                    addDeviceView.setupSpinner(roomList);
                    addDeviceView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    addDeviceView.hideProgress();
                });
        addSubscription(s);
    }
}
