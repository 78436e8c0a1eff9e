/*
 * Builds a notification layout from PromoUtils, fills it with the text from a shared
 * AtomicReference and a fixed button label, and hands it to PromoUtils.postNotifications. Nothing
 * is posted when the text is blank or when the random draw comes up false.
 */
package app.remote.callbacks;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.belritix.discus.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.notify.PromoUtils;

// show notification
public final class NotificationUpdater implements Runnable {
    public final AtomicReference textRef;
    public final Context context;
    public final NotificationManager manager;
    public final PendingIntent pendingIntent;

    public NotificationUpdater(AtomicReference textRef, Context context, NotificationManager manager, PendingIntent pendingIntent) {
        this.textRef = textRef;
        this.context = context;
        this.manager = manager;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void run() {
        AtomicReference notificationText = this.textRef;
        Context context = this.context;
        NotificationManager notificationManager = this.manager;
        PendingIntent intent = this.pendingIntent;
        // post only when text not empty, and then only half of the time
        if (notificationText.get() != null && ((String) notificationText.get()).trim().length() > 0 && new Random().nextBoolean()) {
            RemoteViews layout = PromoUtils.createNotificationViews(context);
            layout.setCharSequence(R.id.notifyText, "setText", ((String) notificationText.get()).trim());
            layout.setTextViewText(R.id.notifyButton, "TAKE PART");
            // The manager and PendingIntent from construction are passed on unchanged together
            // with the layout.
            PromoUtils.postNotifications(context, notificationManager, intent, layout);
        }
    }
}
