// Stands in for Play Games Services v2: the snapshots client.
package c.c.b.d.k.g;

public final class q1 implements c.c.b.d.j.q {
    public final n a;

    public q1(n a) {
        this.a = a;
    }
}
