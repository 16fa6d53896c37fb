/*
 * Checks the message list and the per-type detail chat against SERVER. The steps are: loading 20
 * messages a page with the newest first, pull-to-refresh, opening a detail, sending, deleting by
 * long click with a confirm dialog, and reloading on local broadcasts. addMessages seeds SERVER
 * before logIn, so the first load already sees the seeded messages. gets counts matching request
 * lines, so a reload is proven by one more matching request than a count taken before the action.
 * The detail test counts "need_update" broadcasts to know when each send or delete has finished.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.view.DetailMessageActivity;
import com.elmelix.view.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends AppTest {

    /**
     * Each message gets the text "Сообщение i" and a time whose minutes are 10+i, so later ones
     * are newer; with 20 messages, "Сообщение 19" is the newest.
     */
    private void addMessages(int count, int itemTypeId) {
        for (int i = 0; i < count; i++) {
            SERVER.addMessage(2, 1, itemTypeId, "Сообщение " + i, "2026-12-01T10:" + (10 + i));
        }
    }

    /**
     * A count is used rather than contains, because the same first-page request repeats on every
     * reload.
     */
    private long gets(String prefix) {
        return SERVER.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void messagesArePagedNewestFirstAndOpenTheirItemType() {
        addMessages(20, 2);
        logIn();
        MessageActivity screen = start(MessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.chat_recyclerview_message);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        waitFor("the rows", () -> list.getChildCount() > 0);
        // Newest first puts "Сообщение 19" in the top row of the 20-item first page.
        assertEquals("Сообщение 19", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Scrolling to the last row requests the next page with skip=20, which brings the total to
        // 25.
        list.scrollToPosition(19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
        assertTrue(SERVER.requests().contains("GET /api/messages/1?take=20&skip=20"));

        long before = gets("GET /api/messages/1?take=20&skip=0");
        // A refresh requests the first page again and replaces the list, so the count falls back
        // to 20 rather than growing.
        pullToRefresh(screen.findViewById(R.id.swipeContainer));
        waitFor("the reload", () -> gets("GET /api/messages/1?take=20&skip=0") == before + 1 && list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(0);
        // getTop() == 0 confirms that the first row is really at the top before it is clicked.
        waitFor("the top row", () -> list.getChildCount() > 0 && list.getChildAt(0).getTop() == 0);
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(DetailMessageActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row's item type reaches the detail as the "item_type_id" extra; the top row
        // after the reload yields 1.
        assertEquals(1, detail.getIntExtra("item_type_id", -1));
        assertTrue(drawerItem(screen, "Сообщения").isShown());
    }

    @Test
    public void detailPagesDropRepeatsSendsDeletesAndReloads() {
        addMessages(20, 1);
        logIn();
        // An item_type_id of 0 gives the "Дом" title and the ic_chat_home icon, while the requests
        // this screen makes carry itemTypeId=1.
        DetailMessageActivity screen = start(DetailMessageActivity.class, new Intent().putExtra("item_type_id", 0));
        assertEquals("Дом", ((TextView) screen.findViewById(R.id.chat_textview_title)).getText().toString());
        assertEquals(R.drawable.ic_chat_home, shadowOf(((ImageView) screen.findViewById(R.id.chat_imageview_device)).getDrawable()).getCreatedFromResId());
        RecyclerView list = screen.findViewById(R.id.recyclerview_messages);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // a message posted meanwhile shifts the second page by one: its first row repeats the last one shown
        addMessages(1, 1);
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.scrollToPosition(19);
        waitFor("the second page", () -> SERVER.requests().contains("GET /api/messages/1?take=20&skip=20&itemTypeId=1"));
        waitFor("the second page's rows", () -> list.getAdapter().getItemCount() == 22);

        list.scrollToPosition(0);
        // A one-element array lets the receiver increment a counter that the later lambdas also
        // read; each "need_update" broadcast adds one.
        int[] updates = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("need_update"));
        // Sending with an empty field posts nothing, so SERVER still holds 23 type-1 messages.
        click(screen.findViewById(R.id.send));
        assertEquals(23, SERVER.messagesOf(1).stream().filter(m -> m.get("itemTypeId").getAsInt() == 1).count());
        ((EditText) screen.findViewById(R.id.message_text)).setText("Привет");
        click(screen.findViewById(R.id.send));
        // The sent message shows at once as a 23rd row; after the post, one "need_update" arrives
        // and the reload cuts the list back to the 20-item first page.
        assertEquals(23, list.getAdapter().getItemCount());
        waitFor("the post and the reload", () -> updates[0] == 1 && list.getAdapter().getItemCount() == 20);
        assertEquals("Привет", SERVER.messagesOf(1).get(0).get("text").getAsString());

        // The scroll sits inside the condition, so each poll repeats it in case the reload lands
        // after an earlier scroll.
        waitFor("the new row", () -> {
            list.scrollToPosition(0);
            return findText(list, "Привет") != null;
        });
        android.view.View row = findText(list, "Привет");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        row.performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> updates[0] == 2);
        assertTrue(SERVER.messagesOf(1).stream().noneMatch(m -> m.get("text").getAsString().equals("Привет")));
        // the row that took its place is deleted next
        String next = ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString();
        // The seeding inside this test repeats "Сообщение 0", so texts can occur more than once;
        // counting copies first checks that exactly one was removed.
        long copies = SERVER.messagesOf(1).stream().filter(m -> m.get("text").getAsString().equals(next)).count();
        list.getChildAt(0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the second deletion", () -> updates[0] == 3);
        assertEquals(copies - 1, SERVER.messagesOf(1).stream().filter(m -> m.get("text").getAsString().equals(next)).count());

        long before = gets("GET /api/messages/1?take=20&skip=0&itemTypeId=1");
        // "new_message_received" must cause exactly one more first-page request.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new_message_received"));
        waitFor("the reload", () -> gets("GET /api/messages/1?take=20&skip=0&itemTypeId=1") == before + 1);

        // a reload that finds no messages empties the list
        SERVER.messagesOf(1).forEach(m -> m.addProperty("homeId", 9));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new_message_received"));
        waitFor("the empty list", () -> list.getAdapter().getItemCount() == 0);
    }
}
