/*
 * Connects a room-with-devices row holder's nested device list and title to views by id, casting
 * each to its field type. unbind nulls both fields.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class RoomWithDeviceAdapter$ViewHolder$$ViewBinder<T extends RoomWithDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The nested list must be bound here before the holder's constructor gives it a layout
    // manager.
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = finder.castView(view, R.id.device, "field 'device'");
    view = finder.findRequiredView(source, R.id.roomTitle, "field 'roomTitle'");
    target.roomTitle = finder.castView(view, R.id.roomTitle, "field 'roomTitle'");
  }

  @Override public void unbind(T target) {
    target.device = null;
    target.roomTitle = null;
  }
}
