/*
 * Connects the seven view fields of a room row holder to views in the row layout, and clears them
 * again. bind looks up each id with findRequiredView on the source view, then casts the result to
 * the field's type with castView. The quoted field name goes along with each call so that a failed
 * lookup or cast can name the field. unbind sets every field back to null, undoing bind.
 */
package com.elmelix.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class RoomAdapter$RoomViewHolder$$ViewBinder<T extends RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls, one to find the view and one to cast it, and the fields do not
   * depend on each other, so their order does not matter. All seven ids must exist in the layout
   * given as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.room_title, "field 'roomTitle'");
    target.roomTitle = finder.castView(view, R.id.room_title, "field 'roomTitle'");
    view = finder.findRequiredView(source, R.id.temp_room, "field 'roomTemp'");
    target.roomTemp = finder.castView(view, R.id.temp_room, "field 'roomTemp'");
    view = finder.findRequiredView(source, R.id.humid_room, "field 'roomHumid'");
    target.roomHumid = finder.castView(view, R.id.humid_room, "field 'roomHumid'");
    view = finder.findRequiredView(source, R.id.image_room, "field 'roomImage'");
    target.roomImage = finder.castView(view, R.id.image_room, "field 'roomImage'");
    view = finder.findRequiredView(source, R.id.no_device_temp, "field 'noDeviceTemp'");
    target.noDeviceTemp = finder.castView(view, R.id.no_device_temp, "field 'noDeviceTemp'");
    view = finder.findRequiredView(source, R.id.no_device_humid, "field 'noDeviceHumid'");
    target.noDeviceHumid = finder.castView(view, R.id.no_device_humid, "field 'noDeviceHumid'");
    view = finder.findRequiredView(source, R.id.detailed_room, "field 'detailedRoom'");
    target.detailedRoom = finder.castView(view, R.id.detailed_room, "field 'detailedRoom'");
  }

  /**
   * Drops the same seven references that bind set, so the holder stops pointing at the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.roomTitle = null;
    target.roomTemp = null;
    target.roomHumid = null;
    target.roomImage = null;
    target.noDeviceTemp = null;
    target.noDeviceHumid = null;
    target.detailedRoom = null;
  }
}
