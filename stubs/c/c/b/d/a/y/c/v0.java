// Stand-in for Google Mobile Ads: the debug-logging updater.
package c.c.b.d.a.y.c;

import android.content.Context;

import c.c.b.d.k.a.ge0;
import c.c.b.d.k.a.zt2;

public class v0 {
    public v0(Context context) {
    }

    /** Turns the SDK's debug logging on. */
    public zt2 b() {
        synchronized (ge0.b) {
            ge0.c_4 = true;
        }
        return new zt2();
    }
}
