package app.remote.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import c.c.d.w.j;
import c.c.d.w.q.m;

import java.util.concurrent.atomic.AtomicReference;

public final class LongConfigCallback implements OnCompleteListener {
    public final j config;
    public final String key;
    public final AtomicReference result;
    public final Runnable onDone;

    public LongConfigCallback(j config, String key, AtomicReference atomicReference, Runnable runnable) {
        this.config = config;
        this.key = key;
        this.result = atomicReference;
        this.onDone = runnable;
    }

    @Override
    public final void onComplete(Task task) {
        long longValue;
        j remoteConfig = config;
        String paramKey = key;
        AtomicReference atomicReference = result;
        Runnable onDone = this.onDone;
        // When the task did not succeed, the result is left untouched and onDone is skipped.
        if (task.isSuccessful()) {
            m handler = remoteConfig.g;
            Long value = m.c(handler.c_4, paramKey);
            // The call on handler runs only when the first lookup found a value.
            if (value != null) {
                handler.a(paramKey, m.b(handler.c_4));
                longValue = value;
            } else {
                value = m.c(handler.d, paramKey);
                if (value != null) {
                    longValue = value.longValue();
                } else {
                    // When both lookups miss, the result is 0. Callers cannot tell this apart from
                    // a stored zero.
                    m.d(paramKey, "Long");
                    longValue = 0;
                }
            }
            atomicReference.set(longValue);
            // onDone may be null here.
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
