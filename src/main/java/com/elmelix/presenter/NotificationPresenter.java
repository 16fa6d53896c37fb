/*
 * Loads the user's config and then that config's notifications, moving a NotificationView through
 * its progress, empty and list states. The constructor starts the chain. Notifications are
 * requested only from inside the config success callback, because the request needs the config's
 * home id and language.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.UserConfig;
import com.elmelix.view.NotificationView;

import java.util.List;

import rx.Subscription;

public class NotificationPresenter extends BasePresenter {

    /**
     * Set only by the success callback in getConfig. getNotifications reads it, so it must not run
     * before the config has arrived.
     */
    private UserConfig mConfig;

    private NotificationView notificationView;

    /**
     * Progress is shown before the load starts, so every success and error callback below ends by
     * hiding it.
     */
    public NotificationPresenter(NotificationView view) {
        notificationView = view;
        notificationView.showProgress();
        getConfig();
    }

    private void getConfig() {
        Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                .subscribe(result -> {
                    mConfig = result;
                    getNotifications();
                }, error -> {
                    error.printStackTrace();
                    notificationView.hideProgress();
                });
        addSubscription(subscriptionUserConfig);
    }

    private void getNotifications() {
        Subscription subscriptionNotifications = dataRepository.getNotifications(mConfig.getHomeId(), mConfig.getLang())
                .subscribe(notifications -> {
                    // An empty list shows the no-notification state. Otherwise that state is
                    // hidden before the list is shown.
                    if (notifications.isEmpty()) {
                        notificationView.showNoNotification();
                        notificationView.hideProgress();
                    } else {
                        notificationView.hideNoNotification();
                        notificationView.showNotification(notifications);
                        notificationView.hideProgress();
                    }
                }, error -> {
                    error.printStackTrace();
                    notificationView.hideProgress();
                });
        addSubscription(subscriptionNotifications);
    }
}
