// Stands in for Play Games Services v2: the outcome of a sign-in request.
package c.c.b.d.j;

public final class c_2 {
    public final boolean a;

    public c_2(boolean a) {
        this.a = a;
    }
}
