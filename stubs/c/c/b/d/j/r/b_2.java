// Stands in for Play Games Services v2: a buffer of loaded achievements.
package c.c.b.d.j.r;

import java.util.List;

public final class b_2 extends c.c.b.d.f.m.a_2<a_2> {
    public b_2(List<a_2> items) {
        super(items);
    }
}
