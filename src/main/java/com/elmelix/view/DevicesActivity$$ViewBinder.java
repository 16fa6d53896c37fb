/*
 * Copies three views from the inflated layout into DevicesActivity's package-private fields on
 * bind, and nulls them on unbind. Each lookup uses findRequiredView, which fails with the quoted
 * field description if the id is absent, and castView then casts the view to the field's type.
 */
package com.elmelix.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elmelix.R;

public class DevicesActivity$$ViewBinder<T extends com.elmelix.view.DevicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.room, "field 'roomRecycler'");
    target.roomRecycler = finder.castView(view, R.id.room, "field 'roomRecycler'");
    view = finder.findRequiredView(source, R.id.no_device_container, "field 'noDeviceContainer'");
    target.noDeviceContainer = finder.castView(view, R.id.no_device_container, "field 'noDeviceContainer'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.roomRecycler = null;
    target.noDeviceContainer = null;
  }
}
