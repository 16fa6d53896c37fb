/*
 * Connects the fragment's view fields to views in its inflated layout, and releases them again.
 * bind looks up each id, casts it to the field's type and stores it on the target. The history
 * spinner also gets a selection listener that forwards the chosen position to the fragment. unbind
 * nulls the same nine fields that bind assigns.
 */
package com.elmelix.view.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;

public class RoomTemperatureFragment$$ViewBinder<T extends com.elmelix.view.fragments.RoomTemperatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with a message built from the description string, when the id is
    // absent, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.viewPagerCountDots, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerCountDots, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.period_text, "field 'periodText'");
    view = finder.findRequiredView(source, R.id.chart_container, "field 'chartPager'");
    target.chartPager = finder.castView(view, R.id.chart_container, "field 'chartPager'");
    view = finder.findRequiredView(source, R.id.current_month, "field 'currentMonth'");
    target.currentMonth = finder.castView(view, R.id.current_month, "field 'currentMonth'");
    view = finder.findRequiredView(source, R.id.history_recycler, "field 'historyRecycler'");
    target.historyRecycler = finder.castView(view, R.id.history_recycler, "field 'historyRecycler'");
    // The description names both the field and the method because this one view supplies both the
    // spinner field and the selection callback.
    view = finder.findRequiredView(source, R.id.history_spinner, "field 'historySpinner' and method 'spinnerItemSelected'");
    target.historySpinner = finder.castView(view, R.id.history_spinner, "field 'historySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position is forwarded; the parent, the row view and the row id are dropped, and
        // the fragment turns the position into a period.
        target.spinnerItemSelected(p2);
      }

      // Clearing the selection leaves the fragment's data as it was.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.current_temp_value, "field 'currentTempValue'");
    target.currentTempValue = finder.castView(view, R.id.current_temp_value, "field 'currentTempValue'");
    view = finder.findRequiredView(source, R.id.min_temp, "field 'minTemp'");
    target.minTemp = finder.castView(view, R.id.min_temp, "field 'minTemp'");
    view = finder.findRequiredView(source, R.id.max_temp, "field 'maxTemp'");
    target.maxTemp = finder.castView(view, R.id.max_temp, "field 'maxTemp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected while the target lives on, so the fields must
    // not be used after this until bind runs again.
    target.viewPagerIndicator = null;
    target.periodText = null;
    target.chartPager = null;
    target.currentMonth = null;
    target.historyRecycler = null;
    target.historySpinner = null;
    target.currentTempValue = null;
    target.minTemp = null;
    target.maxTemp = null;
  }
}
