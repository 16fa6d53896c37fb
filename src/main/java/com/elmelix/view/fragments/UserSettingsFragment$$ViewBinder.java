/*
 * Connects the settings fragment's annotated fields to views in the inflated layout and attaches
 * click handlers for the edit and select-image buttons. bind must run before any field is read,
 * and unbind clears the references once the views are gone. Each required view is looked up and
 * cast by id, and a missing view fails inside the finder with the quoted description.
 */
package com.elmelix.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class UserSettingsFragment$$ViewBinder<T extends UserSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_first_name, "field 'userFirstName'");
    target.userFirstName = finder.castView(view, R.id.user_first_name, "field 'userFirstName'");
    view = finder.findRequiredView(source, R.id.user_last_name, "field 'userLastName'");
    target.userLastName = finder.castView(view, R.id.user_last_name, "field 'userLastName'");
    view = finder.findRequiredView(source, R.id.user_first_name_edit, "field 'userFirstNameEdit'");
    target.userFirstNameEdit = finder.castView(view, R.id.user_first_name_edit, "field 'userFirstNameEdit'");
    view = finder.findRequiredView(source, R.id.user_last_name_edit, "field 'userLastNameEdit'");
    target.userLastNameEdit = finder.castView(view, R.id.user_last_name_edit, "field 'userLastNameEdit'");
    // One lookup of R.id.fab serves both the editButton field and its click handler, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.fab, "field 'editButton' and method 'onEditClick'");
    target.editButton = finder.castView(view, R.id.fab, "field 'editButton'");
    // The debouncing listener drops rapid repeat taps, so one tap triggers at most one edit toggle
    // or submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // The select-image button is bound only for its click and never stored, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.select_image_button, "method 'onSelectImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImageClick();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.userAvatar = null;
    target.userFirstName = null;
    target.userLastName = null;
    target.userFirstNameEdit = null;
    target.userLastNameEdit = null;
    target.editButton = null;
  }
}
