/*
 * Loads a room's temperature readings and pushes them to a room view. The constructor starts two
 * requests right away, one for the minimum and maximum values and one for the latest reading. Both
 * use the first temperature sensor found among the room's devices. getData later fetches history
 * for a chosen period and turns each chart entry into a PeriodData row. Every subscription is
 * passed to addSubscription.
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

public class RoomTemperaturePresenter extends BasePresenter {

    private RoomView roomView;
    private Room mRoom;

    public RoomTemperaturePresenter(RoomView view, Room room) {
        this.roomView = view;
        mRoom= room;
        getMinMaxValues();
        getTemperatureValue();
    }

    private void getMinMaxValues(){
        // The result list is read by position: index 0 is shown as the minimum and index 1 as the
        // maximum, so it must hold at least two entries.
        Subscription subscriptionMinMaxDeviceValues = dataRepository.getMinMaxLogValues(getTemperatureDeviceId(), 4)
                .subscribe(
                        result -> {
                            roomView.showMinimumValue(result.get(0).getValue());
                            roomView.showMaximumValue(result.get(1).getValue());
                        }
                        ,
                        error -> error.printStackTrace()
                );
        addSubscription(subscriptionMinMaxDeviceValues);
    }

    private void getTemperatureValue(){
        Subscription temperatureValue = dataRepository.getLogAnalytic(getTemperatureDeviceId())
                .subscribe(
                        result -> {
                            // lastEntry takes the entry with the highest key of the sorted map,
                            // and its value is shown as the current reading; an empty map gives
                            // null here.
                            roomView.showCurrentDeviceValue(result.getSortedChartMap().lastEntry().getValue());
                        }
                        ,
                        error -> error.printStackTrace()
                );
        addSubscription(temperatureValue);

    }

    // 0 when the room has no temperature sensor
    public int getTemperatureDeviceId(){
        // The first device whose type matches is used, so with two temperature sensors only the
        // earlier one in the room's list counts.
        for (Device device: mRoom.getDevices()) {
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_TEMPERATURE)){
                return device.getId();
            }
        }
        return 0;
    }

    public void getData(final int period){
        String date = DateHelper.getDateForChart();
        // The same period is passed to the request and to getPeriodList, where it decides which
        // consumption field each row shows.
        Subscription getAnalyticByPeriod = dataRepository.getAnalyticByPeriod(getTemperatureDeviceId(), period, date)
                .subscribe(
                        analytic -> roomView.showHistory(getPeriodList(analytic, period), period)
                        , error -> error.printStackTrace());
        addSubscription(getAnalyticByPeriod);
    }

    private List<PeriodData> getPeriodList(Analytic analytic, int period){
        ArrayList<PeriodData> mPeriods = new ArrayList<>();
        // One PeriodData row is made per chart entry, in the map's iteration order.
        for (Map.Entry<Integer, PowerAnalytic> entry : analytic.getSortedChartMap().entrySet()) {
            PeriodData data = new PeriodData();
            // The map key becomes the row label, e.g. key 14 gives the label "14".
            data.setPeriodValue(entry.getKey().toString());

            // get cost:
            if (entry.getValue().getCost() != null){
                data.setPeriodCost(entry.getValue().getCost());
            }else{
                data.setPeriodCost(Float.toString(new Random(30).nextFloat()));
            }

            // Day rows show the instantaneous wattsNow reading and other periods the kWh total;
            // e.g. wattsNow 120.5 in a day period gives consumption "120.5".
            if (period == Constants.DAY_PERIOD){
                data.setPeriodConsumption(Float.toString(entry.getValue().getWattsNow()));
            }else {
                data.setPeriodConsumption(Float.toString(entry.getValue().getKwh()));
            }

            mPeriods.add(data);
        }
        return mPeriods;
    }
}
