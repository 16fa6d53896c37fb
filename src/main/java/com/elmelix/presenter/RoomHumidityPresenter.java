/*
 * Backs a room's humidity screen for the room's first humidity sensor. The constructor immediately
 * requests that sensor's minimum and maximum logged values and its current value, pushing each
 * into the view when it arrives. getData then loads history for a chosen period and converts it
 * into PeriodData rows for the view. Every request looks up the sensor id again through
 * getHumidityDeviceId, and each subscription is handed to addSubscription from the base class.
 */
package com.elmelix.presenter;

import com.elmelix.Constants;
import com.elmelix.DeviceConstants;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.model.data.Device;
import com.elmelix.model.data.MinMaxLogValue;
import com.elmelix.model.data.PeriodData;
import com.elmelix.model.data.PowerAnalytic;
import com.elmelix.model.data.Room;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.fragments.RoomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;

public class RoomHumidityPresenter extends BasePresenter {

    private Room mRoom;
    private RoomView roomView;

    public RoomHumidityPresenter(RoomView roomView, Room room) {
        this.roomView = roomView;
        mRoom = room;
        getMinMaxValues();
        getHumidityValue();
    }

    private void getMinMaxValues() {
        // The list is read by position: index 0 is shown as the minimum and index 1 as the
        // maximum, so the response needs at least two entries.
        Subscription subscriptionMinMaxDeviceValues = dataRepository.getMinMaxLogValues(getHumidityDeviceId(), 4)
                .subscribe(new Action1<List<MinMaxLogValue>>() {
                    @Override
                    public void call(List<MinMaxLogValue> minMaxLogValues) {
                        roomView.showMinimumValue(minMaxLogValues.get(0).getValue());
                        roomView.showMaximumValue(minMaxLogValues.get(1).getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(subscriptionMinMaxDeviceValues);
    }

    private void getHumidityValue() {
        Subscription temperatureValue = dataRepository.getLogAnalytic(getHumidityDeviceId())
                .subscribe(new Action1<ChartAnalytic>() {
                    @Override
                    public void call(ChartAnalytic analytic) {
                        // As on the control screen, the current value is the last entry of the
                        // sorted log map.
                        roomView.showCurrentDeviceValue(analytic.getSortedChartMap().lastEntry().getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(temperatureValue);
    }

    /**
     * Returns the id of the first device, in the room's order, whose type is the humidity sensor;
     * with none it returns 0, which callers then send to the repository as the id.
     */
    public int getHumidityDeviceId() {
        for (Device device : mRoom.getDevices()) {
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_HUMIDITY)){
                return device.getId();
            }
        }
        return 0;
    }

    public void getData(final int period) {
        String date = DateHelper.getDateForChart();
        Subscription getAnalyticByPeriod = dataRepository.getAnalyticByPeriod(getHumidityDeviceId(), period, date)
                .subscribe(new Action1<Analytic>() {
                    @Override
                    public void call(Analytic analytic) {
                        // period goes both to the row builder, where it picks the consumption
                        // field, and to the view.
                        roomView.showHistory(getPeriodList(analytic, period), period);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(getAnalyticByPeriod);
    }

    private List<PeriodData> getPeriodList(Analytic analytic, int period) {
        List<PeriodData> mPeriods = new ArrayList<PeriodData>();
        // Rows follow the sorted map's key order, and each key becomes the row's period label as
        // text, e.g. key 14 gives "14".
        for (Map.Entry<Integer, PowerAnalytic> analyticEntry : analytic.getSortedChartMap().entrySet()) {
            PeriodData periodData = new PeriodData();
            periodData.setPeriodValue(analyticEntry.getKey().toString());
            if (analyticEntry.getValue().getCost() != null) {
                periodData.setPeriodCost(analyticEntry.getValue().getCost());
            } else {
                // stand-in cost from a fixed-seed generator when none is reported
                periodData.setPeriodCost(Float.toString(new Random(30).nextFloat()));
            }
            // The day period shows the instantaneous watts reading; every other period shows kWh.
            if (period == Constants.DAY_PERIOD) {
                periodData.setPeriodConsumption(Float.toString(analyticEntry.getValue().getWattsNow()));
            } else {
                periodData.setPeriodConsumption(Float.toString(analyticEntry.getValue().getKwh()));
            }
            mPeriods.add(periodData);
        }
        return mPeriods;
    }
}
