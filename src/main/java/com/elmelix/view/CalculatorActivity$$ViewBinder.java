/*
 * Connects a CalculatorActivity to its layout through ButterKnife: bind looks up each view by
 * resource id, casts it into the matching activity field, and attaches click and item-selection
 * listeners that forward to the activity's handler methods. The description string passed with
 * each lookup names the field or method the view serves, so a missing or wrong-typed view is
 * reported in terms of that field. unbind sets every field that bind assigned back to null and
 * leaves the listeners on the views. bind must run before any activity code reads these fields.
 */
package com.elmelix.view;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.elmelix.R;
import com.elmelix.widgets.AutoResizeTextView;

/**
 * Typed on T, so one binder serves CalculatorActivity and any subclass; the listeners capture
 * target, so events go to the instance passed to bind.
 */
public class CalculatorActivity$$ViewBinder<T extends CalculatorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup. Each step finds the view under source, and
   * castView converts it to the type of the field it is assigned to. The lookups run in a fixed
   * sequence and an exception stops the sequence, so fields after a missing id stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.device_usage_time, "field 'usageTimeSpinner'");
    target.usageTimeSpinner = finder.castView(view, R.id.device_usage_time, "field 'usageTimeSpinner'");
    view = finder.findRequiredView(source, R.id.device_usage_period, "field 'usagePeriodSpinner'");
    target.usagePeriodSpinner = finder.castView(view, R.id.device_usage_period, "field 'usagePeriodSpinner'");
    view = finder.findRequiredView(source, R.id.device_recycler, "field 'deviceRecycler'");
    target.deviceRecycler = finder.castView(view, R.id.device_recycler, "field 'deviceRecycler'");
    view = finder.findRequiredView(source, R.id.device_consumption, "field 'deviceConsumption'");
    target.deviceConsumption = finder.castView(view, R.id.device_consumption, "field 'deviceConsumption'");
    view = finder.findRequiredView(source, R.id.device_consumption_value, "field 'deviceConsumptionValue'");
    target.deviceConsumptionValue = finder.castView(view, R.id.device_consumption_value, "field 'deviceConsumptionValue'");
    // This view serves both a field and a click handler, so the same lookup is cast into
    // noDeviceContainer and also given a listener.
    view = finder.findRequiredView(source, R.id.no_device_container, "field 'noDeviceContainer' and method 'onNoDeviceClick'");
    target.noDeviceContainer = finder.castView(view, R.id.no_device_container, "field 'noDeviceContainer'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls onNoDeviceClick once; the clicked view p0 is not used.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNoDeviceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.device_title, "field 'deviceTitle'");
    target.deviceTitle = finder.castView(view, R.id.device_title, "field 'deviceTitle'");
    view = finder.findRequiredView(source, R.id.device_cost, "field 'deviceCost'");
    target.deviceCost = finder.castView(view, R.id.device_cost, "field 'deviceCost'");
    view = finder.findRequiredView(source, R.id.total_cost, "field 'totalCost'");
    target.totalCost = finder.castView(view, R.id.total_cost, "field 'totalCost'");
    view = finder.findRequiredView(source, R.id.total_consumption, "field 'totalConsumption'");
    target.totalConsumption = finder.castView(view, R.id.total_consumption, "field 'totalConsumption'");
    view = finder.findRequiredView(source, R.id.kwh_cost, "field 'kwhCost'");
    target.kwhCost = finder.castView(view, R.id.kwh_cost, "field 'kwhCost'");
    view = finder.findRequiredView(source, R.id.usa_country_tariffing, "field 'usaTarrifing'");
    target.usaTarrifing = finder.castView(view, R.id.usa_country_tariffing, "field 'usaTarrifing'");
    view = finder.findRequiredView(source, R.id.ukrainian_tarrifing, "field 'ukrainianTarrifing'");
    target.ukrainianTarrifing = finder.castView(view, R.id.ukrainian_tarrifing, "field 'ukrainianTarrifing'");
    view = finder.findRequiredView(source, R.id.other_tarrifing, "field 'otherTarrifing'");
    target.otherTarrifing = finder.castView(view, R.id.other_tarrifing, "field 'otherTarrifing'");
    view = finder.findRequiredView(source, R.id.current_device_img, "field 'currentDeviceImg'");
    target.currentDeviceImg = finder.castView(view, R.id.current_device_img, "field 'currentDeviceImg'");
    // Only the selected position p2 is forwarded and the row view and id are ignored, so
    // onStateSelect indexes its own parallel list with that position.
    view = finder.findRequiredView(source, R.id.states, "field 'stateSpinner' and method 'onStateSelect'");
    target.stateSpinner = finder.castView(view, R.id.states, "field 'stateSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onStateSelect(p2);
        }

        // Losing the selection does nothing, so the rate last set by onStateSelect stays in place.
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.other_kwh_cost, "field 'otherKwhCost'");
    target.otherKwhCost = finder.castView(view, R.id.other_kwh_cost, "field 'otherKwhCost'");
    // The currency spinner follows the same pattern and passes only the position to
    // onValletSelect.
    view = finder.findRequiredView(source, R.id.vallet, "field 'valletSpinner' and method 'onValletSelect'");
    target.valletSpinner = finder.castView(view, R.id.vallet, "field 'valletSpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onValletSelect(p2);
        }

        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.vallet_value_device, "field 'valletValueDevice'");
    target.valletValueDevice = finder.castView(view, R.id.vallet_value_device, "field 'valletValueDevice'");
    view = finder.findRequiredView(source, R.id.vallet_value_total, "field 'valletValueTotal'");
    target.valletValueTotal = finder.castView(view, R.id.vallet_value_total, "field 'valletValueTotal'");
    view = finder.findRequiredView(source, R.id.show_settings, "field 'showSettings'");
    target.showSettings = finder.castView(view, R.id.show_settings, "field 'showSettings'");
    view = finder.findRequiredView(source, R.id.settings, "field 'settingsLayout'");
    target.settingsLayout = finder.castView(view, R.id.settings, "field 'settingsLayout'");
    view = finder.findRequiredView(source, R.id.detailed_device_layout, "field 'deviceLayout'");
    target.deviceLayout = finder.castView(view, R.id.detailed_device_layout, "field 'deviceLayout'");
    view = finder.findRequiredView(source, R.id.total_layout, "field 'totalLayout'");
    target.totalLayout = finder.castView(view, R.id.total_layout, "field 'totalLayout'");
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    // The floating button is looked up only for its click and no field keeps it, so unbind has no
    // matching line for it.
    view = finder.findRequiredView(source, R.id.fab, "method 'onAddDeviceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddDeviceClick();
        }
      });
  }

  /**
   * Nulls the same fields that bind assigned, so the activity holds no view references afterwards;
   * the listeners attached in bind stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.usageTimeSpinner = null;
    target.usagePeriodSpinner = null;
    target.deviceRecycler = null;
    target.deviceConsumption = null;
    target.deviceConsumptionValue = null;
    target.noDeviceContainer = null;
    target.deviceTitle = null;
    target.deviceCost = null;
    target.totalCost = null;
    target.totalConsumption = null;
    target.kwhCost = null;
    target.usaTarrifing = null;
    target.ukrainianTarrifing = null;
    target.otherTarrifing = null;
    target.currentDeviceImg = null;
    target.stateSpinner = null;
    target.otherKwhCost = null;
    target.valletSpinner = null;
    target.valletValueDevice = null;
    target.valletValueTotal = null;
    target.showSettings = null;
    target.settingsLayout = null;
    target.deviceLayout = null;
    target.totalLayout = null;
    target.pieChart = null;
  }
}
