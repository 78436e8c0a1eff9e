/*
 * Checks that EventBuffer.replace drops the earlier pool rather than merging into it, and that
 * take hands out a copy while leaving the buffer's data in place.
 */
package c.sdk.core.event.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBufferTest {

    @Test
    public void replaceSwapsTheWholePoolAndTakeCopiesIt() {
        EventBuffer buffer = new EventBuffer(null, 10, 10);
        assertFalse(buffer.hasData());
        buffer.replace(JsonObjectWrapper.parseOrEmpty("{\"a\":1,\"b\":2}"));
        // After this second replace, key a from the first pool is gone.
        buffer.replace(JsonObjectWrapper.parseOrEmpty("{\"b\":3}"));
        assertTrue(buffer.hasData());

        JsonObjectApi taken = buffer.take();
        assertEquals("{\"b\":3}", taken.toString());
        // Changing the taken object does not change the buffer, and a second take still returns
        // the same content.
        taken.putInt("c", 4);
        assertEquals("{\"b\":3}", buffer.take().toString());
    }
}
