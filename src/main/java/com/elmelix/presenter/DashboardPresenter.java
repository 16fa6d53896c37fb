package com.elmelix.presenter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.elmelix.AppDelegate;
import com.elmelix.DeviceConstants;
import com.elmelix.R;
import com.elmelix.model.data.AddMessage;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.model.data.Device;
import com.elmelix.model.data.Home;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.utils.DateHelper;
import com.elmelix.utils.SPreference;
import com.elmelix.view.DashboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class DashboardPresenter extends BasePresenter {

    private boolean isHasGateway = false;
    private boolean isHasRoom = false;
    private boolean isHasPowermeter = false;
    /**
     * Starts as true, so the first changeAlarmState call turns the alarm off.
     */
    private boolean isAlarm = true;

    private UserConfig mConfig = new UserConfig();

    private List<Room> mRooms = new ArrayList<>();
    private List<Home> mHomes = new ArrayList<>();
    private ChartAnalytic mChartAnalytic = new ChartAnalytic();

    /**
     * Keys mark the requests that must finish before primary loading counts as done: 2 homes, 3
     * home users, 4 rooms, 5 chat messages. Notifications and electricity data are not tracked, so
     * completion does not wait for them.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Subscription> subscriptionList = new HashMap<>();

    private DashboardView dashboardView;


    /**
     * constructor DashboardPresenter initialization
     */
    public DashboardPresenter(DashboardView dashboardView) {
        this.dashboardView = dashboardView;
    }


    /**
     * method loadData for show progress and call method config
     */
    public void loadData() {
        // This is the only place the view is null-checked. The callbacks that follow call it
        // directly.
        if (dashboardView != null) {
            dashboardView.showProgress();
        }

        config();
    }


    /**
     * method updateData for update user config and update drawer and home spinner data
     */
    public void updateData() {
        // Each step starts only after the previous one succeeds. An error at any step prints the
        // trace and hides the progress.
        dashboardView.showProgress();

        addSubscription(dataRepository.getUserConfig().subscribe(result -> {
            mConfig = result;

            addSubscription(dataRepository.getHomeUsers(mConfig.getHomeId()).subscribe(homeUsers -> {
                dashboardView.setDrawer(mConfig, homeUsers);

                addSubscription(dataRepository.getHomes().subscribe(homes -> {
                    mHomes = homes;

                    dashboardView.setSelectHomeSpinner(homes, getSelectedHomePosition());

                    dashboardView.hideProgress();
                }, this::onLoadError));

            }, this::onLoadError));

        }, this::onLoadError));
    }


    /**
     * method config for load data from user config (homes, devices, notification and ...)
     */
    private void config() {
        addSubscription(dataRepository.getUserConfig().subscribe(config -> {
            mConfig = config;
            // Saved before the home check, so the user id is stored even when there is no home.
            SPreference.saveToPrefs(AppDelegate.getContext(), "user_id", mConfig.getUserAuthId());

            // -1 means the user has no home. In that case no home data is requested and the flags
            // are reset to false.
            if (mConfig.getHomeId() != -1) {
                getRegId();
                homes();
                homeUsers(mConfig.getHomeId());
                rooms(mConfig.getHomeId());
                notification();

                // -1 means no power meter, so the chart and cost requests are skipped.
                if (mConfig.getPowerMeterId() != -1) {
                    // The chart analytic is requested once the rooms have arrived.
                    isHasPowermeter = true;
                    getTodayElectricityCost();
                    getMonthElectricityCost();
                    getPredictElectricityCost();
                } else {
                    isHasPowermeter = false;
                }

                isHasGateway = mConfig.getGatewayId() != -1;

                // Called after the other tracked requests are registered. It also puts key 5 into
                // the map.
                updateMessages();
            } else {
                dashboardView.hideProgress();
                dashboardView.noHome();
                isHasPowermeter = false;
                isHasGateway = false;
                isHasRoom = false;
            }
        }, this::onLoadError));
    }


    private void onLoadError(Throwable error) {
        error.printStackTrace();
        dashboardView.hideProgress();
    }


    /**
     * method getRegId for get token for subscribe device for receive push notification
     */
    private void getRegId() {
        addSubscription(dataRepository.getRegistrationId()
                .subscribe(token -> dashboardView.subscribeToPush(token, mConfig.getUserName()),
                        error -> error.printStackTrace()));
    }


    /**
     * method checkSubscriptionList for select the end of loading primary data
     */
    private void checkSubscriptionList() {
        // Fires whenever the map becomes empty, not only on first load, so every later
        // updateMessages call that finishes also repeats hideProgress and loadPrimaryDataComplete.
        if (subscriptionList.isEmpty()) {
            dashboardView.hideProgress();
            dashboardView.loadPrimaryDataComplete(isHasGateway, isHasRoom, isHasPowermeter);
        }
    }


    /**
     * method homes for get info about user homes and update home spinner
     */
    private void homes() {
        Subscription subHomes = dataRepository.getHomes()
                .subscribe(homes -> {
                    mHomes = homes;

                    dashboardView.setSelectHomeSpinner(homes, getSelectedHomePosition());

                    // Removed on both success and error, so a failed homes request still lets
                    // loading complete.
                    removeSubscriptionFromList(2);
                }, error -> removeSubscriptionFromList(2));

        subscriptionList.put(2, subHomes);
        addSubscription(subHomes);
    }


    /**
     * method removeSubscriptionFromList for remove finished request from subscriptionList and call method checkSubscriptionList
     */
    private void removeSubscriptionFromList(int key) {
        subscriptionList.remove(key);
        checkSubscriptionList();
    }


    /**
     * method homeUsers for get and show home users in navigation drawer
     */
    private void homeUsers(int homeId) {
        Subscription subHomeUsers = dataRepository.getHomeUsers(homeId)
                .subscribe(homeUsers -> {
                    dashboardView.setDrawer(mConfig, homeUsers);

                    removeSubscriptionFromList(3);
                }, error -> removeSubscriptionFromList(3));

        subscriptionList.put(3, subHomeUsers);
        addSubscription(subHomeUsers);
    }


    /**
     * method rooms for get and show user rooms
     */
    private void rooms(int homeId) {
        Subscription subRooms = dataRepository.getRooms(homeId)
                .subscribe(rooms -> {
                    // An empty result clears isHasRoom and mRooms. The chart analytic needs the
                    // rooms, so it is requested only now.
                    mRooms = rooms;
                    if (!rooms.isEmpty()) {
                        isHasRoom = true;
                        dashboardView.showRooms(rooms);
                        if (isHasPowermeter) {
                            analytic();
                        }
                    } else {
                        isHasRoom = false;
                        dashboardView.notShowRooms();
                    }
                    removeSubscriptionFromList(4);
                }, error -> removeSubscriptionFromList(4));

        subscriptionList.put(4, subRooms);
        addSubscription(subRooms);
    }


    /**
     * method updateMessages for show only three last chat messages
     */
    public void updateMessages() {
        Subscription subChatMessages = dataRepository.getChatMessages(mConfig.getHomeId(), 3, 0)
                .subscribe(messages -> {
                    // A null result becomes an empty list, so the view always receives a list.
                    if (messages != null) {
                        dashboardView.showChatData(messages);
                    } else {
                        dashboardView.showChatData(new ArrayList<>());
                    }
                    removeSubscriptionFromList(5);
                }, error -> removeSubscriptionFromList(5));

        subscriptionList.put(5, subChatMessages);
        addSubscription(subChatMessages);
    }


    /**
     * method notification for get and show unread notification count
     */
    private void notification() {
        Subscription subNotificationCount = dataRepository.getUnreadNotificationCount()
                .subscribe(notificationCount ->
                        dashboardView.showNotificationCount(notificationCount), error -> {
                });
        addSubscription(subNotificationCount);
    }


    /**
     * method analytic for get and show electricity statistics
     */
    private void analytic() {
        addSubscription(
                dataRepository.getChartAnalytic(mConfig.getPowerMeterId(), 4, DateHelper.getDateForChart())
                        .subscribe(value -> {
                            mChartAnalytic = value;

                            // The rooms stored by rooms() are scanned. The break leaves only the
                            // device loop, so the charts are drawn once for every room that has a
                            // power meter.
                            for (Room room : mRooms) {
                                List<Device> devices = room.getDevices();

                                for (Device device : devices) {
                                    if (device.getDeviceTypeId().equals(DeviceConstants.POWER_METER)) {
                                        dashboardView.drawDecoChart(device.getValue());

                                        dashboardView.drawChart(getChartData());

                                        break;
                                    }
                                }
                            }
                        }, error -> {
                        }));
    }


    /**
     * method getTodayElectricityCost for get and show today electricity cost
     */
    private void getTodayElectricityCost() {
        addSubscription(dataRepository.getTodayElectricityAnalytic(mConfig.getPowerMeterId())
                .subscribe(result ->
                        dashboardView.setTodayElectricityCost(result.getCost()),
                        error -> error.printStackTrace()));
    }


    /**
     * method getPredictElectricityCost for get and show predict electricity cost
     */
    private void getPredictElectricityCost() {
        addSubscription(dataRepository.getPredictElectricityAnalytic(mConfig.getPowerMeterId())
                .subscribe(result ->
                        dashboardView.setPredictElectricityCost(result.getCost()),
                        error -> error.printStackTrace()));
    }


    /**
     * method getMonthElectricityCost for get and show month electricity cost
     */
    private void getMonthElectricityCost() {
        addSubscription(dataRepository.getMonthElectricityAnalytic(mConfig.getPowerMeterId())
                .subscribe(result ->
                        dashboardView.setMonthElectricityCost(result.getCost()),
                        error -> error.printStackTrace()));
    }


    /**
     * method updateDecoChart for update deco chart data
     */
    public void updateDecoChart(List<Room> rooms) {
        // The break stops at the first power meter in each room, so a room with several meters
        // updates the chart once.
        for (Room room : rooms) {
            List<Device> devices = room.getDevices();

            for (Device device : devices) {
                if (device.getDeviceTypeId().equals(DeviceConstants.POWER_METER)) {
                    dashboardView.updateDecoChart(device.getValue());

                    break;
                }
            }
        }
    }


    /**
     * method switchHome for switch current home by home id and reload data
     */
    public void switchHome(int homeId) {
        // After the server switches the home, every dashboard request is run again through
        // loadData.
        addSubscription(dataRepository.switchHome(homeId)
                .subscribe(success -> loadData(), error -> error.printStackTrace()));
    }


    /**
     * Returns 0 when the configured home is not in mHomes, including when the list is empty.
     */
    private int getSelectedHomePosition() {
        for (int i = 0; i < mHomes.size(); i++) {
            if (mHomes.get(i).getId() == mConfig.getHomeId()) {
                return i;
            }
        }

        return 0;
    }


    /**
     * method getChartData for draw bar charts
     */
    private BarData getChartData() {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        Map<Integer, Integer> mMap = mChartAnalytic.getSortedChartMap();
        for (Map.Entry<Integer, Integer> entry : mMap.entrySet()) {
            // The x index is the key minus one, and labels are appended in map order, a gap in the
            // keys getting its own labels. For example, keys 1 and 3 give indices 0 and 2 with
            // labels "1", "2", "3".
            while (xVals.size() < entry.getKey() - 1) {
                xVals.add(String.valueOf(xVals.size() + 1));
            }
            yValues.add(new BarEntry(entry.getValue(), entry.getKey() - 1));
            xVals.add(entry.getKey().toString());
        }

        BarDataSet set1 = new BarDataSet(yValues, "");
        set1.setColor(ContextCompat.getColor(AppDelegate.getContext(), R.color.colorPrimary));
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);

        return new BarData(xVals, set1);
    }


    public void sendMessage(String text, int itemTypeId) {
        // The index from the view is shifted up by one before it is stored as the item type.
        Message messageModel = getMessageModel(text, itemTypeId + 1);

        // The message is shown locally before posting. Success and error both reload the last
        // three messages, so the local copy is replaced either way.
        dashboardView.updateChatMessage(messageModel);

        addSubscription(dataRepository.postMessage(getAddMessageModel(messageModel))
                .subscribe(complete -> updateMessages(), error -> updateMessages()));
    }


    private Message getMessageModel(String text, int itemTypeId) {
        return new Message(mConfig.getUserName(), mConfig.getImage(), mConfig.getUserId(),
                mConfig.getHomeId(), 1, itemTypeId, 1, text, DateHelper.getDateTime(System.currentTimeMillis()));
    }

    private AddMessage getAddMessageModel(Message m) {
        return new AddMessage(m.getUserId(), m.getHomeId(), m.getType(), m.getItemType(), m.getStatus(), m.getText(), m.getDate());
    }


    public void deleteMessage(int messageId) {
        addSubscription(dataRepository.deleteMessage(messageId).subscribe(complete -> updateMessages(), error -> updateMessages()));
    }

    public void changeAlarmState() {
        if (isAlarm) {
            isAlarm = false;
            dashboardView.alarmOff();
        } else {
            isAlarm = true;
            dashboardView.alarmOn();
        }
    }
}
