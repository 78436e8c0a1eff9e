// Stand-in for Google Mobile Ads: the app-open ad orientation.
package c.c.b.d.a.y.a;

public class d4 {
    public final int a;

    public d4(int orientation) {
        this.a = orientation;
    }
}
