/*
 * Keeps one status-bar notification in step with the stored user's unread chat-message count. A
 * synchronized lazy singleton holds one builder and one NotificationManager, both built from the
 * Context of the first getInstance call. Each showUnreadNotification call recounts unread messages
 * from ChatGroupMsgDB. At zero it cancels the notification; otherwise it reposts it under the same
 * id, so only one exists.
 */
package com.ralnevio.duolake.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.im.ChatMsgEntity;

public class NotificationHelper {

	private NotificationCompat.Builder builder;
	private NotificationManager manager;
	/**
	 * The id is fixed, so each notify replaces the previous notification and cancel removes it.
	 */
	private static int notificationId = 1001;
	private static NotificationHelper instance;
	
	private NotificationHelper(Context context){
		// The builder is reused across calls, so a setting made once stays set on later
		// notifications.
		builder = new NotificationCompat.Builder(context);
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static synchronized NotificationHelper getInstance(Context context){
		if(instance == null){
			instance = new NotificationHelper(context);
		}
		return instance;
	}
	
	private int queryUnreadCount(Context context){
		int msgCount = 0;
		// With no stored user the count stays 0, which removes the notification.
		LoginBean user = BaseApplication.getInstance().getUserPreference().getObject("APP_USER_KEY");
		if(user != null){
			msgCount = ChatGroupMsgDB.getInstance(context).queryAllUnreadCount(user.id);
		}
		return msgCount;
	}
	
	public void showUnreadNotification(Context context, ChatMsgEntity msg){
		int count = queryUnreadCount(context);
		String unreadStr =  HtmlTextUtils.formatCount(count);
		
		
		if(count == 0){
			manager.cancel(notificationId);
		}else{
			builder
			.setSmallIcon(R.drawable.ic_launcher)
			.setAutoCancel(true)
			.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
			.setWhen(System.currentTimeMillis())
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(unreadStr+"条未读消息")
			.setTicker("您有新的消息");
		
			Intent it = new Intent("com.ralnevio.duolake.MSG_ACTION_CLICK");
			// Request code 1 with FLAG_UPDATE_CURRENT makes every post reuse and update the same
			// PendingIntent. Tapping the notification sends a broadcast rather than starting an
			// activity.
			PendingIntent pi = PendingIntent.getBroadcast(context, 1, it, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
		
			Notification notification = builder.getNotification();
			manager.notify(notificationId, notification);
		}
	}
}
