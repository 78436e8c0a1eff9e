// Stand-in for Google Mobile Ads: the SDK flags read by the pasted helpers, at plain defaults.
package c.c.b.d.k.a;

import android.content.Context;

public class wt {
    public static final ot B4 = new ot(false);
    public static final ot D7 = new ot(false);
    public static final ot E7 = new ot(false);
    public static final ot S5 = new ot(false);
    public static final ot T5 = new ot(false);
    public static final ot U5 = new ot("");
    public static final ot V5 = new ot(0);
    public static final ot W5 = new ot(false);
    public static final ot q2 = new ot(false);
    public static final ot q5 = new ot(false);
    public static final ot r2 = new ot(false);

    public static void c(Context context) {
    }
}
