/*
 * Loads the user configuration and the home's users and hands them to the settings view, keeping a
 * progress indicator up while the requests run. The requests are chained: the config arrives first
 * and is stored in mConfig, and only then is its home id used to fetch the home users. The drawer
 * is then filled with both. The constructor does a full load that also sets the pager adapter,
 * while updateData repeats the chain but refreshes only the drawer. Each success or failure that
 * ends the chain hides the progress indicator.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.UserConfig;
import com.elmelix.view.SettingsView;

import java.util.List;

import rx.Subscription;

public class SettingsPresenter extends BasePresenter {

    private SettingsView settingsView;
    private UserConfig mConfig;

    public SettingsPresenter(SettingsView settingsView){
        this.settingsView = settingsView;
        // Without a view nothing is requested, so no callback can later reach a null view.
        if (checkView()){
            settingsView.showProgress();
            getConfig();
        }
    }

    private void getConfig(){
        Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                .subscribe(
                        result -> {
                            // Stored before getHomeUsers runs, because that method reads the home
                            // id from it.
                            mConfig = result;
                            settingsView.setPagerAdapter(result);
                            getHomeUsers();
                        }
                        ,
                        error -> {
                            error.printStackTrace();
                            settingsView.hideProgress();
                        }
                );
        addSubscription(subscriptionUserConfig);
    }

    /**
     * Must be called only after mConfig is set, as getConfig does in its success callback.
     */
    private void getHomeUsers(){
        Subscription subscriptionHomeUsers = dataRepository.getHomeUsers(mConfig.getHomeId())
                .subscribe(
                        result -> {
                            settingsView.setDrawer(mConfig, result);
                            settingsView.hideProgress();
                        }
                        ,
                        error -> {
                            error.printStackTrace();
                            settingsView.hideProgress();
                        }
                );
        addSubscription(subscriptionHomeUsers);
    }

    private boolean checkView(){
        return settingsView != null;
    }

    public void updateData(){
        // Same null-view guard as the constructor; with no view the refresh is silently skipped.
        if (checkView()){
            settingsView.showProgress();
            Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                    .subscribe(
                            result -> {
                                mConfig = result;
                                // The inner request starts inside the config callback and its
                                // subscription is registered there, so it exists only once the
                                // config has loaded.
                                Subscription subscriptionHomeUsers = dataRepository.getHomeUsers(mConfig.getHomeId())
                                        .subscribe(
                                                res -> {
                                                    settingsView.setDrawer(mConfig, res);
                                                    settingsView.hideProgress();
                                                }
                                                ,
                                                error -> {
                                                    error.printStackTrace();
                                                    settingsView.hideProgress();
                                                }
                                        );
                                addSubscription(subscriptionHomeUsers);
                            }
                            ,
                            error -> {
                                error.printStackTrace();
                                settingsView.hideProgress();
                            }
                    );
            addSubscription(subscriptionUserConfig);
        }
    }
}
