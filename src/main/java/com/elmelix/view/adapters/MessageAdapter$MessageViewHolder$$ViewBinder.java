/*
 * Connects a message row holder to its layout: bind finds the device icon, name, date, text and
 * avatar views by id and assigns each to its holder field, and unbind nulls all five so the holder
 * no longer references those views.
 */
package com.elmelix.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class MessageAdapter$MessageViewHolder$$ViewBinder<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting the field name if its id is missing from the row, so
    // the row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.device_icon, "field 'deviceImage'");
    target.deviceImage = finder.castView(view, R.id.device_icon, "field 'deviceImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'userName'");
    target.userName = finder.castView(view, R.id.name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.date, "field 'messageDate'");
    target.messageDate = finder.castView(view, R.id.date, "field 'messageDate'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
  }

  @Override public void unbind(T target) {
    target.deviceImage = null;
    target.userName = null;
    target.messageDate = null;
    target.text = null;
    target.userAvatar = null;
  }
}
