// Stand-in for Google Mobile Ads: runs initialization off the calling thread.
package c.c.b.d.a.y.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class m2 implements Runnable {
    public final q2 a;
    public final Context b;
    public final OnInitializationCompleteListener c;

    public m2(q2 manager, Context context, OnInitializationCompleteListener listener) {
        this.a = manager;
        this.b = context;
        this.c = listener;
    }

    @Override
    public void run() {
        a.e(b, null, c);
    }
}
