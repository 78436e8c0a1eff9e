// Stands in for Play Games Services' logger: tells whether a priority is logged.
package c.c.b.d.f.n;

import android.util.Log;

public final class h {
    public final String tag;

    public h(String tag) {
        this.tag = tag;
    }

    public boolean a(int priority) {
        return Log.isLoggable(tag, priority);
    }
}
