// Stands in for Play Games Services v2: its logger and log tags.
package c.c.b.d.k.g;

import c.c.b.d.f.n.h;

public final class r1 {
    public static final h a = new h("Games");

    public static String e(String name) {
        return "Games:" + name;
    }
}
