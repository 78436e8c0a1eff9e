// Stand-in for Google Mobile Ads: runs initialization off the calling thread, as m2 does.
package c.c.b.d.a.y.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class n2 extends m2 {
    public n2(q2 manager, Context context, OnInitializationCompleteListener listener) {
        super(manager, context, listener);
    }
}
