// Stand-in for Google Mobile Ads: the client singleton (a: pixel to dp conversion, b: client API).
package c.c.b.d.a.y.a;

import android.content.Context;

public class r {
    public static final r f = new r();

    public final Pixels a = new Pixels();
    public final p b = new p();

    public static class Pixels {
        public int a(Context context, int pixels) {
            return Math.round(pixels / context.getResources().getDisplayMetrics().density);
        }
    }
}
