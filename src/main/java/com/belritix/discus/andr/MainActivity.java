/*
 * Hosts the game in one activity. onCreate schedules a periodic background worker, builds the
 * SceneManager and shows a GameView. onResume and onPause start and stop the frame loop and the
 * ads, and onPause also saves settings and game state. The loop runs on the main thread, updating
 * the current room and drawing it into a bitmap that onDraw copies to the screen.
 */
package com.belritix.discus.andr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.ads.AdManager;
import app.ads.SceneManager;
import app.engine.Config;
import app.graphics.TextPainter;
import app.room.BaseRoom;

import com.belritix.discus.andr.services.AlarmNotificationWorker;

import java.util.concurrent.TimeUnit;

/** Starts the game: builds the SceneManager and runs the frame loop on a view. */
public class MainActivity extends Activity {
    public static boolean initializing = true;
    /** Milliseconds between frames. */
    public static final int FRAME_PERIOD = 30;

    public SceneManager sceneManager;
    public GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializing = true;
        ((MyApplication) getApplication()).currentActivity = this;
        // KEEP leaves an already queued worker in place, so recreating the activity does not
        // restart its 12-hour period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("AlarmNotificationWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(AlarmNotificationWorker.class, 12, TimeUnit.HOURS).build());
        sceneManager = new SceneManager(this);
        view = new GameView(this);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AdManager) sceneManager.adManager).resume(false);
        view.start();
    }

    @Override
    protected void onPause() {
        // Stopping the loop first means no frame runs after the state is saved.
        view.stop();
        ((AdManager) sceneManager.adManager).pause(false);
        SceneManager.settings.save(this);
        SceneManager.gameState.saveToDevice(this, sceneManager);
        super.onPause();
    }

    /** Each frame updates the current room and draws it into the frame bitmap shown by onDraw. */
    public class GameView extends View implements Runnable {
        public Bitmap frame;
        final Handler handler = new Handler(Looper.getMainLooper());
        long lastFrame;

        GameView(Context context) {
            super(context);
        }

        void start() {
            // Starting from now keeps the first frameTime near FRAME_PERIOD instead of covering
            // the whole paused time.
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(this, FRAME_PERIOD);
        }

        void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Clamped to at least 1 ms: two frames in the same millisecond give 1, not 0.
            Config.frameTime = Math.max(1, now - lastFrame);
            lastFrame = now;
            sceneManager.getCurrentScene().update();
            // Read after update, so the room drawn is whichever is current once update has run.
            BaseRoom room = sceneManager.getCurrentScene();
            // Before layout the view has zero size, so the room still updates but nothing is
            // drawn.
            if (getWidth() > 0 && getHeight() > 0) {
                if (frame == null || frame.getWidth() != getWidth() || frame.getHeight() != getHeight()) {
                    frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                }
                TextPainter p = new TextPainter(new Canvas(frame));
                room.renderBackground(p);
                room.render(p);
                room.onPostRender(p);
                invalidate();
            }
            // Timed from the frame's start, so work time is absorbed: a frame taking 10 ms waits
            // about 20 ms more, and one taking longer than FRAME_PERIOD runs again as soon as
            // possible.
            handler.postAtTime(this, now + FRAME_PERIOD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frame != null) {
                canvas.drawBitmap(frame, 0, 0, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            sceneManager.getCurrentScene().setTouch(event);
            // Returning true claims the whole gesture, so move and up events also reach the room.
            return true;
        }
    }
}
