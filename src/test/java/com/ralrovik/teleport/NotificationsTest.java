/*
 * Checks the announcements screen end to end. Two announcements are posted to the backend, and the
 * screen is opened from the dashboard's notifications item. Its list must show the later post
 * first, with its head, description and the date the backend stored. Clicking that row must swap
 * the list for a detail showing the same title, and back must bring the list view again.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.backend;
import static com.ralrovik.teleport.AppTestSupport.next;
import static com.ralrovik.teleport.AppTestSupport.waitFor;
import static com.ralrovik.teleport.ScreenSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.notifications.NotifictaionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void postedAnnouncementsAreListedAndOpen() {
        AppTestSupport.loggedIn("nina");
        // System.nanoTime makes the title unique per run, so a match on the first row can only
        // come from this post and not from an earlier one.
        String title = "Holiday hours " + System.nanoTime();
        AppTestSupport.post(backend().port(), "admin/postAnnouncement", "title", "Fuel surcharge", "description", "From Monday");
        AppTestSupport.post(backend().port(), "admin/postAnnouncement", "title", title, "description", "Closed on Friday");

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        AppTestSupport.click(dashboard, R.id.tvNotifications);
        NotifictaionsActivity notifications = next(dashboard, NotifictaionsActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotificationList);
        // Both rows must be attached before getChildAt(0) and getChildAt(1) are read; the adapter
        // check alone would pass while the list is still empty.
        waitFor("the announcements", () -> list.getAdapter() != null && list.getChildCount() >= 2);
        View newest = list.getChildAt(0);
        assertEquals(title, text(newest, R.id.tvHead));
        assertEquals("Closed on Friday", text(newest, R.id.tvDescription));
        // The expected date is what the backend recorded for the last announcement stored, the
        // second post, so the check holds whatever clock the backend stamps with.
        JsonObject posted = backend().store.announcements.get(backend().store.announcements.size() - 1);
        assertEquals(posted.get("announcement_date").getAsString(), text(newest, R.id.tvAnnouncementDate));
        assertEquals("Fuel surcharge", text(list.getChildAt(1), R.id.tvHead));

        newest.performClick();
        // The detail is recognised by the list view leaving the activity's hierarchy, not by a new
        // activity starting, so list and detail both live in NotifictaionsActivity.
        waitFor("the detail", () -> notifications.findViewById(R.id.rvNotificationList) == null);
        assertEquals(title, ((TextView) notifications.findViewById(R.id.tvHead)).getText().toString());
        notifications.onBackPressed();
        waitFor("the list again", () -> notifications.findViewById(R.id.rvNotificationList) != null);
    }
}
