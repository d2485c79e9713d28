/*
 * Builds and posts one system notification from a NotificationData record. show picks the activity
 * to open by whether the app is in the background, wraps that intent in a PendingIntent, fills a
 * NotificationCompat builder from the record and, on API 26 and later, registers a high-importance
 * channel before posting. The record's id serves as both request code and notification id, so
 * posting an id that is already shown replaces the earlier notification.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.basic.Activity.HomeActivity;
import com.basic.Activity.SplashActivity;
import com.maheshwari.biodata.R;

public class NotificationHelper {

    public static NotificationCompat.BigTextStyle builderStyle = new NotificationCompat.BigTextStyle();

    public static void show(Context context, NotificationData data, int order) {

        // Open the splash or home screen with the notification payload
        Intent activityIntent = new Intent(context,
                AppUtils.isAppInBackground() ? SplashActivity.class :
                        HomeActivity.class);

        activityIntent.putExtra("NotificationData", data.payload);

        PendingIntent pendingIntent;
        // With CLEAR_TOP and SINGLE_TOP together, an instance of the target activity already in
        // the task is brought forward with the activities above it removed, and it gets the new
        // payload through onNewIntent instead of being recreated.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE exists only from API 23. The request code is the notification id, so
        // FLAG_UPDATE_CURRENT only replaces the extras of the PendingIntent of the same
        // notification, and each notification opens with its own payload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context,
                    data.id,
                    activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, data.id,
                    activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "0" given here is replaced by "matrimony_channel" further down before
            // build, so that is the channel the notification is posted on.
            builder = new NotificationCompat.Builder(context, "0");
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(context.getResources(), data.iconRes));
            builder.setBadgeIconType(data.color);

        } else {
            builder = new NotificationCompat.Builder(context);

        }

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration array is a 110 ms wait, then on 1250, off 100, on 1500, off 150. Priority
        // is order + 1: order 0 gives 1 (PRIORITY_HIGH) and order -1 gives 0 (PRIORITY_DEFAULT).
        // From API 26 the channel's settings take over from priority, sound, vibration and lights.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.title)
                .setContentText(data.text)
                .setAutoCancel(true)
                .setWhen(data.timestamp)
                .setTicker(data.text)
                .setColor(ContextCompat.getColor(context, R.color.theme_primary))
                .setSound(sound)
                .setVibrate(new long[]{110, 1250, 100, 1500, 150})
                .setLights(Color.RED, 3000, 3000)
                .setPriority(order + 1)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
               (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name and description, so
            // the channel ends up named after the latest notification's title and text while its
            // importance stays as first created.
            NotificationChannel channel =
                    new NotificationChannel("matrimony_channel", data.title, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(data.text);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("matrimony_channel");
        }

        notificationManager.notify(data.id, builder.build());
    }


    /**
     * show reads title, text, payload, id, iconRes, color and timestamp; notifications meant to
     * stay visible side by side need different ids.
     */
    public static class NotificationData {
        public String title;
        public String payload;
        public String subtitle;
        public int color;
        public int iconRes;
        public int id;
        public String text;
        public Uri sound;
        public long timestamp;
    }
}
