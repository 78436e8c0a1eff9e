/*
 * Posts the promo notification through PromoUtils and reads it back under id 102 from the
 * Robolectric shadow of NotificationManager. It then inflates the custom content view to check the
 * layout id and the four views it must hold.
 */
package app.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belritix.discus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoUtilsTest {

    @Test
    public void promoNotificationLayoutInflatesWithItsFourViews() {
        Application app = RuntimeEnvironment.getApplication();
        PromoUtils.showPromoNotification(app);
        Notification promo = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102);
        assertEquals(R.layout.notification_bar, promo.contentView.getLayoutId());

        // apply inflates the RemoteViews into real views under a FrameLayout parent, so their ids
        // can be looked up.
        View bar = promo.contentView.apply(app, new FrameLayout(app));
        assertNotNull(bar.findViewById(R.id.notifyRoot));
        assertNotNull(bar.findViewById(R.id.notifyIcon));
        // The text view and the button must both carry non-empty text after inflation.
        assertFalse(((TextView) bar.findViewById(R.id.notifyText)).getText().toString().isEmpty());
        assertFalse(((TextView) bar.findViewById(R.id.notifyButton)).getText().toString().isEmpty());
    }
}
