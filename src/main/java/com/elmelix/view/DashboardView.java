/*
 * Lists the calls a dashboard presenter makes on its screen: cost texts for month, today and
 * forecast, home selection, rooms and sockets, chat messages, alarm state, bar and Deco charts, a
 * push subscription and progress. The three cost setters take ready-made strings, so formatting
 * belongs to the caller.
 */
package com.elmelix.view;

import com.github.mikephil.charting.data.BarData;
import com.elmelix.model.data.Home;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface DashboardView {

    void setMonthElectricityCost(String cost);

    void setTodayElectricityCost(String cost);

    void setPredictElectricityCost(String cost);

    void setSelectHomeSpinner(List<Home> homeList, int defaultElement);

    void showNotificationCount(Integer count);

    void initSockets(List<Room> roomList);

    void loadPrimaryDataComplete(boolean isRooms, boolean isHomeData, boolean isDeco);

    void showChatData(List<Message> messageList);

    void updateChatMessage(Message message);

    void hideProgress();

    void showProgress();

    void alarmOn();

    void alarmOff();

    void drawChart(BarData data);

    void drawDecoChart(float steps);

    void updateDecoChart(float steps);

    void setDrawer(UserConfig userConfig, List<HomeUser> homeUsers);

    void subscribeToPush(String id, String room);

    void showRooms(List<Room> roomList);

    void notShowRooms();

    void noHome();
}
