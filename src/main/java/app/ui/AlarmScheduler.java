/*
 * Schedules a one-time wake-up broadcast to AlarmReceiver for one calendar day after the last
 * login time stored in PrefsStore, and cancels it again. scheduleDailyAlarm first calls
 * cancelAlarm with REQUEST_CODE, then builds its own PendingIntent. For AlarmManager to treat the
 * two as the same alarm, both methods must target the same receiver class with the same request
 * code. On M and later the alarm is set as an alarm clock whose info intent opens HomeActivity,
 * and before M it is an exact RTC_WAKEUP alarm.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util.DateUtils;
import app.util.PrefsStore;

import com.basic.Activity.HomeActivity;
import com.basic.ApplicationEx;
import com.basic.widgets.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;

public class AlarmScheduler {

    /**
     * Public and mutable, so scheduleDailyAlarm cancels and registers under whatever value it
     * holds at call time.
     */
    public static int REQUEST_CODE = 10;

    public static void scheduleDailyAlarm() {
        cancelAlarm(String.valueOf(REQUEST_CODE));
        // The trigger is the stored login moment plus one day, with the clock time kept, so a
        // login at 09:30 on the 4th fires at 09:30 on the 5th.
        Date lastLoginDate = DateUtils.parseDateTime(PrefsStore.getInstance().getString("last_login_time"));
        int requestCode = REQUEST_CODE;
        Context context=ApplicationEx.getSharedInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastLoginDate);
        // Adding to DAY_OF_YEAR rolls over month and year, so 31 December plus one becomes 1
        // January of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long triggerTime = calendar.getTimeInMillis();

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("request_code", requestCode);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE only exists from API 23, so older devices fall back to
        // FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clears any alarm registered with an equal PendingIntent, so at most one such alarm stays
        // pending.
        alarmManager.cancel(pendingIntent);
        // Launch your existing Activity
        Intent alarmIntent = new Intent(context, HomeActivity.class);
        PendingIntent showIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Used only as the alarm clock's show intent, which the system can offer to open the
            // app, and it never receives the broadcast.
            showIntent = PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            showIntent = PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            AlarmManager.AlarmClockInfo alarmInfo = new AlarmManager.AlarmClockInfo(
                    triggerTime,
                    showIntent
            );
            alarmManager.setAlarmClock(alarmInfo, pendingIntent);
        }
    }

    /**
     * The request code arrives as text, and anything that fails to parse becomes 0, so "10"
     * cancels the scheduled alarm while "abc" targets request code 0. AlarmManager matches alarms
     * by PendingIntent, and extras are not part of intent matching, so the request code and
     * receiver class are what must agree with scheduleDailyAlarm.
     */
    public static void cancelAlarm(String requestCode) {
        Context context=ApplicationEx.getSharedInstance();
        int requestCodeInt;
        try {
            requestCodeInt = Integer.parseInt(requestCode);
        } catch (Exception e) {
            requestCodeInt = 0;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("request_code", requestCodeInt);
        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCodeInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
