/*
 * Handles an alarm broadcast by posting one notification that reopens AppActivity, then asks
 * WakeupAlarmManager to schedule the next reminder so the alarms keep chaining. The alarm type
 * read from the incoming extras is passed on unchanged to the activity.
 */
package com.raldanex.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import blockpuzzle.gem.jewel.classic.gemspark.R;

import org.cocos2dx.cpp.WakeupAlarmManager;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra key shared by the alarm intent and the activity intent; the two int constants are the
     * values defined for it.
     */
    public static final String ALARM_NOTIFY_TYPE_NAME = "alarmTimeType";
    public static final int ALARM_NOTIFY_TYPE_24HOUR = 101;
    public static final int ALARM_NOTIFY_TYPE_72HOUR = 102;

    /**
     * One id is used for both the builder and the channel, so the notification lands on the
     * channel created below.
     */
    private static final String channel_id = "ID";
    private static final String channel_name = "NAME";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getInt returns 0 when the key is absent.
        int alarmTimeType = intent.getExtras().getInt(ALARM_NOTIFY_TYPE_NAME);

        Intent in = new Intent(context, AppActivity.class);
        in.putExtra(ALARM_NOTIFY_TYPE_NAME, alarmTimeType);
        // Request code 0 with FLAG_UPDATE_CURRENT means every alarm reuses one PendingIntent and
        // replaces its extras with the latest type.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channel_id)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("")
                        .setContentText("")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(contentIntent);

        Notification n = null;
        // Older API levels lack build(), so the deprecated getNotification is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            n = builder.build();
        } else {
            n = builder.getNotification();
        }
        // Flags are ORed in after building; auto-cancel removes the notification once it is
        // tapped.
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification on a missing channel is not shown, so the channel is
        // created before notify on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }

        // A fixed id makes a newer reminder replace an unread older one instead of stacking.
        nm.notify(1001, n);

        // 重新设置再发一条
        WakeupAlarmManager.sendRemind(context, 86400);
    }
}
