// Stand-in for Google Mobile Ads: the request data inside an AdRequest (l: http timeout in ms).
package c.c.b.d.a.y.a;

import android.content.Context;

public class g2 {
    public int l;

    /** Whether this device is a registered test device: none are registered here. */
    public boolean a(Context context) {
        return false;
    }
}
