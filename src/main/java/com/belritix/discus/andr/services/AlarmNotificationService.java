/*
 * Runs as a foreground service that keeps an ongoing notification posted and, while alive, passes
 * screen-unlock and screen-off broadcasts to an AlarmNotificationReceiver. onCreate registers that
 * receiver and enters the foreground, and onDestroy unregisters the same instance, so the field
 * must keep holding it between the two calls. onStartCommand reads a "typeAchievement" extra from
 * each start intent. When that extra matches the best_ads_viewer string, it posts a custom-view
 * prize notification plus a group summary. Every path returns START_STICKY.
 */
package com.belritix.discus.andr.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import app.notify.PromoUtils;
import androidx.core.app.NotificationCompat;

import com.belritix.discus.R;
import com.belritix.discus.andr.MainActivity;

public class AlarmNotificationService extends Service {

    /**
     * Assigned in onCreate and passed to unregisterReceiver in onDestroy, so both calls work on
     * the same registered object.
     */
    public AlarmNotificationReceiver broadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        broadcastReceiver = new AlarmNotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // USER_PRESENT is sent after the device is unlocked and SCREEN_OFF when the display turns
        // off; these reach the receiver only while the registration made here stands.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        registerReceiver(broadcastReceiver, intentFilter);

        Intent notificationIntent;
        PendingIntent contentIntent;


        notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the ongoing notification opens MainActivity.
        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, "Magic Blocks");
        notifyBuilder.setSmallIcon(R.drawable.service_icon);
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setContentIntent(contentIntent);

        notifyBuilder.setContentTitle("Magic Blocks informer");

        // An ongoing entry with a fixed zero time stays posted and alerts only once; it shares
        // ALARM_GROUP_KEY with the notifications posted in onStartCommand.
        notifyBuilder.setOngoing(true);
        notifyBuilder.setGroup("ALARM_GROUP_KEY");
        notifyBuilder.setOnlyAlertOnce(true);
        notifyBuilder.setWhen(0);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O, and this channel's id must equal the
        // "Magic Blocks" id already given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("Magic Blocks", "Magic Blocks", importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        final int MAGIC_NOTIFICATION_ID = 487;
        Notification note = notifyBuilder.build();

        // Id 487 differs from the 102 and -100 used in onStartCommand, so those posts never
        // replace the foreground entry.
        startForeground(MAGIC_NOTIFICATION_ID, note);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; it and an intent with no extras are ignored,
        // and restart is still requested.
        if(intent == null) return START_STICKY;

        Bundle bundle = intent.getExtras();
        if(bundle == null) return START_STICKY;
        String typeAchievement = bundle.getString("typeAchievement", "");

        Notification notification = null;

        // Only the best_ads_viewer achievement builds a notification; any other value leaves
        // notification null and reaches the log below.
        if(getString(R.string.best_ads_viewer).equals(typeAchievement)) {
             Intent notificationIntent = new Intent(this, MainActivity.class);
             PendingIntent contentIntent;
             contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

             NotificationCompat.Builder notifyBuilder;
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 // From O the builder targets channel "14112", which is created further down
                 // before notify; older versions have no channels, so null is passed.
                 notifyBuilder = new NotificationCompat.Builder(this, "14112");
             }else {
                 notifyBuilder = new NotificationCompat.Builder(this, (String) null);
             }

             // PromoUtils supplies the layout, and the icon, text and button label are filled in
             // here by view id.
             RemoteViews notifyView = PromoUtils.createNotificationViews(this);
             notifyView.setImageViewResource(R.id.notifyIcon, R.drawable.point_icon);
             notifyView.setCharSequence(R.id.notifyText, "setText", "New Prize! Check your Achievements");
             notifyView.setTextViewText(R.id.notifyButton, "CHECK!");
             long currentTime = System.currentTimeMillis();

            notifyBuilder.setSmallIcon(R.drawable.point_icon);
            // This second call replaces point_icon, so service_icon is the small icon used.
            notifyBuilder.setSmallIcon(R.drawable.service_icon);
            notifyBuilder.setCustomContentView(notifyView);
            notifyBuilder.setAutoCancel(true);
            notifyBuilder.setWhen(currentTime);
            notifyBuilder.setGroup("ALARM_GROUP_KEY");
            notifyBuilder.setContentIntent(contentIntent);
            notifyBuilder.setPriority(Notification.PRIORITY_HIGH);
             notification = notifyBuilder.build();
        }

        if(notification == null){
            Log.d("AlarmNotificationServ", "Unknown achievement type");
        }

        if (notification != null) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Create the NotificationChannel
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("14112", "Magic Blocks informer", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            // The fixed id 102 makes each new prize notification replace the previous one rather
            // than stack.
            mNotificationManager.notify(102, notification);
            final String GROUP_KEY_ALARM = "ALARM_GROUP_KEY";

            int NOTIFY_LIGHT_ID = -100;
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, "14112");
            notifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notifyBuilder.setContentText("Important information");
            notifyBuilder.setGroup(GROUP_KEY_ALARM);
            // A summary carrying the same group key lets the system bundle the group's entries
            // under one header; its id of -100 avoids clashing with 102 and 487.
            notifyBuilder.setGroupSummary(true);
            notification = notifyBuilder.build();
            mNotificationManager.notify(NOTIFY_LIGHT_ID, notification);
        }
        return START_STICKY;
    }

}
