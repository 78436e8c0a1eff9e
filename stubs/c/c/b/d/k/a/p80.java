// Stand-in for Google Mobile Ads: the SDK crash reporter (logs only).
package c.c.b.d.k.a;

import android.content.Context;
import android.util.Log;

public class p80 {
    public static p80 c(Context context) {
        return new p80();
    }

    public void a(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
