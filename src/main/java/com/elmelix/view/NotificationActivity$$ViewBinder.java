/*
 * Fills the four view fields of NotificationActivity from its layout and clears them again. bind
 * looks up each id in the source and casts the view to the field's type, in the order toolbar,
 * recycler, empty layout, button. unbind nulls the same four fields, so the activity no longer
 * references those views.
 */
package com.elmelix.view;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elmelix.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the finder reports when a required id cannot be
        // found in the source.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.notification_recycler, "field 'notificationRecycler'");
        // castView takes its target type from the assignment, so each field gets its declared type
        // without an explicit cast.
        target.notificationRecycler = finder.castView(view, R.id.notification_recycler, "field 'notificationRecycler'");
        view = finder.findRequiredView(source, R.id.no_notifications, "field 'noNotificationLayout'");
        target.noNotificationLayout = finder.castView(view, R.id.no_notifications, "field 'noNotificationLayout'");
        view = finder.findRequiredView(source, R.id.back_to_dashboard, "field 'backToDashboard'");
        target.backToDashboard = finder.castView(view, R.id.back_to_dashboard, "field 'backToDashboard'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.notificationRecycler = null;
        target.noNotificationLayout = null;
        target.backToDashboard = null;
    }
}
