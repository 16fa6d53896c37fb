/*
 * Looks up the settings screen's pager and toolbar by id into a SettingsActivity's fields and
 * nulls them in unbind. Both ids must be in the layout, or the lookup throws, naming the field.
 */
package com.elmelix.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elmelix.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'settingsViewPager'");
    target.settingsViewPager = finder.castView(view, R.id.container, "field 'settingsViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.settingsViewPager = null;
    target.toolbar = null;
  }
}
