/*
 * Drives a room's control screen. On construction it shows the room's actuator devices, or an
 * empty state, and starts loading current readings and bar charts for every humidity and
 * temperature sensor in the room. Each reading is a repository request whose callback pushes the
 * result into the view: a current value is the last entry of the sorted log map, and chart data is
 * built by setupChartData. sendResult turns a switch toggle into an on or off command and, on
 * failure, redraws the actuator list from the room's device objects. Each subscription is handed
 * to addSubscription from the base class.
 */
package com.elmelix.presenter;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.elmelix.AppDelegate;
import com.elmelix.DeviceConstants;
import com.elmelix.R;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.model.data.Device;
import com.elmelix.model.data.Room;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.fragments.RoomControlView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.functions.Action1;

public class RoomControlPresenter extends BasePresenter {

    /**
     * The room given at construction; it is assigned only in the constructor, and every device
     * scan in this presenter reads its device list.
     */
    private Room mRoom;
    private RoomControlView roomControlView;

    public RoomControlPresenter(RoomControlView roomControlView, Room room) {
        this.roomControlView = roomControlView;
        mRoom = room;
        // All loading starts here, so the view must be ready to receive calls as soon as the
        // presenter is built; setActuatorDevice goes on to call getData.
        setActuatorDevice();
    }

    private void setActuatorDevice() {
        // Keeps only the devices whose actuator flag is true, in the room's device order.
        ArrayList<Device> mActuatorDevices = Lists.newArrayList(Iterables.filter(mRoom.getDevices(), new Predicate<Device>() {
            @Override
            public boolean apply(Device device) {
                return device.getActuator();
            }
        }));
        // An empty filter result shows the no-devices state; otherwise that state is hidden before
        // the list is passed on.
        if (mActuatorDevices.isEmpty()) {
            roomControlView.showNoDevices();
        } else {
            roomControlView.hideNoDevices();
            roomControlView.showDevices(mActuatorDevices);
        }
        getData();
    }

    private void getData() {
        // Each device is checked against both sensor types, so a room with two humidity sensors
        // makes two value requests and two chart requests, and the view gets a call for each
        // result as it arrives.
        for (Device device:mRoom.getDevices()) {
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_HUMIDITY)) {
                getHumidityValue(device.getId());
                getHumidityChartData(device.getId());
            }
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_TEMPERATURE)) {
                getTemperatureValue(device.getId());
                getTemperatureChartData(device.getId());
            }
        }
    }

    private void getHumidityValue(int id) {
        // The current reading is the value of the highest key in the sorted log map, that is, its
        // last entry.
        Subscription humidityValue = dataRepository.getLogAnalytic(id)
                .subscribe(new Action1<ChartAnalytic>() {
                    @Override
                    public void call(ChartAnalytic analytic) {
                        roomControlView.showCurrentHumidity(analytic.getSortedChartMap().lastEntry().getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(humidityValue);
    }

    private void getTemperatureValue(int id) {
        // Same as the humidity reading; only the view method that receives the value differs.
        Subscription temperatureValue = dataRepository.getLogAnalytic(id)
                .subscribe(new Action1<ChartAnalytic>() {
                    @Override
                    public void call(ChartAnalytic analytic) {
                        roomControlView.showCurrentTemperature(analytic.getSortedChartMap().lastEntry().getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(temperatureValue);
    }

    private void getHumidityChartData(int id) {
        String date = DateHelper.getDateForChart();
        // The chart is requested for the date from DateHelper.getDateForChart, with the same
        // second argument as the temperature chart, and its sorted map is turned into bar data
        // before it reaches the view.
        Subscription humidityAnalytic = dataRepository.getChartAnalytic(id, 4, date)
                .subscribe(new Action1<ChartAnalytic>() {
                    @Override
                    public void call(ChartAnalytic analytic) {
                        roomControlView.showHumidityChart(setupChartData(analytic.getSortedChartMap()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(humidityAnalytic);
    }

    private void getTemperatureChartData(int id) {
        String date = DateHelper.getDateForChart();
        // Same request as the humidity chart; only the view method that receives the result
        // differs.
        Subscription temperatureAnalytic = dataRepository.getChartAnalytic(id, 4, date)
                .subscribe(new Action1<ChartAnalytic>() {
                    @Override
                    public void call(ChartAnalytic analytic) {
                        roomControlView.showTemperatureChart(setupChartData(analytic.getSortedChartMap()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        addSubscription(temperatureAnalytic);
    }

    /**
     * Keys become zero-based x positions, and labels are added in iteration order, a gap in the
     * keys getting its own labels. Example: keys 1 and 3 give x positions 0 and 2 with labels "1",
     * "2", "3".
     */
    private BarData setupChartData(Map<Integer, Integer> nodeMap) {
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        for (Map.Entry<Integer, Integer> node:nodeMap.entrySet()) {
            // Pads labels with their own 1-based numbers until there are key - 1 of them, so the
            // label appended next sits at index key - 1, the same x position as the bar. With keys
            // 2 and 5: key 2 adds "1" then "2"; key 5 adds "3" and "4", then "5", giving bars at x
            // 1 and 4.
            while (labels.size() < node.getKey() - 1) {
                labels.add(String.valueOf(labels.size() + 1));
            }
            // The map value is the bar height and key - 1 the zero-based x index.
            entries.add(new BarEntry(node.getValue(), node.getKey() - 1));
            labels.add(node.getKey().toString());
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // The bar colour is resolved through the application context from AppDelegate.
        dataSet.setColor(ContextCompat.getColor(AppDelegate.getContext(), R.color.colorPrimary));
        // Value text and tap highlighting are turned off, so the bars show no numbers and do not
        // react to touch.
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        return new BarData(labels, dataSet);
    }

    /**
     * result.first is passed to sendCommand unchanged. The response body is ignored, and a failure
     * shows the devices again in their stored states, so the switch goes back.
     */
    public void sendResult(Pair<Integer, Boolean> result) {
        // command 2 switches the device on, command 1 switches it off
        if (result.second) {
            // The success callback is empty, so a toggle that succeeds leaves the view as the user
            // set it.
            Subscription turnOnDevice = dataRepository.sendCommand(result.first, 2)
                    .subscribe(new Action1<ResponseBody>() {
                        @Override
                        public void call(ResponseBody responseBody) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Rebuilds the actuator list with the same filter as
                            // setActuatorDevice; nothing here changes the device objects before
                            // they are redrawn.
                            roomControlView.showDevices(Lists.newArrayList(Iterables.filter(mRoom.getDevices(), Device::getActuator)));
                        }
                    });
            addSubscription(turnOnDevice);
        } else {
            // Mirrors the on branch apart from the command number.
            Subscription turnOffDevice = dataRepository.sendCommand(result.first, 1)
                    .subscribe(new Action1<ResponseBody>() {
                        @Override
                        public void call(ResponseBody responseBody) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            roomControlView.showDevices(Lists.newArrayList(Iterables.filter(mRoom.getDevices(), Device::getActuator)));
                        }
                    });
            addSubscription(turnOffDevice);
        }
    }
}
