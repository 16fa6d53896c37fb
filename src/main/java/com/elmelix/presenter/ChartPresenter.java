/*
 * Loads analytics for one device and period and turns them into a single-set bar chart for the
 * view. getData fetches with the chart date from DateHelper. getPeriodList turns the sorted chart
 * map into PeriodData rows, and generateBarData maps each row to a bar and a label. Labels come
 * from getXValues, which picks its label source by the period given at construction.
 */
package com.elmelix.presenter;

import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.elmelix.AppDelegate;
import com.elmelix.Constants;
import com.elmelix.R;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.PeriodData;
import com.elmelix.model.data.PowerAnalytic;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.fragments.ChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;

public class ChartPresenter extends BasePresenter {
    private int deviceId;
    private int period;
    private ChartView chartView;

    public ChartPresenter(ChartView chartView, int deviceId, int period) {
        this.chartView = chartView;
        this.deviceId = deviceId;
        this.period = period;
    }

    public void getData() {
        String date = DateHelper.getDateForChart();
        Subscription getAnalyticByPeriod = dataRepository.getAnalyticByPeriod(deviceId, period, date)
                .subscribe(analytic -> chartView.showChart(generateBarData(getPeriodList(analytic))), Throwable::printStackTrace);
        addSubscription(getAnalyticByPeriod);
    }

    /**
     * Each map key becomes the period value string. Consumption is the current watts for the day
     * period and kWh for any other period, stored as text that generateBarData parses back to a
     * float.
     */
    private ArrayList<PeriodData> getPeriodList(Analytic analytic) {
        ArrayList<PeriodData> mPeriods = new ArrayList<>();
        for (Map.Entry<Integer, PowerAnalytic> entry : analytic.getSortedChartMap().entrySet()) {
            PeriodData data = new PeriodData();
            data.setPeriodValue(entry.getKey().toString());
            if (entry.getValue().getCost() != null) {
                data.setPeriodCost(entry.getValue().getCost());
            } else {
                data.setPeriodCost(Float.toString(new Random(30).nextFloat()));
            }
            if (period == Constants.DAY_PERIOD) {
                data.setPeriodConsumption(Float.toString(entry.getValue().getWattsNow()));
            } else {
                data.setPeriodConsumption(Float.toString(entry.getValue().getKwh()));
            }
            mPeriods.add(data);
        }

        return mPeriods;
    }

    /**
     * Keys are treated as 1-based slots, and a bar's x is its key minus 1. For keys 1 and 3, key 1
     * adds label 1 and a bar at x 0. Key 3 then finds one label where two are needed, so the loop
     * adds label 2, then label 3 is added with a bar at x 2.
     */
    private BarData generateBarData(List<PeriodData> periodDataList) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (PeriodData data : periodDataList) {
            int index = parseInt(data.getPeriodValue());
            // Labels are appended in key order, and a gap in the keys gets its own labels, so
            // they line up with bar x indices.
            while (xVals.size() < index - 1) {
                xVals.add(getXValues(xVals.size() + 1));
            }
            xVals.add(getXValues(index));
            entries.add(new BarEntry(Float.parseFloat((data.getPeriodConsumption())), index - 1));
        }
        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setColor(ContextCompat.getColor(AppDelegate.getContext(), R.color.colorPrimary));
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        return new BarData(xVals, dataSets);
    }

    /**
     * The index must be 1-based and within the chosen array's length, or index - 1 throws. A
     * period outside 1 to 4 returns null. The day and month string arrays are read from resources
     * on every call, even when the switch does not use them.
     */
    private String getXValues(int index) {
        String value = null;
        List<String> days = new ArrayList<>(Arrays.asList(AppDelegate.getContext().getResources().getStringArray(R.array.days)));
        List<String> month = new ArrayList<>(Arrays.asList(AppDelegate.getContext().getResources().getStringArray(R.array.months)));
        // 1 = day, 2 = week, 3 = month, 4 = year
        switch (period) {
            case 1:
                value = Constants.HOURS[index - 1];
                break;
            case 2:
                value = days.get(index - 1);
                break;
            case 3:
                value = Constants.WEEKS[index - 1];
                break;
            case 4:
                value = month.get(index - 1);
                break;
        }
        return value;
    }

    private Integer parseInt(String val) {
        return Integer.parseInt(val);
    }


}
