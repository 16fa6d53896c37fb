/*
 * Callbacks a presenter uses to drive the notification screen's progress dialog, list data and
 * empty state.
 */
package com.elmelix.view;

import com.elmelix.model.data.Notification;

import java.util.List;

public interface NotificationView {
    void showProgress();
    void hideProgress();
    void showNotification(List<Notification> notificationList);
    void showNoNotification();
    void hideNoNotification();
}
