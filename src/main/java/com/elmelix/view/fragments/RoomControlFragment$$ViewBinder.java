/*
 * Connects the six view fields of a RoomControlFragment to views in an inflated layout, and
 * detaches them again. bind looks up each id in the source with findRequiredView and casts the
 * result to the field's type with castView. unbind sets every field back to null.
 */
package com.elmelix.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.elmelix.R;

public class RoomControlFragment$$ViewBinder<T extends RoomControlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is absent, so a
    // layout lacking any of these ids makes binding fail at that step.
    view = finder.findRequiredView(source, R.id.temp_chart, "field 'tempChart'");
    target.tempChart = finder.castView(view, R.id.temp_chart, "field 'tempChart'");
    view = finder.findRequiredView(source, R.id.humid_chart, "field 'humidChart'");
    target.humidChart = finder.castView(view, R.id.humid_chart, "field 'humidChart'");
    view = finder.findRequiredView(source, R.id.device_recycler, "field 'deviceRecycler'");
    target.deviceRecycler = finder.castView(view, R.id.device_recycler, "field 'deviceRecycler'");
    view = finder.findRequiredView(source, R.id.temp_value, "field 'tempValue'");
    target.tempValue = finder.castView(view, R.id.temp_value, "field 'tempValue'");
    view = finder.findRequiredView(source, R.id.humid_value, "field 'humidValue'");
    target.humidValue = finder.castView(view, R.id.humid_value, "field 'humidValue'");
    view = finder.findRequiredView(source, R.id.no_actuator_device, "field 'noActuatorDevice'");
    target.noActuatorDevice = finder.castView(view, R.id.no_actuator_device, "field 'noActuatorDevice'");
  }

  /**
   * After this runs, every view field is null, so later view calls on the fragment would throw
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tempChart = null;
    target.humidChart = null;
    target.deviceRecycler = null;
    target.tempValue = null;
    target.humidValue = null;
    target.noActuatorDevice = null;
  }
}
