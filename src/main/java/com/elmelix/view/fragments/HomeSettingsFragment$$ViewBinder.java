/*
 * Connects the home settings fragment to its inflated layout. bind looks up each required view by
 * id through the Finder and casts it into the matching target field. It also gives the floating
 * button and the image-select button debounced click listeners that call the fragment's handlers.
 * unbind clears the same eight view fields but leaves the listeners on the views.
 */
package com.elmelix.view.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class HomeSettingsFragment$$ViewBinder<T extends com.elmelix.view.fragments.HomeSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'");
    target.homeTitle = finder.castView(view, R.id.home_title, "field 'homeTitle'");
    view = finder.findRequiredView(source, R.id.home_login, "field 'homeLogin'");
    target.homeLogin = finder.castView(view, R.id.home_login, "field 'homeLogin'");
    view = finder.findRequiredView(source, R.id.home_password, "field 'homePassword'");
    target.homePassword = finder.castView(view, R.id.home_password, "field 'homePassword'");
    view = finder.findRequiredView(source, R.id.home_image, "field 'homeImage'");
    target.homeImage = finder.castView(view, R.id.home_image, "field 'homeImage'");
    view = finder.findRequiredView(source, R.id.home_title_edit, "field 'homeTitleEdit'");
    target.homeTitleEdit = finder.castView(view, R.id.home_title_edit, "field 'homeTitleEdit'");
    view = finder.findRequiredView(source, R.id.home_login_edit, "field 'homeLoginEdit'");
    target.homeLoginEdit = finder.castView(view, R.id.home_login_edit, "field 'homeLoginEdit'");
    view = finder.findRequiredView(source, R.id.home_password_edit, "field 'homePasswordEdit'");
    target.homePasswordEdit = finder.castView(view, R.id.home_password_edit, "field 'homePasswordEdit'");
    // The fab lookup description names both the field and the handler, because this one view is
    // stored and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.fab, "field 'editButton' and method 'onEditClick'");
    target.editButton = finder.castView(view, R.id.fab, "field 'editButton'");
    // doClick ignores its view argument and calls the fragment's no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEditClick();
      }
    });
    // select_image_button has no field on the target. It is looked up only to attach the listener,
    // which is why unbind never touches it.
    view = finder.findRequiredView(source, R.id.select_image_button, "method 'onSelectImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSelectImageClick();
      }
    });
  }

  /**
   * Nulls exactly the eight fields assigned in bind; the click listeners set in bind stay attached
   * to their views.
   */
  @Override public void unbind(T target) {
    target.homeTitle = null;
    target.homeLogin = null;
    target.homePassword = null;
    target.homeImage = null;
    target.homeTitleEdit = null;
    target.homeLoginEdit = null;
    target.homePasswordEdit = null;
    target.editButton = null;
  }
}
