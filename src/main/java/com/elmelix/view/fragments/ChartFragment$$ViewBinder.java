/*
 * Binds the required bar chart view to ChartFragment's field and clears that field on unbind.
 * Binding fails when the layout lacks the chart.
 */
package com.elmelix.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.elmelix.R;

public class ChartFragment$$ViewBinder<T extends ChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.electricity_chart, "field 'electricityChart'");
    target.electricityChart = finder.<BarChart>castView(view, R.id.electricity_chart, "field 'electricityChart'");
  }

  @Override public void unbind(T target) {
    target.electricityChart = null;
  }
}
