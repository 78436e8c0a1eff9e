// Stand-in for Google Mobile Ads: runs initialization off the calling thread.
package c.c.b.d.a.y.a;

import android.content.Context;

import c.c.b.d.a.x.c_2;

public class m2 implements Runnable {
    public final q2 a;
    public final Context b;
    public final c_2 c;

    public m2(q2 manager, Context context, c_2 listener) {
        this.a = manager;
        this.b = context;
        this.c = listener;
    }

    @Override
    public void run() {
        a.e(b, null, c);
    }
}
