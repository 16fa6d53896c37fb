/*
 * Covers the room screen's three tabs and the electricity detail screen. Rooms are fetched through
 * ModelImpl and passed to RoomActivity as the "room_extra" extra. openRoom logs in, starts the
 * screen and waits for three tabs. page switches the ViewPager and finds the page fragment by the
 * tag FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>", waiting because the
 * fragment is created after the switch. The tests check switch commands stored in SERVER, readings
 * and chart data, and chart pages with their dots and period labels. They also check the history
 * list for each spinner period.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelix.model.data.Room;
import com.elmelix.view.DetailElectricityActivity;
import com.elmelix.view.RoomActivity;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RoomTest extends AppTest {

    /**
     * Collects every room that getRooms(1) emits and returns the one at index; the Room goes into
     * the Intent, so any SERVER edits must come before this call.
     */
    private Room room(int index) {
        List<Room> rooms = new ArrayList<>();
        new com.elmelix.model.ModelImpl().getRooms(1).subscribe(rooms::addAll);
        waitFor("the rooms", () -> !rooms.isEmpty());
        return rooms.get(index);
    }

    private RoomActivity openRoom(int index) {
        logIn();
        RoomActivity screen = start(RoomActivity.class, new Intent().putExtra("room_extra", room(index)));
        waitFor("the tabs", () -> ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount() == 3);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(RoomActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.container);
        // Selecting the position makes the pager create that page's fragment, which is then found
        // by its tag.
        pager.setCurrentItem(position);
        waitFor("page " + position, () -> screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position) != null);
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    @Test
    public void roomScreenHasTheRoomsTitleAndThreeTabs() {
        RoomActivity screen = openRoom(0);
        assertEquals("Гостиная", screen.getSupportActionBar().getTitle().toString());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Управление", tabs.getTabAt(0).getText().toString());
        assertEquals("Температура", tabs.getTabAt(1).getText().toString());
        assertEquals("Влажность", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void controlListsActuatorsAndSwitchesThemOnTheServer() {
        RoomActivity screen = openRoom(0);
        View control = page(screen, 0);
        RecyclerView devices = control.findViewById(R.id.device_recycler);
        // The first room lists one actuator, the socket that is device 14.
        waitFor("the devices", () -> devices.getChildCount() == 1);
        assertEquals(View.GONE, control.findViewById(R.id.no_actuator_device).getVisibility());
        SwitchCompat socket = devices.getChildAt(0).findViewById(R.id.device_switcher);
        assertEquals("Розетка", text(devices.getChildAt(0), R.id.deviceTitle));
        assertTrue(!socket.isChecked());
        socket.setPressed(true);
        socket.performClick();
        // Each click must post a command: device 14's deviceStateId becomes 2 after the first
        // click and 1 after the second, and the log must hold POST /api/device/14/command/2.
        waitFor("the command", () -> SERVER.device(14).get("deviceStateId").getAsInt() == 2);
        socket.performClick();
        waitFor("the second command", () -> SERVER.device(14).get("deviceStateId").getAsInt() == 1);
        assertTrue(SERVER.requests().contains("POST /api/device/14/command/2"));
        // a command the server refuses puts the switch back
        SERVER.device(14).addProperty("id", 914);
        socket.performClick();
        // The switch flips at once on the click and goes back only after the refusal arrives, so
        // it is checked straight after and unchecked after the wait.
        assertTrue(socket.isChecked());
        waitFor("the switch to go back", () -> !((SwitchCompat) devices.getChildAt(0).findViewById(R.id.device_switcher)).isChecked());

        // The control page must show readings "22" and "44", and the temperature chart must hold
        // 12 x values once both charts have data.
        waitFor("the readings", () -> text(control, R.id.temp_value).equals("22") && text(control, R.id.humid_value).equals("44"));
        waitFor("the charts", () -> ((BarChart) control.findViewById(R.id.humid_chart)).getData() != null
                && ((BarChart) control.findViewById(R.id.temp_chart)).getData() != null);
        assertEquals(12, ((BarChart) control.findViewById(R.id.temp_chart)).getData().getXVals().size());
    }

    @Test
    public void aRoomWithoutActuatorsShowsItsEmptyLabel() {
        // Device 15 is moved to room "1" before the rooms are fetched, so the Room passed in
        // already reflects the move.
        SERVER.device(15).addProperty("roomId", "1");
        RoomActivity screen = openRoom(1);
        View control = page(screen, 0);
        assertEquals(View.VISIBLE, control.findViewById(R.id.no_actuator_device).getVisibility());
        assertEquals(0, ((RecyclerView) control.findViewById(R.id.device_recycler)).getAdapter().getItemCount());
        // The room at index 1 shows the no-actuator label with an empty list but still loads a
        // temperature of "20".
        waitFor("the temperature", () -> text(control, R.id.temp_value).equals("20"));
    }

    @Test
    public void temperatureAndHumidityTabsShowReadingsChartPagesAndHistory() {
        RoomActivity screen = openRoom(0);
        View temperature = page(screen, 1);
        waitFor("the temperature", () -> text(temperature, R.id.max_temp).length() > 0 && text(temperature, R.id.current_temp_value).length() > 0);
        // With SERVER's readings, the temperature page must show min 20.50, max 23.00 and current
        // 22.
        assertEquals("20.50", text(temperature, R.id.min_temp));
        assertEquals("23.00", text(temperature, R.id.max_temp));
        assertEquals("22", text(temperature, R.id.current_temp_value));
        LinearLayout dots = temperature.findViewById(R.id.viewPagerCountDots);
        // There is one dot per chart page, four in all; moving to page 2 changes the label from
        // "День" to "Месяц" and moves ic_selecteditem_dot to that dot.
        assertEquals(4, dots.getChildCount());
        assertEquals("День", text(temperature, R.id.period_text));
        ((ViewPager) temperature.findViewById(R.id.chart_container)).setCurrentItem(2);
        assertEquals("Месяц", text(temperature, R.id.period_text));
        assertEquals(R.drawable.ic_selecteditem_dot, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_nonselecteditem_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        RecyclerView history = temperature.findViewById(R.id.history_recycler);
        AppCompatSpinner periods = temperature.findViewById(R.id.history_spinner);
        // Expected first label and row count for each spinner period. Period 0 has 24 rows from
        // "00:00", period 1 has 7 rows from "Sunday", and period 2 has 5 rows whose label holds
        // the current month name as SimpleDateFormat("MMMM") gives it in the default locale.
        // Period 3 has 12 rows from "Январь".
        String[] firstLabels = {"00:00", "Sunday", "1 неделя, " + new java.text.SimpleDateFormat("MMMM").format(new java.util.Date()), "Январь"};
        int[] rows = {24, 7, 5, 12};
        for (int period = 0; period < 4; period++) {
            // p copies the loop index because the lambda can capture only an effectively final
            // local.
            int p = period;
            periods.setSelection(period);
            // Each selection reloads the history asynchronously, so the wait checks the row count
            // and the first label together; each cost must be digits, a point and two decimals.
            waitFor("the history of period " + period, () -> history.getAdapter() != null && history.getAdapter().getItemCount() == rows[p]
                    && history.getChildCount() > 0 && text(history.getChildAt(0), R.id.date).equals(firstLabels[p]));
            assertTrue(text(history.getChildAt(0), R.id.cost).matches("\\d+\\.\\d\\d"));
        }

        View humidity = page(screen, 2);
        waitFor("the humidity", () -> text(humidity, R.id.max_humidity).length() > 0 && text(humidity, R.id.current_humid_value).length() > 0);
        // The humidity page must show min 40.00, max 50.00 and current 44, with four chart dots.
        assertEquals("40.00", text(humidity, R.id.min_humidity));
        assertEquals("50.00", text(humidity, R.id.max_humidity));
        assertEquals("44", text(humidity, R.id.current_humid_value));
        assertEquals(4, ((LinearLayout) humidity.findViewById(R.id.viewPagerCountDots)).getChildCount());
    }

    @Test
    public void electricityDetailShowsCostsRingChartsAndHistory() {
        logIn();
        DetailElectricityActivity screen = start(DetailElectricityActivity.class, new Intent()
                .putExtra("current_month_cost", "12.96").putExtra("predict_month_cost", "23.63"));
        // Both costs are shown exactly as passed in the extras, and current_month must equal
        // DateHelper.getSimpleDate().
        assertEquals("12.96", text(screen.getWindow().getDecorView(), R.id.month_cost));
        assertEquals("23.63", text(screen.getWindow().getDecorView(), R.id.predict_cost));
        assertEquals(com.elmelix.utils.DateHelper.getSimpleDate(), text(screen.getWindow().getDecorView(), R.id.current_month));
        waitFor("the ring", () -> text(screen.getWindow().getDecorView(), R.id.electricity_chart_value).equals("1250.00"));
        waitFor("the dots", () -> ((LinearLayout) screen.findViewById(R.id.viewPagerCountDots)).getChildCount() == 4);
        ViewPager charts = screen.findViewById(R.id.chart_container);
        assertEquals(4, charts.getAdapter().getCount());
        // The pager's children exist only after layout, and the chart gets its data later, so both
        // are waited for; the first page then holds 24 x values.
        waitFor("the first chart", () -> charts.getChildCount() > 0
                && ((BarChart) charts.getChildAt(0).findViewById(R.id.electricity_chart)).getData() != null);
        assertEquals(24, ((BarChart) charts.getChildAt(0).findViewById(R.id.electricity_chart)).getData().getXVals().size());
        RecyclerView history = screen.findViewById(R.id.history_recycler);
        ((AppCompatSpinner) screen.findViewById(R.id.history_spinner)).setSelection(3);
        waitFor("the year's history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 12);
    }
}
