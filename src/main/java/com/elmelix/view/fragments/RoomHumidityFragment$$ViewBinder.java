/*
 * Connects the nine view fields of a RoomHumidityFragment to views in an inflated layout, and
 * wires the history spinner's selection to the fragment's spinnerItemSelected. Each field is found
 * with findRequiredView, which fails if the id is missing, and cast with castView. unbind nulls
 * the fields but leaves the spinner listener in place.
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

public class RoomHumidityFragment$$ViewBinder<T extends RoomHumidityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The description names both the field and the method, so a missing spinner id reports both in
    // its error.
    view = finder.findRequiredView(source, R.id.history_spinner, "field 'historySpinner' and method 'spinnerItemSelected'");
    target.historySpinner = finder.castView(view, R.id.history_spinner, "field 'historySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position is forwarded; the row view and row id are dropped.
        target.spinnerItemSelected(p2);
      }

      // Clearing the selection triggers nothing, so no data load happens in that case.
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.current_humid_value, "field 'currentHumidValue'");
    target.currentHumidValue = finder.castView(view, R.id.current_humid_value, "field 'currentHumidValue'");
    view = finder.findRequiredView(source, R.id.min_humidity, "field 'minHumid'");
    target.minHumid = finder.castView(view, R.id.min_humidity, "field 'minHumid'");
    view = finder.findRequiredView(source, R.id.max_humidity, "field 'maxHumid'");
    target.maxHumid = finder.castView(view, R.id.max_humidity, "field 'maxHumid'");
  }

  @Override public void unbind(T target) {
    target.viewPagerIndicator = null;
    target.periodText = null;
    target.chartPager = null;
    target.currentMonth = null;
    target.historyRecycler = null;
    target.historySpinner = null;
    target.currentHumidValue = null;
    target.minHumid = null;
    target.maxHumid = null;
  }
}
