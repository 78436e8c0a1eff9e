// Stands in for Play Games Services v2: the achievements client.
package c.c.b.d.k.g;

public final class w0 implements c.c.b.d.j.a_2 {
    public final n a;

    public w0(n a) {
        this.a = a;
    }
}
