// Stands in for Play Games Services v2: data loaded by a request.
package c.c.b.d.j;

public final class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
