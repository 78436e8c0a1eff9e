// Stand-in for the SDK's parcel helper.
package c.c.b.d.k.a;

import android.os.Parcel;

public class ge {
    public static void b(Parcel parcel) {
        parcel.recycle();
    }
}
