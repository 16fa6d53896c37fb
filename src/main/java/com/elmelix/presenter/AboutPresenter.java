/*
 * Loads the user's configuration, then the users of that configuration's home, and passes both to
 * the view for its drawer. The second request starts only inside the first one's success callback.
 * The progress indicator shown at construction is hidden when the chain ends, whether on success
 * or on either error.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.UserConfig;
import com.elmelix.view.AboutView;

import java.util.List;

import rx.Subscription;

public class AboutPresenter extends BasePresenter {

    private AboutView aboutView;
    private UserConfig mConfig;

    public AboutPresenter(AboutView view) {
        aboutView = view;
        aboutView.showProgress();
        getConfig();
    }

    private void getConfig() {
        Subscription s = dataRepository.getUserConfig()
                .subscribe(userConfig -> {
                    mConfig = userConfig;
                    getHomeUsers();
                }, error -> {
                    error.printStackTrace();
                    aboutView.hideProgress();
                });
        addSubscription(s);
    }

    private void getHomeUsers() {
        // This relies on mConfig, which getConfig's callback sets just before calling this method.
        Subscription s = dataRepository.getHomeUsers(mConfig.getHomeId())
                .subscribe(homeUsers -> {
                    aboutView.setDrawer(mConfig, homeUsers);
                    aboutView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    aboutView.hideProgress();
                });
        addSubscription(s);

    }
}
