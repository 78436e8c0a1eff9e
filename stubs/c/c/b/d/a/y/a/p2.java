// Stand-in for Google Mobile Ads: the initialization callback handed to the manager.
package c.c.b.d.a.y.a;

public class p2 {
    public final q2 a;

    public p2(q2 manager) {
        this.a = manager;
    }
}
