/*
 * Connects a device row holder's title, picture and on/off switch fields to views in the row
 * layout by id, casting each to its declared type. unbind nulls all three fields.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class RoomDetailAdapter$DetailedDevice$$ViewBinder<T extends RoomDetailAdapter.DetailedDevice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deviceTitle, "field 'deviceTitle'");
    target.deviceTitle = finder.castView(view, R.id.deviceTitle, "field 'deviceTitle'");
    view = finder.findRequiredView(source, R.id.deviceImage, "field 'deviceImage'");
    target.deviceImage = finder.castView(view, R.id.deviceImage, "field 'deviceImage'");
    view = finder.findRequiredView(source, R.id.device_switcher, "field 'switchDevice'");
    target.switchDevice = finder.castView(view, R.id.device_switcher, "field 'switchDevice'");
  }

  /**
   * Releases the same three references that bind set.
   */
  @Override public void unbind(T target) {
    target.deviceTitle = null;
    target.deviceImage = null;
    target.switchDevice = null;
  }
}
