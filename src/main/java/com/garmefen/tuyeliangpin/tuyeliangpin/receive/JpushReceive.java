/*
 * Receives JPush broadcasts and acts on them by action. Registration and notification-received
 * events are only logged. A custom message is shown as a local notification, and an opened
 * notification launches MainActivity.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;

import org.xutils.common.util.LogUtil;

public class JpushReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			LogUtil.i("JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.i("接受到推送下来的自定义消息");
			receivingNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			LogUtil.i("接受到推送下来的通知");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.i("用户点击打开了通知");
			// 打开应用
			Intent open = new Intent(context, MainActivity.class);
			// A receiver has no activity task of its own, so starting an activity from its context
			// needs FLAG_ACTIVITY_NEW_TASK.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(open);
		}
	}

	private void receivingNotification(Context context, Bundle bundle) {
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The custom message text becomes the notification body, and the app name becomes its
		// title.
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		bundle.getString(JPushInterface.EXTRA_EXTRA);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);//默认的Notification对象
		builder.setContentText(message)//设置通知内容
			   .setSmallIcon(R.drawable.icon)
			   .setContentTitle(context.getResources().getString(R.string.app_name));
		
		builder.setDefaults(Notification.DEFAULT_SOUND);
		Notification n=builder.build();
		// The fixed id 1 means each new custom message replaces the previous notification instead
		// of adding another.
		manager.notify(1,n );
	}
}
