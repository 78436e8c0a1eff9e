// Stand-in for Google Mobile Ads: an ad size parcel.
package c.c.b.d.a.y.a;

public class x3 {
    public static x3 T0() {
        return new x3();
    }
}
