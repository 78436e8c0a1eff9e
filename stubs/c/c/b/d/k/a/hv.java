// Stand-in for Google Mobile Ads: the threading flags (all off: work runs on the calling thread).
package c.c.b.d.k.a;

public class hv {
    public static final ot a = new ot(false);
    public static final ot b = new ot(false);
    public static final ot d = new ot(false);
    public static final ot i = new ot(false);
}
