/*
 * Shows a room's current temperature and humidity, one bar chart for each, and a list of the
 * room's devices. onCreateView inflates the layout, binds the fields, prepares the device list and
 * creates a RoomControlPresenter for the inherited room. The presenter then fills the screen
 * through the RoomControlView methods. Device state changes from the list adapter are passed back
 * to the presenter's sendResult.
 */
package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.elmelix.R;
import com.elmelix.model.data.Device;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.RoomControlPresenter;
import com.elmelix.view.adapters.EmptyAdapter;
import com.elmelix.view.adapters.RoomDetailAdapter;

import java.util.List;
import java.util.Locale;

public class RoomControlFragment extends BaseRoomFragment implements RoomControlView {


    @Bind(R.id.temp_chart) BarChart tempChart;
    @Bind(R.id.humid_chart) BarChart humidChart;
    @Bind(R.id.device_recycler) RecyclerView deviceRecycler;
    @Bind(R.id.temp_value) TextView tempValue;
    @Bind(R.id.humid_value) TextView humidValue;
    @Bind(R.id.no_actuator_device) TextView noActuatorDevice;

    private RoomControlPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_room_control, container, false);
        // Must come before the recycler setup below, because deviceRecycler stays null until
        // binding fills it.
        ButterKnife.bind(this, rootView);
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        deviceRecycler.setLayoutManager(llm);
        // Turned off so the list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        deviceRecycler.setNestedScrollingEnabled(false);
        // Created only after the views are bound and set up, so they already exist when the
        // presenter is built. Until onCreateView runs, getPresenter returns null.
        presenter = new RoomControlPresenter(this, room);
        return rootView;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showDevices(List<Device> deviceList) {
        // Each call builds a fresh adapter for the given list and replaces whatever the recycler
        // showed before.
        RoomDetailAdapter roomAdapter = new RoomDetailAdapter(deviceList);
        deviceRecycler.setAdapter(roomAdapter);
        // Every device state change the adapter emits is handed to the presenter unchanged.
        roomAdapter.onDeviceStateChange().subscribe(result -> presenter.sendResult(result));
    }

    /**
     * Besides showing the message, this installs an empty adapter so that a previously shown
     * device list disappears. hideNoDevices only hides the message and leaves the current adapter
     * alone.
     */
    @Override
    public void showNoDevices() {
        noActuatorDevice.setVisibility(View.VISIBLE);
        EmptyAdapter emptyAdapter = new EmptyAdapter();
        deviceRecycler.setAdapter(emptyAdapter);
    }

    @Override
    public void hideNoDevices() {
        noActuatorDevice.setVisibility(View.GONE);
    }

    @Override
    public void showCurrentTemperature(int temperature) {
        // Formats with the device locale, so 23 becomes "23", using that locale's digits.
        tempValue.setText(String.format(Locale.getDefault(), "%d", temperature));
    }

    @Override
    public void showCurrentHumidity(int humidity) {
        humidValue.setText(String.format(Locale.getDefault(), "%d", humidity));
    }

    @Override
    public void showTemperatureChart(BarData data) {
        drawBarChart(data, tempChart);
    }

    @Override
    public void showHumidityChart(BarData data) {
        drawBarChart(data, humidChart);
    }

    /**
     * Shared by both charts. It sets the data first, then the display options, and calls
     * invalidate last so the chart redraws with everything applied.
     */
    private void drawBarChart(BarData data, BarChart chart){
        chart.setData(data);
        chart.setDescription(null);
        // Value labels are drawn only while at most three entries are visible.
        chart.setMaxVisibleValueCount(3);
        chart.setScaleEnabled(false);
        // Comes after setData, which this chart library needs for the visible range to take
        // effect. At most 9 x units show at once; with scaling off, the user reaches the rest by
        // dragging.
        chart.setVisibleXRangeMaximum(9f);
        chart.setDragEnabled(true);

        final YAxis leftAxis = chart.getAxisLeft();
        final XAxis xAxis = chart.getXAxis();

        leftAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        chart.getAxisRight().setEnabled(false);
        // With both y axes and the legend disabled, only the bottom x axis labels frame the bars.
        chart.getAxisLeft().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // The bars grow along x over 2000 ms.
        chart.animateX(2000);
        chart.invalidate();
    }

}
