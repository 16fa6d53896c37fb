/*
 * Drives an electricity detail screen: on construction it shows progress, loads the user config,
 * then loads that home's rooms and draws the reading of the first power meter found among them.
 * Once the rooms arrive it hides progress and signals loadPrimaryDataComplete. getData then
 * fetches analytics for the config's power meter and the given period and passes the rows to the
 * view's history. mConfig starts as a new UserConfig, so calls made before the config arrives read
 * its defaults.
 */
package com.elmelix.presenter;

import com.elmelix.Constants;
import com.elmelix.DeviceConstants;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.Device;
import com.elmelix.model.data.PeriodData;
import com.elmelix.model.data.PowerAnalytic;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.DetailElectricityView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;

public class DetailElectricityPresenter extends BasePresenter {
    private DetailElectricityView detailElectricityView;
    private UserConfig mConfig = new UserConfig();

    public DetailElectricityPresenter(DetailElectricityView detailElectricityView) {
        this.detailElectricityView = detailElectricityView;
        init();
    }

    private void init() {
        detailElectricityView.showProgress();
        Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                .subscribe(userConfig -> {
                    mConfig = userConfig;
                    getRooms();
                }, Throwable::printStackTrace);
        addSubscription(subscriptionUserConfig);
    }

    private void getRooms() {
        Subscription subscriptionGetRooms = dataRepository.getRooms(mConfig.getHomeId())
                .subscribe(rooms -> {
                    detailElectricityView.drawDecoChart(getElectricityValue(rooms));
                    detailElectricityView.hideProgress();
                    detailElectricityView.loadPrimaryDataComplete();
                }, Throwable::printStackTrace);
        addSubscription(subscriptionGetRooms);
    }

    /**
     * Reads mConfig at call time, so the loaded power meter id is used only when this runs after
     * the config has arrived.
     */
    public void getData(int period) {
        String date = DateHelper.getDateForChart();
        Subscription getAnalyticByPeriod = dataRepository.getAnalyticByPeriod(mConfig.getPowerMeterId(), period, date)
                .subscribe(analytic -> detailElectricityView.showHistory(getPeriodList(analytic, period), period), Throwable::printStackTrace);
        addSubscription(getAnalyticByPeriod);
    }

    /**
     * Scans rooms and their devices in list order and returns the value of the first device whose
     * type id equals POWER_METER. With no rooms, or no such device, it returns 0.
     */
    public float getElectricityValue(List<Room> rooms) {
        for (Room room : rooms) {
            for (Device device : room.getDevices()) {
                if (device.getDeviceTypeId().equals(DeviceConstants.POWER_METER)) {
                    return device.getValue();
                }
            }
        }
        return 0;
    }

    public int getDeviceId() {
        return mConfig.getPowerMeterId();
    }

    /**
     * Same conversion as in the chart presenter, but with the period passed in. The day period
     * stores current watts and other periods store kWh, each as a string under the map's sorted
     * integer key.
     */
    private List<PeriodData> getPeriodList(Analytic analytic, int period) {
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
}
