// Stands in for Play Games Services v2: a buffer of listed snapshots' metadata.
package c.c.b.d.j.v;

import java.util.List;

public final class f extends c.c.b.d.f.m.a_2<e> {
    public f(List<e> items) {
        super(items);
    }
}
