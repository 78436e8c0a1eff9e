package com.belritix.discus.andr;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.splash.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs MainActivity under Robolectric on a landscape phone screen, through the
 * steps given in -Dsteps, comma separated: "wait MS", "tap X Y", "swipe X1 Y1 X2 Y2", "shot NAME"
 * (a PNG in -Dshots, target/shots by default). Each step logs the current scene id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class StartGame {
    public static final String SCREEN = "w780dp-h360dp-land-mdpi";

    public MainActivity activity;

    public MainActivity start() throws InterruptedException {
        // The host's MediaPlayer plays the music files as one-minute sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitMs(MainActivity.FRAME_PERIOD);
        return activity;
    }

    /** Lets game time pass frame by frame, in step with the wall clock that the rooms also read. */
    public void waitMs(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += MainActivity.FRAME_PERIOD) {
            Thread.sleep(MainActivity.FRAME_PERIOD);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.FRAME_PERIOD));
        }
    }

    public void touch(int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.view.dispatchTouchEvent(event);
        event.recycle();
        waitMs(MainActivity.FRAME_PERIOD * 2);
    }

    public void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void swipe(float x1, float y1, float x2, float y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Taps the splash once it shows, then waits for the main menu to settle. */
    public void toMainMenu() throws InterruptedException {
        waitFor(200);
        SplashScreen splash = (SplashScreen) activity.sceneManager.getCurrentScene();
        for (int t = 0; splash.state < 2 && t < 20000; t += 90) waitMs(90);
        tap(390, 180);
        waitFor(211);
        waitMs(1500);
    }

    /** Waits frame by frame, up to 20 s, for the scene to be current. */
    public void waitFor(int scene) throws InterruptedException {
        for (int t = 0; scene() != scene && t < 20000; t += 90) waitMs(90);
        assertEquals(scene, scene());
    }

    /** Taps the middle of a hit box {x, y, w, h} that is drawn at x, y, then lets 400 ms pass. */
    public void tapCentre(int x, int y, int[] box) throws InterruptedException {
        tap(x + box[0] + box[2] / 2f, y + box[1] + box[3] / 2f);
        waitMs(400);
    }

    public void tapCentre(int[] box) throws InterruptedException {
        tapCentre(0, 0, box);
    }

    public int scene() {
        return activity.sceneManager.currentSceneId;
    }

    public void shot(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            activity.view.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        start();
        File shots = new File(System.getProperty("shots", "target/shots"));
        for (String step : System.getProperty("steps", "").split(",")) {
            String[] a = step.trim().split("\\s+");
            switch (a[0]) {
                case "wait": waitMs(Long.parseLong(a[1])); break;
                case "tap": tap(Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
                case "swipe": swipe(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4])); break;
                case "shot": shot(new File(shots, a[1] + ".png")); break;
                case "": continue;
                default: throw new IllegalArgumentException("Unknown step: " + step);
            }
            System.out.println("step '" + step.trim() + "': scene " + scene());
        }
    }
}
