// Stand-in for Google Mobile Ads: the debug-logging state (b lock, c_4 enabled).
package c.c.b.d.k.a;

public class ge0 {
    public static final Object b = new Object();
    public static boolean c_4;
}
