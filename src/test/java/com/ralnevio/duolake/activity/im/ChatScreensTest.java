/*
 * Runs the chat list and chat window against the test server, with the other party played by raw
 * HTTP posts to its send and receive endpoints. A message typed in the window is checked in three
 * places: the adapter rows, the local message tables and the server's stored messages. Tests cover
 * a normal exchange, a send while the server is down and its resend, and text-with-image messages
 * whose tap opens a page. They also cover grouped unread rows and the notification's tap target.
 * Most checks wait for asynchronous delivery instead of asserting at once.
 */
package com.ralnevio.duolake.activity.im;

import static com.ralnevio.duolake.activity.im.UnreadNotificationTest.sendAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.activity.WebViewActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.database.ChatMsgDB;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.ralnevio.duolake.enums.IMMsgSendStatus;
import com.ralnevio.duolake.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChatScreensTest extends ServerTestCase {

    /** The chat window as "chat with the seller" opens it for seller 2. */
    private ChatMsgWindowActivity openChatWithSeller() {
        // The entity describes seller 2 as a person; the window reads it from the intent to pick
        // its peer.
        ChatGroupMsgEntity seller = new ChatGroupMsgEntity();
        seller.setSenderId("2");
        seller.setSenderName("小李");
        seller.setSenderIcon("");
        seller.setSenderType(IMMsgFromType.PERSON.getValue());
        Intent intent = new Intent(BaseApplication.getInstance(), ChatMsgWindowActivity.class);
        intent.putExtra("KEY_CHATGROUPMSGENTITY", seller);
        return Robolectric.buildActivity(ChatMsgWindowActivity.class, intent).setup().get();
    }

    /**
     * A null convertView makes the adapter inflate a fresh row, so each call reflects current data
     * rather than a reused view.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(ChatMsgWindowActivity window, String text) {
        type(window.getWindow().getDecorView(), R.id.chatwindow_input_et, text);
        window.findViewById(R.id.chatwindow_send_btn).performClick();
    }

    /** What user uid's app would receive now, as the raw reply. */
    private String receiveAs(String uid) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.address() + "/im/receive").openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(("uid=" + uid).getBytes("UTF-8"));
        out.close();
        return new String(conn.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void theSellerGetsTheMessageAndTheReplyShowsAsItArrives() throws Exception {
        logIn("1");
        ChatMsgWindowActivity window = openChatWithSeller();
        final ListView list = window.findViewById(R.id.chatwindow_list);
        send(window, "这个还有货吗");
        assertEquals("", ((TextView) window.findViewById(R.id.chatwindow_input_et)).getText().toString());
        // While the message is still pending, the right-side status icon is shown.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_imagrc_right).getVisibility());

        // Both must hold: the server stored the text, and the row's pending icon is gone.
        waitUntil(() -> server.find("im_messages", "content", "这个还有货吗") != null
                && row(list, 0).findViewById(R.id.iv_imagrc_right).getVisibility() == View.GONE);
        assertEquals("这个还有货吗", text(row(list, 0), R.id.tv_chatcontent_right));
        String delivered = receiveAs("2");
        // The delivered reply carries the sender name of user 1 along with the text.
        assertTrue(delivered, delivered.contains("\"senderName\":\"湖边老王\"") && delivered.contains("这个还有货吗"));

        sendAs(server.address(), "2", "1", "有的，今天就能发");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("有的，今天就能发", text(row(list, 1), R.id.tv_chatcontent));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.retext_or_photo_right).getVisibility());
        // With the window open, the incoming reply counts as read, so user 1 has no unread
        // messages.
        assertEquals(0, ChatGroupMsgDB.getInstance(window).queryAllUnreadCount("1"));
    }

    @Test
    public void aMessageSentWhileDisconnectedIsStoredAsFailedAndResendsOnTap() throws Exception {
        logIn("1");
        final ChatMsgWindowActivity window = openChatWithSeller();
        final ListView list = window.findViewById(R.id.chatwindow_list);
        // A live connection is awaited first, so the disconnect that follows comes from stopping
        // the server.
        waitUntil(() -> ImConnection.getInstance().isConnected());
        server.stop();
        waitUntil(() -> !ImConnection.getInstance().isConnected());

        send(window, "在吗");
        waitUntil(() -> ChatMsgDB.getInstance(window).queryMsgs("1", "2").get(0).getMsgSendStatus()
                == IMMsgSendStatus.SENDFAILUR.getValue());
        View failed = row(list, 0).findViewById(R.id.iv_imagrc_right);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // Tapping the icon while the server is still down retries and fails again, so the status
        // is unchanged.
        failed.performClick();
        assertEquals(IMMsgSendStatus.SENDFAILUR.getValue(),
                ChatMsgDB.getInstance(window).queryMsgs("1", "2").get(0).getMsgSendStatus());

        // The new server has a new address, so the duolake.server property is pointed at it and
        // the field is replaced for later finds.
        server = StandInServer.start();
        System.setProperty("duolake.server", server.address());
        waitUntil(() -> ImConnection.getInstance().isConnected());
        row(list, 0).findViewById(R.id.iv_imagrc_right).performClick();
        waitUntil(() -> server.find("im_messages", "content", "在吗") != null
                && ChatMsgDB.getInstance(window).queryMsgs("1", "2").get(0).getMsgSendStatus()
                        == IMMsgSendStatus.SENDSUCCESS.getValue());
        // The resend reuses the stored row, so the list still holds one message.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_imagrc_right).getVisibility());
    }

    @Test
    public void aTextWithImageMessageOpensItsLink() throws Exception {
        logIn("1");
        ChatMsgWindowActivity window = openChatWithSeller();
        final ListView list = window.findViewById(R.id.chatwindow_list);
        // Two raw posts with contentType 1: one carries a url field, the other only a mapping
        // field, both URL-encoded.
        for (String link : new String[] {"url=http%3A%2F%2Fshop.example%2Fnew", "mapping=%E6%96%B0%E5%93%81"}) {
            HttpURLConnection conn = (HttpURLConnection) new URL(server.address() + "/im/send").openConnection();
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(("uid=2&to=1&content=%E6%96%B0%E5%93%81&contentType=1&" + link).getBytes("UTF-8"));
            out.close();
            conn.getInputStream().close();
        }
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View row = row(list, 0);
        assertEquals("新品", text(row, R.id.smail_title));
        assertEquals("查看详情", text(row, R.id.title_tetail));
        row.findViewById(R.id.lin_itext).performClick();
        // The link is opened from the application context, so the started intent is recorded on
        // the application's shadow, not the window's.
        Intent next = shadowOf(window.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url arrives decoded, and the page gets a fixed title.
        assertEquals("http://shop.example/new", next.getStringExtra("uri_key"));
        assertEquals("个人消息", next.getStringExtra("name"));

        // Without a link, a mapping that is not JSON opens nothing.
        row(list, 1).findViewById(R.id.lin_itext).performClick();
        assertNull(shadowOf(window.getApplication()).getNextStartedActivity());
    }

    @Test
    public void twoUnreadMessagesFromOneSenderShowAsOneRowAndReadingClearsThem() throws Exception {
        logIn("1");
        // The controller is kept so the list screen can later be paused and resumed.
        ActivityController<ChatMsgListActivity> controller = Robolectric.buildActivity(ChatMsgListActivity.class).setup();
        ChatMsgListActivity screen = controller.get();
        final ListView list = screen.findViewById(R.id.chatmsg_list);
        sendAs(server.address(), "2", "1", "还要吗");
        sendAs(server.address(), "2", "1", "明天就没货了");
        // Two messages from one sender collapse into one row whose badge reads 2.
        waitUntil(() -> list.getAdapter().getCount() == 1
                && "2".equals(text(row(list, 0), R.id.chatmsg_unreadcount)));
        View row = row(list, 0);
        assertEquals("小李", text(row, R.id.chatmsg_title));
        assertEquals("明天就没货了", text(row, R.id.chatmsg_content));
        assertEquals(View.GONE, row.findViewById(R.id.chatmsg_type).getVisibility());
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("2条未读消息", shadowOf(shadowOf(nm).getNotification(1001)).getContentText().toString());

        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Pausing the list before the window is built mirrors leaving it; the resume below is what
        // refreshes its badge.
        controller.pause();
        ChatMsgWindowActivity window = Robolectric.buildActivity(ChatMsgWindowActivity.class, open).setup().get();
        ListView messages = window.findViewById(R.id.chatwindow_list);
        // The window shows both messages, oldest first, and reading them removes notification
        // 1001.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("还要吗", text(row(messages, 0), R.id.tv_chatcontent));
        assertNull(shadowOf(nm).getNotification(1001));

        controller.resume();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.chatmsg_unreadcount).getVisibility());
    }

    @Test
    public void tappingTheNotificationOpensTheConversationList() throws Exception {
        logIn("1");
        // Getting the instance starts the connection, so the message below is received with no
        // chat screen open.
        ImConnection.getInstance();
        sendAs(server.address(), "2", "1", "在吗");
        final NotificationManager nm = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(1001) != null);
        shadowOf(nm).getNotification(1001).contentIntent.send();
        // Sending the pending intent only queues work; idling the main looper lets it run and
        // start the list screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(ChatMsgListActivity.class.getName(), next.getComponent().getClassName());
    }
}
