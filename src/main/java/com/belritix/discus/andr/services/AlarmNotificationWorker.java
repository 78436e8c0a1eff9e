/*
 * A WorkManager job that posts a promo notification through PromoUtils on each run. It always
 * reports success, so WorkManager never retries it.
 */
package com.belritix.discus.andr.services;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.PromoUtils;

public class AlarmNotificationWorker extends Worker {

    /**
     * Kept so doWork can pass it to PromoUtils.
     */
    public final Context context;
    public AlarmNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public Result doWork() {
        Log.d("AlarmNotificationWorker", "PreRun");
        PromoUtils.showPromoNotification(context);
        Log.d("AlarmNotificationWorker", "PostRun");
        return Result.success();
    }
}
