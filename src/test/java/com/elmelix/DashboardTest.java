/*
 * Robolectric tests of the main dashboard against the seeded server. They cover loading the first
 * home, switching homes, toggling the alarm, using the chat and rooms, and navigating through the
 * drawer. openDashboard waits until the chat, the content, the meter value and the forecast have
 * all filled in, since these arrive after the activity starts. The asserts compare the screen with
 * values seeded on SERVER and with the requests it recorded.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelix.model.data.Home;
import com.elmelix.view.AboutActivity;
import com.elmelix.view.CalculatorActivity;
import com.elmelix.view.DashboardActivity;
import com.elmelix.view.DetailMessageActivity;
import com.elmelix.view.DevicesActivity;
import com.elmelix.view.LoginActivity;
import com.elmelix.view.MessageActivity;
import com.elmelix.view.RoomActivity;
import com.elmelix.view.SettingsActivity;
import com.elmelix.view.adapters.ChatAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppTest {

    private DashboardActivity dashboard;

    private DashboardActivity openDashboard() {
        logIn();
        dashboard = start(DashboardActivity.class, new Intent());
        RecyclerView chat = dashboard.findViewById(R.id.chat_recyclerview_messages);
        // The wait needs all four parts at once, because each one loads separately.
        waitFor("the dashboard", () -> chat.getAdapter().getItemCount() == 3
                && dashboard.findViewById(R.id.dashboard_content).getVisibility() == View.VISIBLE
                && ((TextView) dashboard.findViewById(R.id.electricity_chart_value)).length() > 0
                && ((TextView) dashboard.findViewById(R.id.predict_cost)).length() > 0);
        return dashboard;
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheUsersHome() {
        openDashboard();
        AppCompatSpinner homes = dashboard.findViewById(R.id.home_select_spinner);
        // The user has two homes in the spinner, and the first one is selected.
        assertEquals(2, homes.getAdapter().getCount());
        assertEquals("Квартира", ((Home) homes.getSelectedItem()).getTitle());
        // drawerItem scrolls the list as needed, so lower entries are found too.
        for (String item : new String[]{"Главная", "Сообщения", "Калькулятор", "Устройства", "Настройки", "О программе", "Выход"}) {
            assertNotNull(item, drawerItem(dashboard, item));
        }
        RecyclerView rooms = dashboard.findViewById(R.id.room_recycler);
        waitFor("the rooms", () -> rooms.getChildCount() == 3);
        View living = rooms.getChildAt(0);
        assertEquals("22.00°", ((TextView) living.findViewById(R.id.temp_room)).getText().toString());
        assertEquals("44.00%", ((TextView) living.findViewById(R.id.humid_room)).getText().toString());
        // The second room shows the marker for having no humidity sensor.
        assertEquals(View.VISIBLE, rooms.getChildAt(1).findViewById(R.id.no_device_humid).getVisibility());
        // The third room is dimmed. It is the room that, when clicked in the chat test, reports
        // having no devices.
        assertEquals(0.24f, rooms.getChildAt(2).findViewById(R.id.detailed_room).getAlpha(), 0.001);
        assertEquals("3", text(R.id.notification_count));
        // 8 hourly meter readings: 9000 Wh at 1.44 a kWh, whatever part of them fell today
        assertTrue(Float.parseFloat(text(R.id.month_cost)) > 0);
        assertEquals("1250.00", text(R.id.electricity_chart_value));
        // The value on the ring chart comes from the chart's second series.
        assertEquals(1250f, ((DecoView) dashboard.findViewById(R.id.electricity_chart)).getSeries().get(1).getPosition(), 0.01);
        assertEquals(12, ((BarChart) dashboard.findViewById(R.id.bar_chart)).getData().getXVals().size());
        // The hub card is hidden for this home but shown for home 2.
        assertEquals(View.GONE, dashboard.findViewById(R.id.hub_cardview_container).getVisibility());
        assertEquals("Ушёл, закрыл дверь", ((TextView) ((RecyclerView) dashboard.findViewById(R.id.chat_recyclerview_messages))
                .getChildAt(0).findViewById(R.id.text)).getText().toString());

        // Marking two of the three notifications read on the server should leave a count of 1
        // after the refresh.
        SERVER.notifications(1).get(0).addProperty("read", true);
        SERVER.notifications(1).get(1).addProperty("read", true);
        pullToRefresh(dashboard.findViewById(R.id.swipeContainer));
        waitFor("the reload", () -> "1".equals(text(R.id.notification_count)));
        // The user config is requested twice: once on load and once on refresh.
        assertEquals(2, SERVER.requests().stream().filter(r -> r.equals("GET /api/config/user")).count());
    }

    @Test
    public void switchingTheHomeReloadsTheDashboardForIt() {
        openDashboard();
        ((AppCompatSpinner) dashboard.findViewById(R.id.home_select_spinner)).setSelection(1);
        // Selecting the second home is written to the server as the user's homeId, and the
        // dashboard reloads with that home's hub card and rooms.
        waitFor("the other home", () -> dashboard.findViewById(R.id.hub_cardview_container).getVisibility() == View.VISIBLE);
        assertEquals(2, SERVER.user(MAIL).get("homeId").getAsInt());
        RecyclerView rooms = dashboard.findViewById(R.id.room_recycler);
        waitFor("the kitchen", () -> rooms.getChildCount() == 1);
        assertEquals("Кухня", ((TextView) rooms.getChildAt(0).findViewById(R.id.room_title)).getText().toString());
    }

    @Test
    public void fabAndAlarmIconToggleTheAlarm() {
        openDashboard();
        dashboard.findViewById(R.id.fab).performClick();
        waitFor("the snackbar", () -> findText(dashboard.findViewById(R.id.root), "Сигнализация выключена") != null);
        // The fab turns the alarm off and dims its icon to 0.1. The alarm icon turns it on again
        // at full alpha.
        assertEquals(0.1f, dashboard.findViewById(R.id.alarm).getAlpha(), 0.001);
        dashboard.findViewById(R.id.alarm).performClick();
        waitFor("the snackbar", () -> findText(dashboard.findViewById(R.id.root), "Сигнализация включена") != null);
        assertEquals(1f, dashboard.findViewById(R.id.alarm).getAlpha(), 0.001);
    }

    @Test
    public void chatSendsDeletesAndOpensMessages() {
        openDashboard();
        dashboard.findViewById(R.id.device_selection).performClick();
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.icons_recycler);
        // The chat's icon dialog is expected to show 6 icons, unlike the calculator's 8.
        waitFor("the icons", () -> icons.getChildCount() == 6);
        icons.getChildAt(3).performClick();
        EditText message = dashboard.findViewById(R.id.message_text);
        // Sending with empty text posts nothing, so the server still holds 5 messages.
        dashboard.findViewById(R.id.send).performClick();
        assertEquals(5, SERVER.messagesOf(1).size());
        message.setText("Тест");
        dashboard.findViewById(R.id.send).performClick();
        RecyclerView chat = dashboard.findViewById(R.id.chat_recyclerview_messages);
        // The adapter still shows 3 right after the send, while the server's list grows to 6 in
        // the background.
        assertEquals(3, chat.getAdapter().getItemCount());
        waitFor("the posted message", () -> SERVER.messagesOf(1).size() == 6);
        // The newest message comes first on the server. The icon at index 3 is stored as item type
        // 4.
        assertEquals(4, SERVER.messagesOf(1).get(0).get("itemTypeId").getAsInt());
        assertEquals("", message.getText().toString());

        int newest = SERVER.messagesOf(1).get(0).get("id").getAsInt();
        ((ChatAdapter) chat.getAdapter()).onItemDismiss(0);
        waitFor("the deletion", () -> SERVER.messagesOf(1).get(0).get("id").getAsInt() != newest);

        waitFor("the list", () -> chat.getChildCount() == 3);
        chat.getChildAt(0).performClick();
        Intent detail = nextStarted(dashboard);
        assertEquals(DetailMessageActivity.class.getName(), detail.getComponent().getClassName());
        // The first chat row opens the detail screen with item type 0.
        assertEquals(0, detail.getIntExtra("item_type_id", -1));

        RecyclerView rooms = dashboard.findViewById(R.id.room_recycler);
        rooms.getChildAt(0).performClick();
        assertEquals(RoomActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        rooms.getChildAt(2).performClick();
        waitFor("the snackbar", () -> findText(dashboard.findViewById(R.id.root), "В этой комнате нет устройств") != null);
        // A room without devices shows a snackbar instead of starting an activity.
        assertNull(nextStarted(dashboard));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndExitSignsOut() {
        openDashboard();
        // The two arrays run in parallel: items[i] must open screens[i].
        Class<?>[] screens = {MessageActivity.class, CalculatorActivity.class, DevicesActivity.class, SettingsActivity.class, AboutActivity.class};
        String[] items = {"Сообщения", "Калькулятор", "Устройства", "Настройки", "О программе"};
        for (int i = 0; i < items.length; i++) {
            clickDrawerItem(dashboard, items[i]);
            // nextStarted removes each intent, so every check sees only the start caused by its
            // own click.
            assertEquals(screens[i].getName(), nextStarted(dashboard).getComponent().getClassName());
        }
        dashboard.findViewById(R.id.hub_button_buy).performClick();
        assertEquals(dashboard.getString(R.string.about_link), nextStarted(dashboard).getDataString());

        // An account is added so the sign-out can be shown to remove it.
        AccountManager.get(app).addAccountExplicitly(new Account(MAIL, "com.elmelix"), PASSWORD, null);
        clickDrawerItem(dashboard, "Выход");
        // Peeking leaves the intent in place for nextStarted below. The wait covers a sign-out
        // that finishes later.
        waitFor("the login screen", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent login = nextStarted(dashboard);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must clear the task so that Back cannot return to the dashboard.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.elmelix").length);
    }

    @Test
    public void aboutBuildsItsDrawerWithAboutSelected() {
        logIn();
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertNotNull(drawerItem(about, "Выход"));
        assertNotNull(findText(about.getWindow().getDecorView(), "Анна"));
        clickDrawerItem(about, "Главная");
        assertEquals(DashboardActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        // Choosing the main entry from About starts the dashboard and finishes About, leaving no
        // dialog showing.
        assertTrue(about.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
