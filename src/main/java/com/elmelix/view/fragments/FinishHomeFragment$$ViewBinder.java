/*
 * Binds FinishHomeFragment's required result views and stores the success icon, error icon and
 * result text in its fields. Debounced clicks on the finish button go to onFinish. Each lookup
 * throws during binding if the layout lacks the view, and unbind nulls the three fields but leaves
 * the click listener.
 */
package com.elmelix.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmelix.R;

public class FinishHomeFragment$$ViewBinder<T extends FinishHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_result_ok, "field 'homeResultOk'");
    target.homeResultOk = finder.<ImageView>castView(view, R.id.home_result_ok, "field 'homeResultOk'");
    view = finder.findRequiredView(source, R.id.home_result_error, "field 'homeResultError'");
    target.homeResultError = finder.<ImageView>castView(view, R.id.home_result_error, "field 'homeResultError'");
    view = finder.findRequiredView(source, R.id.home_result_text, "field 'homeResultText'");
    target.homeResultText = finder.<TextView>castView(view, R.id.home_result_text, "field 'homeResultText'");
    // The finish button has no field and is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.finish_button, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.homeResultOk = null;
    target.homeResultError = null;
    target.homeResultText = null;
  }
}
