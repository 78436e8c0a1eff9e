/*
 * Each time a broadcast arrives, posts a promo notification with a one-in-eighty chance and then
 * asks PromoUtils to schedule the next alarm.
 */
package com.belritix.discus.andr.services;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.notify.PromoUtils;

import java.util.Random;

public class AlarmNotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("AlarmReceiver", "AlarmReceiver.onReceive()");

        Random ran = new Random();
        // nextInt(80) yields 0 to 79, so matching the single value 55 happens on about one call in
        // 80.
        int r = ran.nextInt(80);

        if(r == 55) {
            PromoUtils.showPromoNotification(context);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {
                // A scheduling failure is logged and swallowed, so onReceive still returns
                // normally.
                PromoUtils.scheduleAlarm(context, am);
            }catch (Exception e){
                Log.w("AlarmReceiver", e);
            }
        }
    }

}
