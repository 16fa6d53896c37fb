/*
 * Exercises the dashboard's background work: hub values, socket update broadcasts and push
 * notifications. A system property is set before each test and cleared after it, so the
 * real-service binding is on only while that test runs. openDashboard logs in and waits for three
 * room rows, which the hub and push tests then read from. The push test points SERVER's pushSink
 * at NotificationsManager.deliver, so a message the server sends to this device's token returns
 * through the app's own push handler. Notifications are then checked by their ids, 9999 and 1337.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelix.model.data.Device;
import com.elmelix.model.data.Room;
import com.elmelix.view.DashboardActivity;
import com.elmelix.view.DetailElectricityActivity;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The dashboard's background parts, with its services bound for real as Android would. */
public class LiveTest extends AppTest {

    @Before
    public void bindRealServices() {
        // Set before any activity starts in the test, so its services bind with the flag on.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void bindStubServices() {
        // System properties are JVM-wide, so clearing the flag here keeps it from reaching tests
        // that run later in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    private DashboardActivity openDashboard() {
        logIn();
        DashboardActivity dashboard = start(DashboardActivity.class, new Intent());
        RecyclerView rooms = dashboard.findViewById(R.id.room_recycler);
        // Three room rows show that the rooms request has finished, so later reads of values
        // inside the rows have something to read.
        waitFor("the rooms", () -> rooms.getChildCount() == 3);
        return dashboard;
    }

    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void hubValuesUpdateTheDashboardRoomsAndRing() {
        DashboardActivity dashboard = openDashboard();
        // The readings are added only after the first hub request, so the test shows that values
        // which change while the dashboard is already open still reach the screen.
        waitFor("the hub's answer", () -> SERVER.requests().contains("GET /PmWebSocketHub/"));
        // Device 11 gets 25.5 and device 13 gets 2000; the ring must show "2000.00" and the first
        // room "25.50°", with two decimals in both.
        SERVER.device(11).getAsJsonArray("readings").add(25.5f);
        SERVER.device(13).getAsJsonArray("readings").add(2000f);
        RecyclerView rooms = dashboard.findViewById(R.id.room_recycler);
        // An explicit 30 000 ms limit gives the hub time for further answers before the wait gives
        // up.
        waitFor("the live values", () -> "2000.00".equals(text(dashboard, R.id.electricity_chart_value))
                && rooms.getChildCount() > 0
                && "25.50°".equals(((TextView) rooms.getChildAt(0).findViewById(R.id.temp_room)).getText().toString()), 30_000);
    }

    @Test
    public void electricityDetailRingFollowsTheSocketUpdates() {
        logIn();
        ArrayList<Room> rooms = new ArrayList<>();
        // The rooms are fetched through ModelImpl directly, so the test holds Room objects that it
        // can change and then send in a broadcast.
        new com.elmelix.model.ModelImpl().getRooms(1).subscribe(rooms::addAll);
        waitFor("the rooms", () -> !rooms.isEmpty());
        DetailElectricityActivity screen = start(DetailElectricityActivity.class, new Intent());
        TextView ring = screen.findViewById(R.id.electricity_chart_value);
        // The ring starts at "1250.00"; device 13 in the first room is then set to 1750 and the
        // rooms are sent as "get-socket-update" with the "rooms_update" extra, after which the
        // ring must read "1750.00".
        waitFor("the ring", () -> ring.getText().toString().equals("1250.00"));
        for (Device device : rooms.get(0).getDevices()) {
            if (device.getId() == 13) device.setValue(1750f);
        }
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("get-socket-update").putParcelableArrayListExtra("rooms_update", rooms));
        waitFor("the update", () -> ring.getText().toString().equals("1750.00"));
    }

    @Test
    public void pushRegistersWithTheServerAndPushedMessagesNotifyAndReloadTheChat() {
        // pushSink forwards only messages addressed to this token, wrapping the JSON as the
        // Bundle's "message" string before calling deliver.
        String handle = InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM");
        SERVER.pushSink = (to, json) -> {
            if (to.equals(handle)) {
                Bundle bundle = new Bundle();
                bundle.putString("message", json);
                NotificationsManager.deliver(bundle);
            }
        };
        DashboardActivity dashboard = openDashboard();
        // Registration is asynchronous and counts as done only once it carries a Tag; its Handle
        // must be the token and its Tag the user's mail.
        waitFor("the registration", () -> !SERVER.registrations().isEmpty() && SERVER.registrations().get(0).has("Tag"));
        JsonObject registration = SERVER.registrations().get(0);
        assertEquals(handle, registration.get("Handle").getAsString());
        assertEquals(MAIL, registration.get("Tag").getAsString());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message is seeded before the send, so the reloaded chat holds three rows with "Кто
        // дома?" on top, and the push caused by the send must post notification 9999 titled
        // "Анна".
        SERVER.addMessage(2, 1, 3, "Олег пишет", null);
        ((EditText) dashboard.findViewById(R.id.message_text)).setText("Кто дома?");
        click(dashboard.findViewById(R.id.send));
        waitFor("the pushed notification", () -> shadowOf(notifications).getNotification(9999) != null);
        assertEquals("Анна", shadowOf(shadowOf(notifications).getNotification(9999)).getContentTitle().toString());
        RecyclerView chat = dashboard.findViewById(R.id.chat_recyclerview_messages);
        waitFor("the reloaded chat", () -> chat.getChildCount() == 3
                && "Кто дома?".equals(((TextView) chat.getChildAt(0).findViewById(R.id.text)).getText().toString()));

        // A Bundle without a "message" key is delivered first; it must not throw before the real
        // cases run.
        NotificationsManager.deliver(new Bundle());
        Bundle security = new Bundle();
        security.putString("message", "{\"type\":2,\"title\":\"Дверь\",\"message\":\"Открыта\",\"text\":{\"itemTypeId\":4,\"userImage\":\"door.png\"}}");
        // A type 2 payload must be accepted, returning true, and post notification 1337 with the
        // payload's title.
        assertTrue(NotificationsManager.deliver(security));
        waitFor("the security notification", () -> shadowOf(notifications).getNotification(1337) != null);
        assertEquals("Дверь", shadowOf(shadowOf(notifications).getNotification(1337)).getContentTitle().toString());

        // cancelAll before each case keeps an earlier notification from satisfying the next wait.
        notifications.cancelAll();
        Bundle info = new Bundle();
        info.putString("message", "{\"type\":1,\"title\":\"Климат\",\"message\":\"Жарко\",\"text\":{\"itemTypeId\":3}}");
        // A type 1 payload with itemTypeId 3 posts under id 9999 with its title.
        NotificationsManager.deliver(info);
        waitFor("the info notification", () -> shadowOf(notifications).getNotification(9999) != null);
        assertEquals("Климат", shadowOf(shadowOf(notifications).getNotification(9999)).getContentTitle().toString());

        notifications.cancelAll();
        Bundle other = new Bundle();
        other.putString("message", "{\"type\":4,\"title\":\"?\",\"message\":\"?\",\"text\":{\"itemTypeId\":1}}");
        NotificationsManager.deliver(other);
        // An absence cannot be waited for, so a waitFor with an already-true condition and a 200
        // ms limit comes first, and then the test asserts that type 4 left id 9999 empty.
        waitFor("the delivery", () -> true, 200);
        assertNull(shadowOf(notifications).getNotification(9999));
    }
}
