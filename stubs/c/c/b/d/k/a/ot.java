// Stand-in for Google Mobile Ads: one SDK flag with its default value.
package c.c.b.d.k.a;

public class ot {
    public final Object value;

    public ot(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
