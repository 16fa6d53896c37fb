/*
 * Callbacks a presenter uses to drive the room control screen: device list or empty state,
 * whole-number readings, and two bar charts.
 */
package com.elmelix.view.fragments;

import com.github.mikephil.charting.data.BarData;
import com.elmelix.model.data.Device;

import java.util.List;

public interface RoomControlView {
    void showDevices(List<Device> deviceList);
    void showNoDevices();
    void showCurrentTemperature(int temperature);
    void showCurrentHumidity(int humidity);
    void showTemperatureChart(BarData data);
    void showHumidityChart(BarData data);
    void hideNoDevices();
}
