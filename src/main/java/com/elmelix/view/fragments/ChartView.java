/*
 * Callback through which the chart presenter hands prepared bar data to its view.
 */
package com.elmelix.view.fragments;

import com.github.mikephil.charting.data.BarData;

public interface ChartView {
    void showChart(BarData chartData);
}
