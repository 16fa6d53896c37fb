/*
 * Butter Knife binder that finds image_container in the row and assigns it to the holder's image
 * field. unbind clears that field again.
 */
package com.elmelix.view.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class BaseDeviceSelectionAdapter$ViewHolder$$ViewBinder<T extends BaseDeviceSelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks image_container.
    view = finder.findRequiredView(source, R.id.image_container, "field 'image'");
    target.image = finder.castView(view, R.id.image_container, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
