/*
 * Connects a notification row holder to its layout: bind finds the text, time, notification icon,
 * security icon and control views by id and stores each in its holder field, and unbind clears all
 * five.
 */
package com.elmelix.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail with an error quoting the field name, so all five ids
    // must be in the row layout; castView then casts each view to its field's declared type.
    view = finder.findRequiredView(source, R.id.notify_text, "field 'notifyText'");
    target.notifyText = finder.castView(view, R.id.notify_text, "field 'notifyText'");
    view = finder.findRequiredView(source, R.id.notify_time, "field 'notifyTime'");
    target.notifyTime = finder.castView(view, R.id.notify_time, "field 'notifyTime'");
    view = finder.findRequiredView(source, R.id.notification_icon, "field 'notifyIcon'");
    target.notifyIcon = finder.castView(view, R.id.notification_icon, "field 'notifyIcon'");
    view = finder.findRequiredView(source, R.id.security_icon, "field 'securityIcon'");
    target.securityIcon = finder.castView(view, R.id.security_icon, "field 'securityIcon'");
    view = finder.findRequiredView(source, R.id.notify_control, "field 'notifyControl'");
    target.notifyControl = finder.castView(view, R.id.notify_control, "field 'notifyControl'");
  }

  @Override public void unbind(T target) {
    target.notifyText = null;
    target.notifyTime = null;
    target.notifyIcon = null;
    target.securityIcon = null;
    target.notifyControl = null;
  }
}
