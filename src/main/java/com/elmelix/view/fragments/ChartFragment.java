/*
 * Shows one device's electricity use for a period as a bar chart. newInstance stores the device id
 * and period in the arguments, and onCreate reads them back. onCreateView binds the chart and
 * creates a ChartPresenter, which is asked for data at once and answers through showChart, the
 * ChartView callback. onDestroy passes the event on to the presenter.
 */
package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.elmelix.R;
import com.elmelix.presenter.ChartPresenter;

public class ChartFragment extends Fragment implements ChartView {

    @Bind(R.id.electricity_chart)
    BarChart electricityChart;

    private ChartPresenter presenter;

    private static final String DEVICE_ID = "device_id";
    private static final String PERIOD = "period";

    private int deviceId;
    private int period;

    /**
     * The values go in arguments rather than fields so they survive the framework recreating the
     * fragment.
     */
    public static ChartFragment newInstance(int deviceId, int period) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putInt(DEVICE_ID, deviceId);
        args.putInt(PERIOD, period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        deviceId = bundle.getInt(DEVICE_ID);
        period = bundle.getInt(PERIOD);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter is built only after binding, since its reply through showChart writes to
        // electricityChart.
        presenter = new ChartPresenter(this, deviceId, period);
        presenter.getData();
        return rootView;
    }

    @Override
    public void showChart(BarData chartData) {
        // An empty description removes the chart's default label.
        electricityChart.setDescription("");
        electricityChart.setData(chartData);
        // Zoom and drag are off, so the whole period stays in view at once.
        electricityChart.setScaleEnabled(false);
        electricityChart.setDragEnabled(false);
        electricityChart.setDrawValueAboveBar(false);
        electricityChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        YAxis leftAxis = electricityChart.getAxisLeft();
        // Left-axis labels are hidden, and with setDrawValueAboveBar(false) above, bar values are
        // drawn inside the bars instead.
        leftAxis.setDrawLabels(false);

        XAxis xAxis = electricityChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        leftAxis.setDrawAxisLine(false);
        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        // The right axis and legend are turned off, animateX reveals the bars over 2000 ms, and
        // invalidate forces a redraw with the new data.
        electricityChart.getAxisRight().setEnabled(false);
        electricityChart.getLegend().setEnabled(false);
        electricityChart.animateX(2000);
        electricityChart.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when the view was never created, since onCreateView is where it is
        // made.
        if(presenter != null) {
            presenter.onDestroy();
        }
    }
}
