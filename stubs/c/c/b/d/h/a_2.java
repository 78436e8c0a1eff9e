// Stand-in for the Google services object wrapper (a_3.h0 wraps a binder).
package c.c.b.d.h;

import android.os.IBinder;

public class a_2 {
    public final IBinder binder;

    public a_2(IBinder binder) {
        this.binder = binder;
    }

    public static class a_3 {
        public static a_2 h0(IBinder binder) {
            return binder == null ? null : new a_2(binder);
        }
    }
}
