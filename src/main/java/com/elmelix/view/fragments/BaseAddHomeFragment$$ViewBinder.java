/*
 * Binds the buttons shared by the add-home screens, any of which may be absent from a given
 * layout. Cancel and back are stored on the fragment and wired to their handlers, while join and
 * create are only wired. unbind clears the two stored fields but leaves the listeners in place.
 */
package com.elmelix.view.fragments;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class BaseAddHomeFragment$$ViewBinder<T extends BaseAddHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.cancel_button, null);
    // castView passes a null view through, so the field stays null when the layout has no cancel
    // button.
    target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancel();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.back_button, null);
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackButtonClick();
        }
      });
    }
    // Join and create keep no field, so the view is looked up only to attach the listener.
    view = finder.findOptionalView(source, R.id.join_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onJoin();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.create_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCreate();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.cancelButton = null;
    target.backButton = null;
  }
}
