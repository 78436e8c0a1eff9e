// Stand-in for Google Mobile Ads: turns request data into a request parcel.
package c.c.b.d.a.y.a;

import android.content.Context;

public class w3 {
    public static final w3 a = new w3();

    public t3 a(Context context, g2 request) {
        return new t3();
    }
}
