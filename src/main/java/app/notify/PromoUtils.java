/*
 * Collects static helpers for several unrelated parts of the app. On the notification path,
 * scheduleAlarm sets a broadcast 12 to 23 hours ahead, and showPromoNotification starts a remote
 * string fetch, reads a small state file, picks a message and posts it through postNotifications.
 * The message is either one of the fixed texts or one from applyRandomPromo, shown on the views
 * that createNotificationViews builds. Another group converts WorkManager enums to and from ints,
 * reads content URI triggers, and builds JSON signals about ad views, measuring positions with
 * getScreenLocation and converting sizes with r.f.a.a. The rest keeps sky and sun layers per size
 * in static fields, caches reflection handles for trace checks, draws outlined text, fetches
 * remote config values, follows redirects and logs under a shared tag prefix.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import app.ads.SceneManager;
import app.game.screen.SkyLayer;
import app.game.screen.SunLayer;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.TextPainter;
import app.remote.callbacks.LongConfigCallback;
import app.remote.callbacks.NotificationUpdater;
import app.remote.callbacks.RewardClaimCallback;
import app.remote.callbacks.StringConfigCallback;
import app.util.text.StringHelper;

import c.c.b.b.e.d_2;
import c.c.b.d.a.c0.a.t;
import c.c.b.d.a.y.a.r;
import c.c.b.d.a.y.a.s;
import c.c.b.d.a.y.a.s0;
import c.c.b.d.a.y.a.t3;
import c.c.b.d.a.y.c.p1;
import c.c.b.d.a.y.c.v0;
import c.c.b.d.k.a.ci1;
import c.c.b.d.k.a.eo2;
import c.c.b.d.k.a.fv;
import c.c.b.d.k.a.ge0;
import c.c.b.d.k.a.he0;
import c.c.b.d.k.a.mi1;
import c.c.b.d.k.a.ot;
import c.c.b.d.k.a.p80;
import c.c.b.d.k.a.pd2;
import c.c.b.d.k.a.re0;
import c.c.b.d.k.a.ro2;
import c.c.b.d.k.a.uo2;
import c.c.b.d.k.a.wt;
import c.c.b.d.k.a.zc2;
import c.c.b.d.k.a.zt2;
import c.c.b.d.k.g.l;
import c.c.b.d.k.g.n;
import c.c.b.d.k.g.r0;
import c.c.b.d.k.g.w0;

import com.belritix.discus.R;
import com.belritix.discus.andr.MainActivity;
import com.belritix.discus.andr.services.AlarmNotificationReceiver;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.internal.gtm.zzfa;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromoUtils {
    /**
     * Cached value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled together with
     * isTagEnabledMethod; it only holds a real value once that method field is non-null.
     */
    public static long traceTagApp;
    /**
     * Reflective handle to Trace.isTagEnabled(long). While it is null, isTraceEnabled first tries
     * Trace.isEnabled(); once it is set, every later call goes straight to reflection.
     */
    public static Method isTagEnabledMethod;
    /**
     * Single shared SkyLayer, rebuilt by obtainBitmapCache whenever the requested width or height
     * differs from the cached one.
     */
    public static SkyLayer bitmapCache;
    /**
     * Single shared SunLayer, rebuilt by obtainImageCache on any size change.
     */
    public static SunLayer imageCache;

    /**
     * Sets a wake-up broadcast to AlarmNotificationReceiver with action PUSH a random whole number
     * of hours from now: nextInt(12) gives 0 to 11, plus 12, so between 12 and 23 hours. The
     * PendingIntent always uses request code 0 and the same intent, so a later call yields the
     * same PendingIntent, and the alarm manager replaces the earlier alarm instead of adding
     * another.
     */
    public static void scheduleAlarm(Context context, AlarmManager alarmManager) {
        Intent alarmIntent = new Intent(context, AlarmNotificationReceiver.class);
        alarmIntent.setAction("PUSH");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        int hours = new Random().nextInt(12) + 12;
        long when = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(hours);
        // On API 23 and above the alarm may fire while the device is idle; older releases only
        // have setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, pi);
        }
    }

    /**
     * Builds and posts one promotional notification. It makes sure the channel exists and starts a
     * remote config fetch whose callback gets the manager and the same content intent. It then
     * picks a message from the saved state and posts it at once, without waiting for the fetch.
     */
    public static void showPromoNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel 14112 is created only once on API 26+, at high importance with lights and
        // vibration off. postNotifications posts to this channel id, so on those releases the
        // channel must exist before that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (manager.getNotificationChannel("14112") == null) {
                NotificationChannel channel = new NotificationChannel("14112", "Magic Blocks informer", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Shows all news from the Magic Blocks");
                channel.enableLights(false);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        // The fromNotification extra marks launches that come from this notification. Request code
        // 44457 with UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromNotification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 44457, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Failures while starting the fetch are only logged, so the local notification below is
        // still posted.
        try {
            AtomicReference<String> remoteConfig = new AtomicReference<>();
            PromoUtils.fetchRemoteString("globalEvent", remoteConfig, new NotificationUpdater(remoteConfig, context, manager, pendingIntent));
        } catch (Exception e) {
            Log.w("AlarmReceiver", e);
        }

        // These defaults apply when the state file is absent or unreadable: both counters are zero
        // and both flags false. lastShown equals now, which makes the elapsed time near zero, so
        // the stale-note branch is not taken.
        boolean state_scores = false;
        boolean state_privileges = false;
        long scoresValue = 0L;
        long privilegesValue = 0L;
        long lastShown = System.currentTimeMillis();

        // Each long is stored as its length in chars followed by its digits; each flag as a single char.
        File file = new File(context.getFilesDir(), "notification.bin");
        // Any read or parse failure deletes the file and keeps whatever values were already read.
        // This includes end of file, where read() returns -1 and the array size becomes negative.
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(file.getName())))) {
                // Each read() returns one char that is used as a count; for example, a char with
                // value 13 followed by 13 digit chars gives one long.
                char[] lastShownChars = new char[reader.read()];
                reader.read(lastShownChars);
                lastShown = Long.parseLong(String.valueOf(lastShownChars));
                char[] scoresChars = new char[reader.read()];
                reader.read(scoresChars);
                scoresValue = Long.parseLong(String.valueOf(scoresChars));
                // A flag is set only when its char has the value 1, not the digit '1'.
                state_scores = reader.read() == 1;
                char[] privilegesChars = new char[reader.read()];
                reader.read(privilegesChars);
                privilegesValue = Long.parseLong(String.valueOf(privilegesChars));
                state_privileges = reader.read() == 1;
            } catch (Exception e) {
                Log.w("State", e);
                file.delete();
            }
        }
        // The leaderboard prompt needs both saved counters to be non-zero; either flag being set
        // enables the changed-list message.
        boolean newPlayers = privilegesValue != 0L && scoresValue != 0L;
        boolean oldNews = state_scores | state_privileges;

        long time = System.currentTimeMillis() - lastShown;
        // The staleness threshold is drawn anew on each call, between 12 and 23 hours, so the same
        // gap can count as stale on one call and not on the next.
        int hours = new Random().nextInt(12) + 12;
        boolean oldNote = time > TimeUnit.HOURS.toMillis(hours);

        // Messages are chosen in this order: a stale note takes a coin flip for a random promo;
        // otherwise, both counters being non-zero give the leaderboard prompt; otherwise, a set
        // flag takes a coin flip for the changed-list text; all remaining cases fall back to a
        // random promo.
        RemoteViews layout = createNotificationViews(context);
        if (oldNote && new Random().nextBoolean()) {
            applyRandomPromo(layout);
        } else if (newPlayers) {
            layout.setCharSequence(R.id.notifyText, "setText", "Post your progress in Leader Board!");
            layout.setTextViewText(R.id.notifyButton, "LOGIN!");
        } else if (oldNews && new Random().nextBoolean()) {
            layout.setCharSequence(R.id.notifyText, "setText", "List of leader is Changed!");
            layout.setTextViewText(R.id.notifyButton, "WATCH!");
        } else {
            applyRandomPromo(layout);
        }
        postNotifications(context, manager, pendingIntent, layout);
    }

    /**
     * Picks one of two promos with equal odds; only the second replaces the icon set by
     * createNotificationViews with get_icon.
     */
    public static void applyRandomPromo(RemoteViews layout) {
        if (new Random().nextBoolean()) {
            layout.setCharSequence(R.id.notifyText, "setText", "Game time with the Magic Blocks!");
            layout.setTextViewText(R.id.notifyButton, "START!");
        } else {
            layout.setImageViewResource(R.id.notifyIcon, R.drawable.get_icon);
            layout.setCharSequence(R.id.notifyText, "setText", "Click Get and receive points!");
            layout.setTextViewText(R.id.notifyButton, "GET!");
        }
    }

    /**
     * Base layout shared by every promo: the default icon, the button text colour and the root
     * background. Callers then set the message and the button text, since no text is set here.
     */
    public static RemoteViews createNotificationViews(Context context) {
        RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.notification_bar);
        layout.setImageViewResource(R.id.notifyIcon, R.drawable.notif_icon);
        int textColor = Color.parseColor("#d53066");
        layout.setTextColor(R.id.notifyButton, textColor);
        layout.setImageViewResource(R.id.notifyRoot, R.drawable.notify_image_shape_fill);
        return layout;
    }

    /**
     * Posts the message under id 102 and a group summary under id -100, both in group
     * ALARM_GROUP_KEY on channel 14112, so the system can bundle them. The content intent is set
     * only on the message, not on the summary.
     */
    public static void postNotifications(Context context, NotificationManager manager, PendingIntent pendingIntent, RemoteViews layout) {
        long time = System.currentTimeMillis();
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "14112");
        notification.setSmallIcon(R.drawable.service_icon);
        notification.setCustomContentView(layout);
        notification.setAutoCancel(true);
        notification.setWhen(time);
        notification.setGroup("ALARM_GROUP_KEY");
        notification.setContentIntent(pendingIntent);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Cancelling id 102 first removes any earlier promo, so the new one is posted as a fresh
        // notification rather than as an in-place update.
        manager.cancel(102);
        manager.notify(102, notification.build());

        NotificationCompat.Builder groupNotification = new NotificationCompat.Builder(context, "14112");
        groupNotification.setSmallIcon(R.mipmap.ic_launcher);
        groupNotification.setContentText("Important information");
        groupNotification.setGroup("ALARM_GROUP_KEY");
        groupNotification.setGroupSummary(true);

        manager.notify(-100, groupNotification.build());
    }

    /**
     * Does nothing unless the boolean config value wt.q5 is true. Otherwise it runs a t task built
     * from the arguments on the re0.a executor, so this call returns before that task finishes.
     */
    public static void updateState(mi1 workCenter, ci1 continuation, String tag, Pair... pairs) {
        if (!((Boolean) s.d.c.a(wt.q5))) return;
        re0.a.execute(new t(workCenter, continuation, tag, pairs));
    }

    /**
     * Returns the enum ordinal for ordinals 0 to 5 and throws for any other. toWorkState is the
     * reverse table, mapping 0 to 5 back to ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED and
     * CANCELLED.
     */
    public static int stateToInt(WorkInfo.State state) {
        switch (state.ordinal()) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
        }
        throw new IllegalArgumentException("Could not convert " +  state + " to int");
    }

    /**
     * Turns a stored int code back into a NetworkType; any value outside 0 to 5 throws.
     */
    public static NetworkType toNetworkType(int type) {
        switch (type) {
            case 0: {
                return NetworkType.NOT_REQUIRED;
            }
            case 1: {
                return NetworkType.CONNECTED;
            }
            case 2: {
                return NetworkType.UNMETERED;
            }
            case 3: {
                return NetworkType.NOT_ROAMING;
            }
            case 4: {
                return NetworkType.METERED;
            }
            // TEMPORARILY_UNMETERED is returned only on API 30 and above; below that, code 5
            // breaks out of the switch and reaches the exception.
            case 5: {
                if (Build.VERSION.SDK_INT >= 30) {
                    return NetworkType.TEMPORARILY_UNMETERED;
                }
                break;
            }
        }

        throw new IllegalArgumentException("Could not convert " + type  + " to NetworkType");
    }

    /**
     * Only 0 and 1 are valid codes; anything else throws, so stored data must use the same
     * numbering.
     */
    public static BackoffPolicy toBackoffPolicy(int type) {
        switch (type) {
            case 0: {
                return BackoffPolicy.EXPONENTIAL;
            }
            case 1: {
                return BackoffPolicy.LINEAR;
            }
        }
        throw new IllegalArgumentException("Could not convert " + type + " to BackoffPolicy");
    }

    /**
     * As with backoff policies, only codes 0 and 1 map to a value, and every other code throws.
     */
    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int type) {
        switch (type) {
            case 0: {
                return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            }
            case 1: {
                return OutOfQuotaPolicy.DROP_WORK_REQUEST;
            }
        }
        throw new IllegalArgumentException("Could not convert " + type + " to OutOfQuotaPolicy");
    }

    /**
     * Throws for any code outside 0 to 5.
     */
    public static WorkInfo.State toWorkState(int type) {
        switch (type) {
            case 0: {
                return WorkInfo.State.ENQUEUED;
            }
            case 1: {
                return WorkInfo.State.RUNNING;
            }
            case 2: {
                return WorkInfo.State.SUCCEEDED;
            }
            case 3: {
                return WorkInfo.State.FAILED;
            }
            case 4: {
                return WorkInfo.State.BLOCKED;
            }
            case 5: {
                return WorkInfo.State.CANCELLED;
            }
        }
        throw new IllegalArgumentException("Could not convert " + type + " to State");
    }

    /**
     * Returns false only when flag q2 is on, flag r2 is off and the version exceeds 15299999. For
     * example, 15300000 is refused under those flags and accepted if either flag differs.
     */
    public static boolean isSdkVersionAllowed(int sdkVersion) {
        ot sdkCheckFlag = wt.q2;
        s d = s.d;
        if ((Boolean) d.c.a(sdkCheckFlag) && !(Boolean) d.c.a(wt.r2) && sdkVersion > 15299999) return false;
        return true;
    }

    /**
     * Decides in three steps. The zc2 object's O field must be true. If config T5 is on, the
     * boolean W5 decides alone. Otherwise the package name must exactly equal one of the pieces
     * that uo2 yields from the U5 string with ';' as separator; for example, U5 a.b;c.d and
     * package c.d give true.
     */
    public static boolean isPackageAllowed(Context context, zc2 zzfcVar) {
        if (!zzfcVar.O) return false;

        ot forceFlag = wt.T5;
        s d = s.d;
        if ((Boolean) d.c.a(forceFlag)) return (Boolean) d.c.a(wt.W5);

        String allowedPackages = (String) d.c.a(wt.U5);
        // An empty list or a null context is refused before any splitting.
        if (allowedPackages.isEmpty() || context == null) return false;

        String packageName = context.getPackageName();
        for (String str : (Iterable<String>) (ro2) uo2.a(new eo2(';')).b(allowedPackages)) {
            if (str.equals(packageName)) return true;
        }
        return false;
    }

    /**
     * Starts an update of ad debug logging only when fv.a reads true, the global
     * development_settings_enabled setting is non-zero and ge0.c_4 is still false. A failure to
     * read the setting counts as disabled.
     */
    public static void logAdDebugEnablement(Context context) {
        boolean isDebugSettingEnabled = false;
        if ((Boolean) fv.a.e()) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    isDebugSettingEnabled = true;
                }
            } catch (Exception e) {
                he0.h("Fail to determine debug setting.", e);
            }
        }
        if (!isDebugSettingEnabled) return;
        boolean isDebugLoggingAlreadyEnabled;
        // ge0.c_4 is read under the ge0.b lock, so this check sees a value that was written under
        // the same lock.
        synchronized (ge0.b) {
            isDebugLoggingAlreadyEnabled = ge0.c_4;
        }
        if (isDebugLoggingAlreadyEnabled) return;

        // The future obtained from v0 is passed with a label to h1; this method does not wait for
        // it.
        zt2 updateFuture = new v0(context).b();
        he0.f("Updating ad debug logging enablement.");
        c.c.b.d.e.a_2.h1(updateFuture, "AdDebugLogUpdater.updateEnablement");
    }

    /**
     * Returns a JSON object with asset_id and with click_point holding the start and end
     * coordinates, each passed through r.f.a.a with the context. If filling the point fails,
     * clickPoint stays null, and putting null removes the key in org.json, so click_point is left
     * out. The object is still returned after a later failure.
     */
    public static JSONObject buildClickSignals(String assetId, Context context, Point start, Point end) {
        JSONObject signals = null;
        try {
            signals = new JSONObject();
            JSONObject point = new JSONObject();
            JSONObject clickPoint = null;

            try {
                point.put("x", r.f.a.a(context, end.x));
                point.put("y", r.f.a.a(context, end.y));
                point.put("start_x", r.f.a.a(context, start.x));
                point.put("start_y", r.f.a.a(context, start.y));
                clickPoint = point;
            } catch (JSONException e) {
                he0.e("Error occurred while putting signals into JSON object.", e);
            }

            signals.put("click_point", clickPoint);
            signals.put("asset_id", assetId);
        } catch (Exception e) {
            he0.e("Error occurred while grabbing click signals.", e);
        }
        return signals;
    }

    /**
     * Converts raw screen coordinates into coordinates relative to the view's top-left corner on
     * screen, truncating the floats; for example, raw (300.7, 500) with the view at (100, 200)
     * gives (200, 300).
     */
    public static Point relativeTouchPoint(MotionEvent event, View view) {
        int[] location = getScreenLocation(view);
        return new Point((int) event.getRawX() - location[0], (int) event.getRawY() - location[1]);
    }

    /**
     * The flags and type passed to the constructor are overwritten below: the flags come from
     * config value V5 and the type is set to 2.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);
        layoutParams.flags = (Integer) s.d.c.a(wt.V5);
        layoutParams.type = 2;
        layoutParams.gravity = 8388659;
        return layoutParams;
    }

    /**
     * A null view gives an empty object. A null context or a missing keyguard service reports
     * is_keyguard_locked as false. On a JSON error, the keys already put remain.
     */
    public static JSONObject buildLockScreenSignals(Context context, View analyzedView) {
        JSONObject info = new JSONObject();
        if (analyzedView == null) return info;
        try {
            info.put("can_show_on_lock_screen", p1.x(analyzedView));

            boolean isKeyguardLocked = false;
            if (context != null) {
                Object systemService = context.getSystemService("keyguard");
                KeyguardManager keyguardManager;
                if (systemService == null || !(systemService instanceof KeyguardManager)) {
                    keyguardManager = null;
                } else {
                    keyguardManager = (KeyguardManager) systemService;
                }

                if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                    isKeyguardLocked = true;
                }
            }
            info.put("is_keyguard_locked", isKeyguardLocked);
        } catch (JSONException e) {
            he0.g("Unable to get lock screen information");
        }
        return info;
    }

    /**
     * Flag S5 chooses the test. When it is on, any ScrollView ancestor counts. When it is off, the
     * view needs an AdapterView ancestor and a position in it, since getPositionForView returns -1
     * for views it does not hold. Any exception is swallowed, leaving contained_in_scroll_view
     * absent.
     */
    public static JSONObject buildScrollViewSignals(View view) {
        JSONObject signals = new JSONObject();
        if (view == null) return signals;
        try {
            boolean isInScrollView = false;
            if ((Boolean) s.d.c.a(wt.S5)) {
                ViewParent parent;
                // The loop body is empty: the loop only climbs parents until it finds a ScrollView
                // or passes the root, leaving parent null when none is found.
                for (parent = view.getParent(); parent != null && !(parent instanceof ScrollView); parent = parent.getParent()) {}

                if (parent != null) isInScrollView = true;
            } else {
                ViewParent parent;
                for (parent = view.getParent(); parent != null && !(parent instanceof AdapterView); parent = parent.getParent()) {}

                int position = parent == null ? -1 : ((AdapterView) parent).getPositionForView(view);
                if (position != -1) isInScrollView = true;
            }

            signals.put("contained_in_scroll_view", isInScrollView);
        } catch (Exception ignored) {}
        return signals;
    }

    /**
     * Alternates characters, starting with the first string, which must be the same length as the
     * second or exactly one longer; any other difference throws. For example, ace and bd give
     * abcde, and ab with ab gives aabb.
     */
    public static String interleaveStrings(String inputString1, String inputString2) {
        if (inputString1.length() - inputString2.length() < 0 || inputString1.length() - inputString2.length() > 1) throw new IllegalArgumentException("Invalid input received");

        StringBuilder interleavedString = new StringBuilder(inputString1.length() + inputString2.length());
        for (int i = 0; i < inputString1.length(); i++) {
            interleavedString.append(inputString1.charAt(i));
            // When the first string is one longer, its last character has no partner and is
            // appended alone.
            if (inputString2.length() > i) interleavedString.append(inputString2.charAt(i));
        }
        return interleavedString.toString();
    }

    /**
     * Converts a rect into width, height and top-left position, each through r.f.a.a, labelled as
     * relative to self; JSON errors go to the caller.
     */
    public static JSONObject buildRectJson(Context context, Rect rect) throws JSONException {
        JSONObject bounds = new JSONObject();
        bounds.put("width", r.f.a.a(context, rect.right - rect.left));
        bounds.put("height", r.f.a.a(context, rect.bottom - rect.top));
        bounds.put("x", r.f.a.a(context, rect.left));
        bounds.put("y", r.f.a.a(context, rect.top));
        bounds.put("relative_to", "self");
        return bounds;
    }

    /**
     * Builds one JSON entry per asset name whose weakly held view is still alive; views that have
     * been collected are skipped. Positions are screen locations minus the ad view's, so they are
     * relative to the ad view.
     */
    public static JSONObject buildAssetViewsJson(Context context, Map assetNameViewRef, Map assetNameViewClickable, View adView) {
        JSONObject assetViews = new JSONObject();
        if (assetNameViewRef == null || adView == null) return assetViews;
        int[] adViewLocation = getScreenLocation(adView);
        for (Map.Entry assets : (Set<Map.Entry>) assetNameViewRef.entrySet()) {
            View view = (View) ((WeakReference) assets.getValue()).get();
            if (view != null) {
                int[] location = getScreenLocation(view);
                JSONObject frame = new JSONObject();
                JSONObject assetInfo = new JSONObject();
                try {
                    assetInfo.put("width", r.f.a.a(context, view.getMeasuredWidth()));
                    assetInfo.put("height", r.f.a.a(context, view.getMeasuredHeight()));

                    assetInfo.put("x", r.f.a.a(context, location[0] - adViewLocation[0]));
                    assetInfo.put("y", r.f.a.a(context, location[1] - adViewLocation[1]));
                    assetInfo.put("relative_to", "ad_view");
                    frame.put("frame", assetInfo);

                    JSONObject visibleBounds;
                    Rect visibleRect = new Rect();
                    // When no part of the view is visible, visible_bounds gets zero size at the
                    // frame position instead of a rect.
                    if (view.getLocalVisibleRect(visibleRect)) {
                        visibleBounds = buildRectJson(context, visibleRect);
                    } else {
                        visibleBounds = new JSONObject();
                        visibleBounds.put("width", 0);
                        visibleBounds.put("height", 0);
                        visibleBounds.put("x", r.f.a.a(context, location[0] - adViewLocation[0]));
                        visibleBounds.put("y", r.f.a.a(context, location[1] - adViewLocation[1]));
                        visibleBounds.put("relative_to", "ad_view");
                    }
                    frame.put("visible_bounds", visibleBounds);

                    // Text views also report their current colour, their text size in pixels and
                    // their text.
                    if (view instanceof TextView) {
                        TextView text = (TextView) view;
                        frame.put("text_color", text.getCurrentTextColor());
                        frame.put("font_size", text.getTextSize());
                        frame.put("text", text.getText());
                    }
                    // An asset counts as clickable only if its name is a key in the clickable map
                    // and the view itself is clickable; a null map makes every asset
                    // non-clickable.
                    boolean isClickable = assetNameViewClickable != null && assetNameViewClickable.containsKey(assets.getKey()) && view.isClickable();
                    frame.put("is_clickable", isClickable);
                    // The entry is added last, so a JSON failure partway through leaves that asset
                    // out entirely.
                    assetViews.put((String) assets.getKey(), frame);
                } catch (JSONException e) {
                    he0.g("Unable to get asset views information");
                }
            }
        }
        return assetViews;
    }

    /**
     * Reports the view's frame and visible bounds and, under flag B4, a template type. A null view
     * returns an empty object before the template step.
     */
    public static JSONObject buildNativeViewSignals(Context context, View view) {
        JSONObject nativeViewsInfo = new JSONObject();
        if (view == null) return nativeViewsInfo;
        try {
            int[] savedViewDimensions = getScreenLocation(view);
            int[] adDimensions = {view.getMeasuredWidth(), view.getMeasuredHeight()};
            // The maximum visible size is the smallest measured size among the view and all its
            // ViewGroup ancestors; for example, a 500 px wide view inside a 320 px parent gives
            // 320, before r.f.a.a conversion.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                adDimensions[0] = Math.min(parentViewGroup.getMeasuredWidth(), adDimensions[0]);
                adDimensions[1] = Math.min(parentViewGroup.getMeasuredHeight(), adDimensions[1]);
            }
            JSONObject frame = new JSONObject();
            frame.put("width", r.f.a.a(context, view.getMeasuredWidth()));
            frame.put("height", r.f.a.a(context, view.getMeasuredHeight()));
            frame.put("x", r.f.a.a(context, savedViewDimensions[0]));
            frame.put("y", r.f.a.a(context, savedViewDimensions[1]));
            frame.put("maximum_visible_width", r.f.a.a(context, adDimensions[0]));
            frame.put("maximum_visible_height", r.f.a.a(context, adDimensions[1]));
            frame.put("relative_to", "window");
            nativeViewsInfo.put("frame", frame);

            JSONObject visibleBounds;
            Rect visibleRect = new Rect();
            // getGlobalVisibleRect returns false when nothing is visible; in that case zero size
            // at the view's location is reported.
            if (view.getGlobalVisibleRect(visibleRect)) {
                visibleBounds = buildRectJson(context, visibleRect);
            } else {
                visibleBounds = new JSONObject();
                visibleBounds.put("width", 0);
                visibleBounds.put("height", 0);
                visibleBounds.put("x", r.f.a.a(context, savedViewDimensions[0]));
                visibleBounds.put("y", r.f.a.a(context, savedViewDimensions[1]));
                visibleBounds.put("relative_to", "window");
            }
            nativeViewsInfo.put("visible_bounds", visibleBounds);
        } catch (Exception e) {
            he0.g("Unable to get native ad view bounding box");
        }

        ot templateFlag = wt.B4;
        if ((Boolean) s.d.c.a(templateFlag)) {
            String adapterClassName = "";
            // The parent is asked by reflection for getTemplateTypeName; if it has no such method,
            // the name stays empty and gives template type 0.
            ViewParent parent = view.getParent();
            if (parent != null) {
                try {
                    adapterClassName = (String) parent.getClass().getMethod("getTemplateTypeName").invoke(parent);
                } catch (NoSuchMethodException e) {
                    // The parent is not a native template view.
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                    he0.e("Cannot access method getTemplateTypeName: ", e);
                }
            }

            try {
                int templateId;
                // Maps the name to a code: small_template gives 1, medium_template gives 2, and
                // anything else gives 0. The hash switch only selects candidates, and equals
                // confirms each one.
                switch (adapterClassName.hashCode()) {
                    case -2066603854: if (adapterClassName.equals("small_template")) { templateId = 0; break; }
                    case 2019754500: if (adapterClassName.equals("medium_template")) { templateId = 1; break; }
                    default: templateId = -1;
                }
                switch (templateId) {
                    case 0: nativeViewsInfo.put("native_template_type", 1); break;
                    case 1: nativeViewsInfo.put("native_template_type", 2); break;
                    default: nativeViewsInfo.put("native_template_type", 0);
                }
            } catch (JSONException e) {
                he0.e("Could not log native template signal to JSON", e);
            }
        }
        return nativeViewsInfo;
    }

    /**
     * Returns {0, 0} for a null view instead of failing, so callers see an origin position.
     */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Draws one line of outlined text into a new bitmap and wraps it in a Body. Zero for the
     * colours, the stroke width or the font means the default: white fill, black stroke, width 2
     * and the bundled font.
     */
    public static Body createTextBitmap(Context context, String textFill, int colorFill, int colorStroke, int widthStroke, int fontId) {

        int textSize = 24;

        if (colorFill == 0) colorFill = Color.WHITE;
        if (colorStroke == 0) colorStroke = Color.BLACK;
        if (widthStroke == 0) widthStroke = 2;
        if (fontId == 0) fontId = R.font.wendy_one_egular;

        Paint paintText = new Paint();
        paintText.setTypeface(ResourcesCompat.getFont(context, fontId));
        paintText.setTextSize(scaleDp(textSize));
        String[] textLines = {textFill};
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        int textWidth = 0;
        int textHeight = 0;
        // The loop runs for one line only. It adds the line height plus half of it as spacing, and
        // the half is taken off again below, so the final height equals the line height; for
        // example, a 30 px tall line gives 45, then 30.
        for (int i = 0; i < 1; i ++) {
            String line = textLines[i];
            paintText.getTextBounds(line, 0, line.length(), bounds);
            if (textWidth < bounds.width()) textWidth = bounds.width();
            textHeight += bounds.height();
            textHeight += bounds.height() / 2;
        }
        int[] size = new int[]{textWidth, textHeight - bounds.height() / 2};
        // Padding of scaleDp(24) on each dimension leaves room for the stroke offsets; with scale
        // 2 and text 100 by 30 px, the bitmap is 148 by 78.
        int textureWidth = size[0] + scaleDp(textSize);
        int textureHeight = size[1] + scaleDp(textSize);
        Bitmap texture = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        BitmapSprite sprite = new BitmapSprite(texture);
        TextPainter textPainter = new TextPainter(sprite.createCanvas());
        textPainter.paint = paintText;
        // textLeft and textCenter are the bitmap's centre point, used as the anchor for all five
        // draws.
        int textLeft = sprite.getWidth() / 2;
        int textCenter = sprite.getHeight() / 2;
        // Draw the stroke as four offset copies, then the fill on top.
        textPainter.paint.setColor(colorStroke);
        // Four copies shifted by scaleDp(widthStroke) right, left, down and up form the outline;
        // with the default width 2 and scale 2, each shift is 4 px.
        textPainter.drawText(textFill, textLeft + scaleDp(widthStroke), textCenter, textSize);
        textPainter.drawText(textFill, textLeft - scaleDp(widthStroke), textCenter, textSize);
        textPainter.drawText(textFill, textLeft, textCenter + scaleDp(widthStroke), textSize);
        textPainter.drawText(textFill, textLeft, textCenter - scaleDp(widthStroke), textSize);
        textPainter.paint.setColor(colorFill);
        textPainter.drawText(textFill, textLeft, textCenter, textSize);
        return new Body(1, sprite);
    }

    /**
     * Reads a count followed by that many URI and flag pairs. A null array returns an empty set.
     * An IOException partway through returns the triggers read so far, and equal triggers collapse
     * into one entry in the set.
     */
    public static Set<Constraints.ContentUriTrigger> readContentUriTriggers(byte[] bytes) {
        Set<Constraints.ContentUriTrigger> triggers = new HashSet<>();
        if (bytes == null) {
            return triggers;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectStream = null;
        try {
            objectStream = new ObjectInputStream(byteStream);
            // A count followed by entries of a URI and a boolean flag.
            for (int count = objectStream.readInt(); count > 0; count--) {
                Uri uri = Uri.parse(objectStream.readUTF());
                boolean flag = objectStream.readBoolean();
                triggers.add(new Constraints.ContentUriTrigger(uri, flag));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed in finally, so they are released whether reading succeeded
            // or not; errors on close are only printed.
            if (objectStream != null) {
                try {
                    objectStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                byteStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return triggers;
    }

    /**
     * Returns the shared SkyLayer, building a new one and loading its textures when none exists or
     * the size differs. The old cloud texture slots are cleared before the layer is replaced. The
     * method synchronizes on the class, as peekBitmapCache does.
     */
    public static synchronized SkyLayer obtainBitmapCache(Context context, int width, int height) {
        if (bitmapCache == null || width != bitmapCache.width || height != bitmapCache.height) {
            if (bitmapCache != null) {
                Arrays.fill(bitmapCache.cloudTextures, null);
            }
            bitmapCache = new SkyLayer(context, width, height, null);
            SkyLayer.loadTextures(bitmapCache);
        }
        return bitmapCache;
    }

    /**
     * Returns the cached layer without building one, so the result is null until obtainBitmapCache
     * has run.
     */
    public static synchronized SkyLayer peekBitmapCache(){
        return bitmapCache;
    }

    /**
     * Follows the same rule as obtainBitmapCache for SunLayer: a size change drops the old cloud
     * and sun images, then builds and loads a new layer.
     */
    public static synchronized SunLayer obtainImageCache(Context context, int width, int height) {
        if (imageCache == null || width != imageCache.width || height != imageCache.height) {
            if (imageCache != null) {
                imageCache.cloudImage = null;
                imageCache.sunImage = null;
            }
            imageCache = new SunLayer(context, width, height, null);
            SunLayer.loadTextures(imageCache);
        }
        return imageCache;
    }

    /**
     * Uses Trace.isEnabled() where available, else falls back to Trace.isTagEnabled(TRACE_TAG_APP) via reflection.
     */
    @SuppressLint("NewApi")
    public static boolean isTraceEnabled() {
        // Until the reflective method is cached, Trace.isEnabled() is tried first; on releases
        // without it, the error is caught and the reflective path runs.
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {}
        boolean enabled = false;
        try {
            // The field and the method are looked up once and kept in static fields; after that,
            // every call skips Trace.isEnabled() and uses reflection.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled is rethrown as itself when it is a
            // RuntimeException and wrapped otherwise. Lookup failures are only logged and give
            // false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return enabled;
    }

    /**
     * Sends an r0 request through the internal client behind the Play Games achievements client.
     * On success it hands the key, the client and the activity to RewardClaimCallback; no failure
     * listener is attached here.
     */
    public static void claimReward(Activity activity, String key) {
        AchievementsClient client = PlayGames.getAchievementsClient();
        n internalClient = ((w0) client).a;
        r0 request = new r0(true);
        internalClient.a.c(new l(request)).addOnSuccessListener(new RewardClaimCallback(key, client, activity));
    }

    /**
     * Sets a minimum fetch interval of 3600 seconds, one hour, applies those settings on the
     * config executor, then fetches and activates. LongConfigCallback receives the config, the key
     * and the reference on completion. Errors while starting are logged, and the reference is not
     * touched here.
     */
    public static void fetchRemoteLong(String key, AtomicReference<Long> reference) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
            Tasks.call(config.executor, new c.c.d.w.a_2(config, settings));
            config.fetchAndActivate().addOnCompleteListener(new LongConfigCallback(config, key, reference, null));
        } catch (Exception e) {
            Log.w("RemoteConfig", e);
        }
    }

    /**
     * Follows the same steps as fetchRemoteLong for a string and also passes onFetched to
     * StringConfigCallback. This method returns before the fetch finishes, so the reference is not
     * filled when it returns.
     */
    public static void fetchRemoteString(String key, AtomicReference<String> reference, Runnable onFetched) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
            Tasks.call(config.executor, new c.c.d.w.a_2(config, settings));
            config.fetchAndActivate().addOnCompleteListener(new StringConfigCallback(config, key, reference, onFetched));
        } catch (Exception e) {
            Log.w("RemoteConfig", e);
        }
    }

    /**
     * Runs the request, re-issuing it to the redirect URL of each response until no redirect is left
     * or the attempts are used up.
     */
    public static <TInput, TResult, TException extends Throwable> TResult followRedirects(int maxAttempts, TInput input,
            Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        // With fewer than one attempt, the function runs once and its result is returned without
        // checking for a redirect.
        if (maxAttempts < 1) {
            return function.apply(input);
        }
        Object result;
        do {
            result = function.apply(input);
            d_2.a_2 request = (d_2.a_2) input;
            d_2.b_2 response = (d_2.b_2) result;
            URL redirect = response.b;
            if (redirect != null) {
                debug("CctTransportBackend", "Following redirect to: %s", redirect);
                // The next request takes the redirect URL and keeps the previous request's other
                // two fields.
                input = (TInput) new d_2.a_2(response.b, request.b, request.c);
            } else {
                input = null;
            }
        } while (input != null && --maxAttempts >= 1);
        return (TResult) result;
    }

    /**
     * Runs the callable with disk reads and writes allowed on top of the current thread policy,
     * and restores the original policy in finally even when the callable throws. Any throwable is
     * passed to he0 and p80 and null is returned, so a null result can mean either a failure or a
     * null value from the callable.
     */
    @Deprecated
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable throwable) {
            he0.e("Unexpected exception.", throwable);
            p80.c(context).a(throwable, "StrictModeUtil.runWithLaxStrictMode");
            return null;
        }
    }

    /**
     * Adds the index to the prefix if the index is greater than 0.
     */
    public static String prefixWithIndex(String prefix, int index) {
        // An index of 0 or below is passed to zzfa and gives an empty string. Otherwise the digits
        // follow the prefix; for example, item and 3 give item3. The extra capacity of 11 covers
        // the longest int text, a sign plus ten digits.
        if (index <= 0) {
            zzfa.zzb("index out of range for prefix", prefix);
            return "";
        }
        int length = prefix.length();
        StringBuilder sb = new StringBuilder(length + 11);
        sb.append(prefix);
        sb.append(index);
        return sb.toString();
    }

    /**
     * Returns 2 when pd.q is set. Otherwise the code depends on which of d.C and d.H are non-null:
     * neither gives 1, both give 5, only C gives 3 and only H gives 4.
     */
    public static int getAdFormat(pd2 pd) {
        if (pd.q) return 2;
        t3 d = pd.d;
        s0 requestConfig = d.C;
        if (requestConfig == null && d.H == null) return 1;
        if (requestConfig != null && d.H != null) return 5;
        if (requestConfig != null) return 3;
        return 4;
    }

    /**
     * A missing bundle gives unspecified; a bundle without query_info_type gives null from
     * getString.
     */
    public static String getQueryInfoType(t3 qi) {
        Bundle requestAppUsageBundle = qi.c_4;
        if (requestAppUsageBundle == null) return "unspecified";
        return requestAppUsageBundle.getString("query_info_type");
    }

    /**
     * Null or empty input gives unspecified. requester_type_0 to requester_type_7 shrink to their
     * digit, and any other value is returned unchanged.
     */
    public static String normalizeRequesterType(String requesterType) {
        if (TextUtils.isEmpty(requesterType)) return "unspecified";
        switch (requesterType) {
            case "requester_type_0": return "0";
            case "requester_type_1": return "1";
            case "requester_type_2": return "2";
            case "requester_type_3": return "3";
            case "requester_type_4": return "4";
            case "requester_type_5": return "5";
            case "requester_type_6": return "6";
            case "requester_type_7": return "7";
        }
        return requesterType;
    }

    /**
     * debug, debugFormat, error and info all prefix the tag through transportTag; verbose and warn
     * below use the tag as given.
     */
    public static void debug(String tag, String format, Object arg) {
        Log.d(transportTag(tag), String.format(format, arg));
    }

    public static void debugFormat(String tag, String format, Object... args) {
        Log.d(transportTag(tag), String.format(format, args));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(transportTag(tag), message, throwable);
    }

    /**
     * Builds the tag from the TransportRuntime. prefix and the given tag via StringHelper.concat2.
     */
    public static String transportTag(String tag) {
        return StringHelper.concat2("TransportRuntime.", tag);
    }

    public static void info(String tag, String message) {
        Log.i(transportTag(tag), message);
    }

    /**
     * Logs only when the tag is loggable at VERBOSE, whereas the prefixed helpers call Log without
     * such a check.
     */
    public static void verbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    /**
     * Checks loggability at WARN for the unprefixed tag before logging.
     */
    public static void warn(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /**
     * Multiplies by the global scale and truncates toward zero; for example, 24 at scale 1.5 gives
     * 36, and 3 at scale 0.5 gives 1.
     */
    public static int scaleDp(int value) {
        return (int) (value * SceneManager.scale);
    }
}
