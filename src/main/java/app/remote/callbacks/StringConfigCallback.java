package app.remote.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import c.c.d.w.j;
import c.c.d.w.q.k;
import c.c.d.w.q.m;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class StringConfigCallback implements OnCompleteListener {
    public final j config;
    public final String key;
    public final AtomicReference result;
    public final Runnable onDone;

    public StringConfigCallback(j config, String key, AtomicReference atomicReference, Runnable runnable) {
        this.config = config;
        this.key = key;
        this.result = atomicReference;
        this.onDone = runnable;
    }

    /**
     * Does nothing, and never runs onDone, unless the task succeeded.
     */
    @Override
    public final void onComplete(Task task) {
        String paramKey = key;
        AtomicReference atomicReference = result;
        Runnable onDone = this.onDone;
        // onDone is called without a null check here, so it must be non-null.
        if (task.isSuccessful()) {
            m source = config.g;
            k activeFile = m.b(source.c_4);
            String value2;
            // A null result or a JSONException both fall through to the second lookup.
            if (activeFile != null) {
                try {
                    value2 = activeFile.b.getString(paramKey);
                } catch (JSONException e) {
                    value2 = null;
                }
            } else {
                value2 = null;
            }
            if (value2 != null) {
                // The call on source runs only when the first lookup found a value.
                source.a(paramKey, m.b(source.c_4));
            } else {
                k defaultFile = m.b(source.d);
                String str2 = null;
                if (defaultFile != null) {
                    try {
                        str2 = defaultFile.b.getString(paramKey);
                    } catch (JSONException e) {
                        // key missing in defaults: falls back to the empty string below
                    }
                }
                // When neither lookup has the key, the result is the empty string, never null.
                if (str2 != null) {
                    value2 = str2;
                } else {
                    m.d(paramKey, "String");
                    value2 = "";
                }
            }
            atomicReference.set(value2);
            onDone.run();
        }
    }
}
