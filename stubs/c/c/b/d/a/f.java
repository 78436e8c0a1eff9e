// Stand-in for Google Mobile Ads: AdRequest.
package c.c.b.d.a;

import c.c.b.d.a.y.a.g2;

public class f {
    public final g2 a;

    public f(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public final g2 a = new g2();
    }
}
