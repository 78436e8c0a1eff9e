// Stands in for Play Games Services v2: request for the list of saved snapshots.
package c.c.b.d.k.g;

import c.c.b.d.j.b_2;
import c.c.b.d.j.v.e;
import c.c.b.d.j.v.f;
import c.c.b.d.j.v.j;

import java.util.ArrayList;
import java.util.List;

public final class o1 implements LocalGames.Call {
    public o1(boolean forceReload) {
    }

    @Override
    public Object run(LocalGames games) {
        List<e> list = new ArrayList<>();
        for (String name : games.snapshots.keySet()) {
            list.add(new j(name));
        }
        return new b_2(new f(list));
    }
}
