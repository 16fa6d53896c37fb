/*
 * Wires the detail activity's ten view fields to their layout ids and links the history spinner's
 * selection to spinnerItemSelected; unbind nulls those same fields so the activity no longer holds
 * the views.
 */
package com.elmelix.view;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.elmelix.R;

// Generated code from Butter Knife. Do not modify!
public class DetailElectricityActivity$$ViewBinder<T extends com.elmelix.view.DetailElectricityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when its id is absent, and castView
   * fails when the view is not of the field's type, so the layout must hold every id with a
   * matching type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_container, "field 'chartPager'");
    target.chartPager = finder.castView(view, R.id.chart_container, "field 'chartPager'");
    view = finder.findRequiredView(source, R.id.month_cost, "field 'monthCost'");
    target.monthCost = finder.castView(view, R.id.month_cost, "field 'monthCost'");
    view = finder.findRequiredView(source, R.id.predict_cost, "field 'predictCost'");
    target.predictCost = finder.castView(view, R.id.predict_cost, "field 'predictCost'");
    view = finder.findRequiredView(source, R.id.viewPagerCountDots, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerCountDots, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.period_text, "field 'periodText'");
    view = finder.findRequiredView(source, R.id.electricity_chart, "field 'electricityChart'");
    target.electricityChart = finder.castView(view, R.id.electricity_chart, "field 'electricityChart'");
    view = finder.findRequiredView(source, R.id.electricity_chart_value, "field 'electricityChartValue'");
    target.electricityChartValue = finder.castView(view, R.id.electricity_chart_value, "field 'electricityChartValue'");
    view = finder.findRequiredView(source, R.id.current_month, "field 'currentMonth'");
    target.currentMonth = finder.castView(view, R.id.current_month, "field 'currentMonth'");
    view = finder.findRequiredView(source, R.id.history_recycler, "field 'historyRecycler'");
    target.historyRecycler = finder.castView(view, R.id.history_recycler, "field 'historyRecycler'");
    // The spinner is looked up once for both the field and the listener, and the description names
    // both, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.history_spinner, "field 'historySpinner' and method 'spinnerItemSelected'");
    target.historySpinner = finder.castView(view, R.id.history_spinner, "field 'historySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Passes the zero-based position; the activity adds one before asking the presenter, so
        // the first entry requests period 1.
        target.spinnerItemSelected(position);
      }
      // Clearing the selection does nothing, so the last history shown stays.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override public void unbind(T target) {
    target.chartPager = null;
    target.monthCost = null;
    target.predictCost = null;
    target.viewPagerIndicator = null;
    target.periodText = null;
    target.electricityChart = null;
    target.electricityChartValue = null;
    target.currentMonth = null;
    target.historyRecycler = null;
    target.historySpinner = null;
  }
}
