// Stand-in for Google Mobile Ads: the debug-setting flag (off).
package c.c.b.d.k.a;

public class fv {
    public static final ot a = new ot(false);
}
