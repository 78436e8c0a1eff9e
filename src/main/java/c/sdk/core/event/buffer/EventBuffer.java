/*
 * Keeps a JSON object pool behind one lock: replace swaps its whole content, take returns
 * pool.copy(), and hasData reports whether its length is above zero.
 */
package c.sdk.core.event.buffer;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.task.dispatch.JobRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Contract;

public final class EventBuffer {

    public final JsonObjectApi pool = JsonObjectWrapper.create();
    public final List<Object> entries = Collections.synchronizedList(new ArrayList<Object>());

    public EventBuffer(JobRegistry registry, int poolSize, int value) {
        Math.max(1, poolSize);
        Math.max(1, value);
    }

    @Contract(pure = true)
    public synchronized boolean hasData() {
        return pool.length() > 0;
    }

    public synchronized void replace(JsonObjectApi data) {
        // clear and putAll run under the same lock as take and hasData, so neither of them can see
        // the pool emptied but not yet refilled.
        pool.clear();
        pool.putAll(data);
    }

    @Contract(pure = true)
    public synchronized JsonObjectApi take() {
        return this.pool.copy();
    }
}
