/*
 * Binds the dialog's pager field to the fragment_container view and clears it on unbind;
 * findRequiredView fails when that view is missing.
 */
package com.elmelix.view;

import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

// Generated code from Butter Knife. Do not modify!
public class AddHomeDialog$$ViewBinder<T extends com.elmelix.view.AddHomeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_container, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
