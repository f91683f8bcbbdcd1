/*
 * Checks the daily reminder end to end. Launching must leave one alarm for AlarmReceiver a day
 * ahead. Delivering that alarm must post notification 1001, which opens AppActivity, and must arm
 * the next day's alarm.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raldanex.cpp.AlarmReceiver;
import com.raldanex.cpp.AppActivity;

import blockpuzzle.gem.jewel.classic.gemspark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static final long DAY_MILLIS = 86_400_000L;

    /** The one pending reminder alarm, which is due a day after the given time. */
    private static Intent reminderDueADayAfter(AlarmManager alarmManager, long from) {
        // Exactly one pending alarm is required, so at the end the re-armed reminder must replace
        // the first, because sending the broadcast by hand does not remove the old alarm from the
        // shadow.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // A minute of slack either way, as the app reads the clock during launch and the test only
        // afterwards: an alarm set for t + 86,400,000 passes as long as the test read the clock by
        // t + 60,000.
        assertEquals(from + DAY_MILLIS, alarm.getTriggerAtMs(), 60_000);
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void startSetsADailyReminderThatNotifiesAndSetsTheNext() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        TestSupport.launch();

        Intent reminder = reminderDueADayAfter(alarmManager, System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals(AlarmReceiver.ALARM_NOTIFY_TYPE_24HOUR, reminder.getIntExtra(AlarmReceiver.ALARM_NOTIFY_TYPE_NAME, 0));

        // Robolectric does not fire scheduled alarms, so the saved intent is sent directly and the
        // looper is idled so that the receiver runs.
        app.sendBroadcast(reminder);
        TestSupport.idleFor(0);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1001);
        assertEquals("ID", notification.getChannelId());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AlarmReceiver.ALARM_NOTIFY_TYPE_24HOUR, open.getIntExtra(AlarmReceiver.ALARM_NOTIFY_TYPE_NAME, 0));
        reminderDueADayAfter(alarmManager, System.currentTimeMillis());
    }
}
