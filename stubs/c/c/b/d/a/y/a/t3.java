// Stand-in for Google Mobile Ads: the ad request parcel (c_4 app-usage bundle, C and H request parts).
package c.c.b.d.a.y.a;

import android.os.Bundle;

public class t3 {
    public Bundle c_4;
    public s0 C;
    public Object H;
}
