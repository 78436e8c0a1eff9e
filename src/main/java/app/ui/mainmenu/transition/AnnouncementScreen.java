/*
 * Runs the hand-off from this transition screen to the next one. onPostRender moves state 1 to 2
 * and draws any fetched announcement. advanceState, seeing state 2, discards the active room,
 * starts the remote fetches and a 5 s polling task, then initializes the pending room on the
 * calling thread. The poll reads announcementVisible, announcementReady and lastShownTime, which
 * AnnouncementRunnable also writes. When it decides to finish, it stops the scheduler and passes
 * control to SignInRunnable, either through the ad manager's close callback or directly.
 */
package app.ui.mainmenu.transition;

import android.content.Context;
import android.graphics.Color;

import app.ads.AdDisposeTask;
import app.ads.AdManager;
import app.ads.AppOpenAdManager;
import app.ads.Host;
import app.ads.SceneManager;
import app.notify.PromoUtils;
import app.stats.PlayStats;
import app.graphics.TextPainter;
import app.room.BaseRoom;
import app.game.screen.StandardScreen;
import app.util.text.StringHelper;

import com.belritix.discus.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class AnnouncementScreen extends StandardScreen {
    public final Host host;
    /**
     * Handed to the startAnnouncement fetch; a null or whitespace-only value means nothing is
     * drawn and AnnouncementRunnable does nothing.
     */
    public final AtomicReference<String> announcementText = new AtomicReference<>();
    /**
     * Single thread for the polling task; after finishAnnouncement calls shutdownNow it accepts no
     * further tasks.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public boolean announcementVisible;
    /**
     * Must be true, together with announcementVisible, for the poll to finish before the 33 s cap.
     */
    public boolean announcementReady;
    /**
     * Starts at 0, so with no announcement the first tick finds more than 5 s since this time and
     * marks the announcement visible.
     */
    public long lastShownTime;

    public AnnouncementScreen(SceneManager sceneManager, Context context, int i, int i2) {
        super(sceneManager, context, i, i2);
        // finishAnnouncement casts this to AdManager to reach the interstitial and the close
        // callback.
        this.host = sceneManager.adManager;
    }

    @Override
    public void onPostRender(TextPainter textPainter) {
        // Moving 1 to 2 here is what lets advanceState run the transition; any other state is left
        // as it is.
        if (this.state == 1) {
            this.state = 2;
        }
        if (this.announcementText.get() != null && this.announcementText.get().trim().length() > 0) {
            setupPaint(textPainter, R.font.wendy_one_egular, 9, Color.rgb(155, 45, 48));
            int titleY = scale(32);
            int[] titleBounds = textPainter.drawText("Announcement!", this.width / 2, titleY, 8);
            setupPaint(textPainter, R.font.permanent_daylight_regular, 10, Color.rgb(177, 114, 103));
            // The body goes below the title at twice the second value drawText returned, plus
            // titleY: with 20 and a titleY of 64 it is drawn at y 104.
            textPainter.drawText(this.announcementText.get(), this.width / 2, titleBounds[1] * 2 + titleY, 8);
        }
    }

    @Override
    public void advanceState() {
        if (this.state == 2) {
            BaseRoom baseRoom = this.activeRoom;
            if (baseRoom != null) {
                baseRoom.clearAll();
                this.activeRoom = null;
            }
            BaseRoom pending = this.pendingRoom;
            if (pending != null) {
                // The restart count is fetched into AppOpenAdManager.remainingShowCount; wins
                // counts each transition and the label gets a 1 marker.
                PromoUtils.fetchRemoteLong("ReStart_Ad_Count", AppOpenAdManager.remainingShowCount);
                PlayStats playStats = SceneManager.timer;
                playStats.wins++;
                playStats.label = StringHelper.append2(new StringBuilder(), playStats.label, "1");
                // The fetch gets the announcementText reference and an AnnouncementRunnable, which
                // resets the 5 s window when the text is non-blank.
                PromoUtils.fetchRemoteString("startAnnouncement", this.announcementText, new AnnouncementRunnable(this));
                // Captured by the polling task as the start of the 33 s cap.
                long currentTimeMillis = System.currentTimeMillis();
                // Every 5 s: move on once the announcement was shown long enough, or after 33 s at the latest.
                this.scheduler.scheduleWithFixedDelay(new Runnable() {
                    public final void finishAnnouncement() {
                        // Stopping the scheduler first keeps any later tick from calling
                        // finishAnnouncement a second time.
                        AnnouncementScreen.this.scheduler.shutdownNow();
                        PlayStats playStats = SceneManager.timer;
                        playStats.endTime = PlayStats.elapsedSince(playStats.endTime);
                        AnnouncementScreen announcementScreen = AnnouncementScreen.this;
                        SignInRunnable signInRunnable = new SignInRunnable(announcementScreen);
                        AdManager adManager = (AdManager) announcementScreen.host;
                        // SignInRunnable becomes the ad close callback; with an interstitial held,
                        // AdDisposeTask is posted to the UI thread, otherwise the callback runs at
                        // once on the scheduler thread.
                        adManager.onAdClosed = signInRunnable;
                        if (adManager.interstitialAd.get() != null) {
                            adManager.activity.runOnUiThread(new AdDisposeTask(adManager));
                        } else {
                            adManager.onAdClosed.run();
                        }
                        playStats.label = StringHelper.append2(new StringBuilder(), playStats.label, "2");
                    }

                    @Override
                    public void run() {
                        PlayStats playStats = SceneManager.timer;
                        // score counts every tick, moves counts finishes by timeout, and plays
                        // counts finishes on visibility.
                        playStats.score++;
                        boolean shownLongEnough = false;
                        // Ticks come roughly every 5 s, starting at 5 s, so the cap first holds at
                        // about the seventh tick, around 35 s in.
                        if (System.currentTimeMillis() - currentTimeMillis > TimeUnit.SECONDS.toMillis(33L)) {
                            playStats.moves++;
                        } else {
                            // While hidden, visibility turns true once more than 5 s have passed
                            // since lastShownTime: if the time was reset at 12 s, the tick at 15 s
                            // keeps it false and the one at 20 s sets it.
                            if (!AnnouncementScreen.this.announcementVisible) {
                                if (System.currentTimeMillis() - AnnouncementScreen.this.lastShownTime > TimeUnit.SECONDS.toMillis(5L)) {
                                    shownLongEnough = true;
                                }
                                AnnouncementScreen.this.announcementVisible = shownLongEnough;
                            }
                            // Without both flags the tick returns and the scheduler fires again 5
                            // s later.
                            if (!AnnouncementScreen.this.announcementReady || !AnnouncementScreen.this.announcementVisible) {
                                return;
                            }
                            playStats.plays++;
                        }
                        finishAnnouncement();
                    }
                }, 5L, 5L, TimeUnit.SECONDS);
                try {
                    // Runs on the caller's thread while the poll ticks in the background; an
                    // OutOfMemoryError is not rethrown but recorded in outOfMemory.
                    this.pendingRoom.initialize();
                } catch (OutOfMemoryError error) {
                    this.outOfMemory = true;
                }
                // Clearing pendingRoom makes the block run once per pending room, even though
                // advanceState keeps being called in state 2.
                this.pendingRoom = null;
            }
        }
    }
}
