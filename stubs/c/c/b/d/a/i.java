// Stand-in for Google Mobile Ads: AdView (the banner); a load reports loaded to its listener.
package c.c.b.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import c.c.b.d.a.y.a.j2;
import c.c.b.d.a.y.a.m0;

public class i extends View {
    public final j2 a = new j2();
    public g size;
    public String unitId;
    public c_2 listener;

    public i(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
        this.size = size;
    }

    public g getAdSize() {
        return size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(f request) {
        a.i = new m0();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.e();
                }
            }
        });
    }
}
