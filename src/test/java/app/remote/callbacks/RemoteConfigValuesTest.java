/*
 * Feeds fixed remote config values into FirebaseRemoteConfig and checks that three readers pick
 * them up. These are the announcement scene's text, the review screen's exit ad level and rating
 * request, and the promo notification's event text and button label. The values live on the config
 * singleton, so the After method removes each key again for later tests.
 */
package app.remote.callbacks;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.game.screen.zone.ReviewScreen;
import app.notify.PromoUtils;
import app.ui.mainmenu.transition.AnnouncementScreen;

import com.belritix.discus.R;
import com.belritix.discus.andr.StartGame;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class RemoteConfigValuesTest {
    /**
     * The integer values are read back as longs by the review screen checks below.
     */
    static final Map<String, Object> VALUES = Map.of("startAnnouncement", "Double points today", "Exit_Zone_Ad_Level", 7,
            "ratingRequest", 3, "globalEvent", "Weekend cup");

    @After
    public void clearValues() {
        // Removes only the keys this class set from the singleton's activated configs.
        for (String key : VALUES.keySet()) FirebaseRemoteConfig.getInstance().getHandler.activatedConfigs.getConfigs().remove(key);
    }

    @Test
    public void callersReadTheRemoteValues() throws Exception {
        FirebaseRemoteConfig.setValues(VALUES);
        StartGame game = new StartGame();
        game.start();
        AnnouncementScreen announcement = (AnnouncementScreen) game.activity.sceneManager.scenes.get(3);
        // The text does not appear on the first frame, so this polls in 100 ms steps for up to
        // 20000 ms.
        for (int t = 0; t < 20000 && announcement.announcementText.get() == null; t += 100) game.waitMs(100);
        assertEquals("Double points today", announcement.announcementText.get());

        ReviewScreen review = (ReviewScreen) game.activity.sceneManager.scenes.get(10022);
        review.initialize();
        // Idling the main looper after initialize lets any work queued there run before the values
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7L, (long) review.exitAdLevel.get());
        assertEquals(3L, (long) review.ratingRequestTime.get());

        // NotificationUpdater reposts the promo with the event text on half of the fetches.
        Application app = RuntimeEnvironment.getApplication();
        String text = "";
        // Up to 200 attempts repost and re-inflate the promo, stopping once its text matches the
        // event.
        for (int i = 0; i < 200 && !text.equals("Weekend cup"); i++) {
            PromoUtils.showPromoNotification(app);
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = promoView(app, R.id.notifyText);
            text = view.getText().toString();
        }
        assertEquals("Weekend cup", text);
        // With the event text shown, the button label is expected to read TAKE PART.
        assertEquals("TAKE PART", promoView(app, R.id.notifyButton).getText().toString());
    }

    /**
     * Inflates notification 102's content view anew on each call and returns the view with the
     * given id.
     */
    static TextView promoView(Application app, int id) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(102).contentView.apply(app, new FrameLayout(app)).findViewById(id);
    }
}
