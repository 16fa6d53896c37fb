/*
 * Checks the notification screen against SERVER's notifications for the user's home. It covers row
 * texts, the icon and controls shown for each type, removal through the adapter, the empty state
 * with its back button, and the back transition. Rows are removed by calling
 * NotificationAdapter.onItemDismiss directly instead of making a swipe gesture. A second test
 * moves the user to home 2 to reach the empty state from the first load.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.view.NotificationActivity;
import com.elmelix.view.adapters.NotificationAdapter;

import org.junit.Test;

public class NotificationTest extends AppTest {

    @Test
    public void listsTheHomesNotificationsWithTheirIconsAndDismissesBySwipe() {
        logIn();
        NotificationActivity screen = start(NotificationActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.notification_recycler);
        // Three rows must load and the empty-state view must stay GONE.
        waitFor("the notifications", () -> list.getChildCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.no_notifications).getVisibility());
        // Row 1 is the door notification and shows both security_icon and notify_control, while
        // row 0 hides the control and row 2 uses ic_temperature.
        View door = list.getChildAt(1);
        assertEquals("Открыта входная дверь", ((TextView) door.findViewById(R.id.notify_text)).getText().toString());
        assertEquals(View.VISIBLE, door.findViewById(R.id.security_icon).getVisibility());
        assertEquals(View.VISIBLE, door.findViewById(R.id.notify_control).getVisibility());
        View chat = list.getChildAt(0);
        assertEquals(View.GONE, chat.findViewById(R.id.notify_control).getVisibility());
        assertEquals(R.drawable.ic_temperature, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.notification_icon))
                .getDrawable()).getCreatedFromResId());

        ((NotificationAdapter) list.getAdapter()).onItemDismiss(0);
        waitFor("the dismissal", () -> list.getChildCount() == 2);
        ((NotificationAdapter) list.getAdapter()).onItemDismiss(0);
        ((NotificationAdapter) list.getAdapter()).onItemDismiss(0);
        waitFor("the empty state", () -> screen.findViewById(R.id.no_notifications).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back_to_dashboard).getVisibility());

        // Back must start the anim_slide_in_right enter transition, which is read from the
        // activity's shadow.
        screen.onBackPressed();
        assertEquals(R.anim.anim_slide_in_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void aHomeWithoutNotificationsShowsTheEmptyState() {
        logIn();
        SERVER.user(MAIL).addProperty("homeId", 2);
        NotificationActivity screen = start(NotificationActivity.class, new Intent());
        // Waiting for the request to /api/notifs/home/2 confirms that the screen asked for the new
        // home before the empty state is checked.
        waitFor("the answer", () -> SERVER.requests().stream().anyMatch(r -> r.startsWith("GET /api/notifs/home/2")));
        waitFor("the empty state", () -> screen.findViewById(R.id.no_notifications).getVisibility() == View.VISIBLE);
        // back_to_dashboard must finish the activity.
        screen.findViewById(R.id.back_to_dashboard).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
