// Stand-in for Google Mobile Ads: the client inside an AdView (i: its ad manager once loaded).
package c.c.b.d.a.y.a;

public class j2 {
    public m0 i;
}
