// Stand-in for Google Mobile Ads: ad configuration (O: the package check applies).
package c.c.b.d.k.a;

public class zc2 {
    public boolean O;
}
