package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raldanex.cpp.AlarmReceiver;

/**
 * Schedules the reminder that AlarmReceiver shows.
 */
public class WakeupAlarmManager {

    private static final int THREE_DAYS_SECONDS = 3 * 86400;

    /**
     * Sets one alarm that many seconds from now. Its broadcast carries the 72-hour type for a
     * delay of three days or more and the 24-hour type otherwise. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one pending intent, so a new call replaces the pending alarm.
     */
    public static void sendRemind(Context context, int seconds) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(AlarmReceiver.ALARM_NOTIFY_TYPE_NAME, seconds >= THREE_DAYS_SECONDS
                ? AlarmReceiver.ALARM_NOTIFY_TYPE_72HOUR : AlarmReceiver.ALARM_NOTIFY_TYPE_24HOUR);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, operation);
    }
}
