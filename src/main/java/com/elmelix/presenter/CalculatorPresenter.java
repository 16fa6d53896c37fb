/*
 * Prepares data for a calculator screen: it builds device objects from parallel string lists
 * indexed by position, and turns a device list into pie chart data for the view. The constructor
 * shows progress and starts a chained load. The user config is fetched first, then the home users
 * for that config's home id, and both go to the view's drawer before progress is hidden. Each
 * subscription is registered through addSubscription from the base class.
 */
package com.elmelix.presenter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elmelix.Constants;
import com.elmelix.model.data.CalculateDevice;
import com.elmelix.model.data.UserConfig;
import com.elmelix.utils.CustomComparator;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.view.CalculatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class CalculatorPresenter extends BasePresenter {
    private CalculatorView calculatorView;
    private List<String> baseUsage;
    private List<String> steps;
    private List<String> baseConsumption;
    private List<String> deviceMaxConsumption;
    private List<String> deviceTitles;
    private UserConfig mConfig;

    public CalculatorPresenter(CalculatorView calculatorView, List<String> baseUsage,
                               List<String> steps, List<String> baseConsumption,
                               List<String> deviceMaxConsumption, List<String> deviceTitles) {
        this.calculatorView = calculatorView;
        this.baseUsage = baseUsage;
        this.steps = steps;
        this.baseConsumption = baseConsumption;
        this.deviceMaxConsumption = deviceMaxConsumption;
        this.deviceTitles = deviceTitles;
        calculatorView.showProgress();
        getConfig();
    }

    /**
     * Pie entries and labels follow the order of the given list, and each entry's x index equals
     * its position. Only the copy handed to setChart along with the pie data is sorted with
     * CustomComparator, so the caller's list keeps its order.
     */
    public void getChartData(List<CalculateDevice> devices) {
        List<CalculateDevice> sortDevice = new ArrayList<>();
        sortDevice.addAll(devices);
        Collections.sort(sortDevice, new CustomComparator());
        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<String> mXVals = new ArrayList<>();
        int pos = 0;
        for (CalculateDevice device : devices) {
            vals1.add(new Entry(device.getMonthCost(), pos));
            mXVals.add(device.getTitle());
            pos++;
        }
        PieDataSet dataSet = new PieDataSet(vals1, "");
        dataSet.setColors(Constants.CHART_MATERIAL);
        dataSet.setDrawValues(false);
        PieData data = new PieData(mXVals, dataSet);
        calculatorView.setChart(sortDevice, data);
    }

    /**
     * Reads the same position from every parallel list and from the calc image array, so each must
     * hold at least position + 1 items. A string that is not an int makes getInt throw
     * NumberFormatException.
     */
    public CalculateDevice getDevice(int position, int days) {
        return new CalculateDevice(deviceTitles.get(position), ImageResourceHelper.getCalcImages()[position],
                getInt(baseConsumption.get(position)), getInt(baseUsage.get(position)), days,
                getInt(deviceMaxConsumption.get(position)), getInt(steps.get(position)));
    }

    private int getInt(String val) {
        return Integer.parseInt(val);
    }

    /**
     * Runs from the constructor, and only its success handler starts getHomeUsers, so mConfig is
     * set before its home id is read. On an error only the stack trace is printed and hideProgress
     * is never reached.
     */
    private void getConfig() {
        Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                .subscribe(result -> {
                    mConfig = result;
                    getHomeUsers();
                }, Throwable::printStackTrace);
        addSubscription(subscriptionUserConfig);
    }

    private void getHomeUsers() {
        Subscription subscriptionHomeUsers = dataRepository.getHomeUsers(mConfig.getHomeId())
                .subscribe(result -> {
                    calculatorView.setDrawer(mConfig, result);
                    calculatorView.hideProgress();
                }, Throwable::printStackTrace);
        addSubscription(subscriptionHomeUsers);
    }

}
