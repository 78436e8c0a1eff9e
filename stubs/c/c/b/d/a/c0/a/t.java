// Stand-in for Google Mobile Ads: a state report (logged).
package c.c.b.d.a.c0.a;

import android.util.Log;
import android.util.Pair;

import c.c.b.d.k.a.ci1;
import c.c.b.d.k.a.mi1;

import java.util.Arrays;

public final class t implements Runnable {
    public final String tag;
    public final Pair[] pairs;

    public t(mi1 center, ci1 continuation, String tag, Pair... pairs) {
        this.tag = tag;
        this.pairs = pairs;
    }

    @Override
    public void run() {
        Log.d("Ads", tag + " " + Arrays.toString(pairs));
    }
}
