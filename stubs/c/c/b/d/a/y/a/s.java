// Stand-in for Google Mobile Ads: the flag store (c.a(flag) reads a flag's value, here its default).
package c.c.b.d.a.y.a;

import c.c.b.d.k.a.ot;

public class s {
    public static final s d = new s();

    public final Flags c = new Flags();

    public static class Flags {
        public Object a(ot flag) {
            return flag.e();
        }
    }
}
