/*
 * Checks that unread chat messages are grouped per sender in the local table and counted in
 * notification 1001. It also checks that the notice screen lists notices newest first. The static
 * sendAs posts a message as another user to the test server, and the chat screen tests use it too.
 */
package com.ralnevio.duolake.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.activity.MoreNotificationActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.utils.NotificationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class UnreadNotificationTest extends ServerTestCase {

    /** Sends a text as user from to user to, as that user's own app would. */
    static String sendAs(String serverAddress, String from, String to, String text) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverAddress + "/im/send").openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // Only the text is URL-encoded; from and to go into the form body as given.
        out.write(("uid=" + from + "&to=" + to + "&content=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
        out.close();
        // Reading the body waits for the server's reply before the connection is closed.
        String reply = new String(conn.getInputStream().readAllBytes(), "UTF-8");
        conn.disconnect();
        return reply;
    }

    @Test
    public void unreadMessagesRaiseTheNotificationAndItClearsAtZero() throws Exception {
        final BaseApplication app = BaseApplication.getInstance();
        logIn("1");
        // Getting the instance starts the connection that receives the two messages.
        ImConnection.getInstance();
        sendAs(server.address(), "2", "1", "还要吗");
        sendAs(server.address(), "2", "1", "明天就没货了");
        waitUntil(() -> ChatGroupMsgDB.getInstance(app).queryAllUnreadCount("1") == 2);

        List<ChatGroupMsgEntity> rows = ChatGroupMsgDB.getInstance(app).queryAll("1");
        // Both messages share one row for sender 2, which holds the later text.
        assertEquals(1, rows.size());
        assertEquals("小李", rows.get(0).getSenderName());
        assertEquals("明天就没货了", rows.get(0).getContent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("2条未读消息", shadowOf(n).getContentText().toString());
        // The content intent carries a custom click action rather than naming a screen.
        assertEquals("com.ralnevio.duolake.MSG_ACTION_CLICK",
                shadowOf(n.contentIntent).getSavedIntent().getAction());

        // Clearing the count in the table leaves the notification alone; showUnreadNotification
        // must run again, and with zero unread it removes 1001.
        ChatGroupMsgDB.getInstance(app).clearUnreadCount("1", "2");
        NotificationHelper.getInstance(app).showUnreadNotification(app, null);
        assertNull(shadowOf(nm).getNotification(1001));
    }

    @Test
    public void noticesAreListedNewestFirst() throws Exception {
        MoreNotificationActivity activity = Robolectric.buildActivity(MoreNotificationActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.notification_list);
        // Notice rows load asynchronously; the first row holds the newest time.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.point_time_tv);
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_notification);
        assertEquals("2026-12-10 08:15", time.getText().toString());
        assertEquals("系统将于今晚23点至次日1点维护，期间暂停下单。", text.getText().toString());
    }
}
