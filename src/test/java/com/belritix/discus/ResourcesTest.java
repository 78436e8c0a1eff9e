/*
 * Opens one resource of each kind the app bundles, a raw image, a font and a sound asset, to show
 * that each loads under Robolectric.
 */
package com.belritix.discus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import androidx.core.content.res.ResourcesCompat;
import org.robolectric.RuntimeEnvironment;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesAndAssetsOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Options options = new Options();
        // inScaled false keeps the decoded width at the file's pixel size, so the 320 check does
        // not depend on the test screen's density.
        options.inScaled = false;
        Bitmap image = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.test_image), null, options);
        assertEquals(320, image.getWidth());
        assertNotNull(ResourcesCompat.getFont(context, R.font.titan_one_regular));
        try (InputStream sound = context.getAssets().open("sounds/main.mp3")) {
            // read returns -1 only at end of stream, so any value of 0 or more means the file has
            // at least one byte.
            assertTrue(sound.read() >= 0);
        }
    }
}
