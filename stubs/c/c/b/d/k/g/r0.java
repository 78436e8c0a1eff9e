// Stands in for Play Games Services v2: request for the player's achievements.
package c.c.b.d.k.g;

import c.c.b.d.j.b_2;
import c.c.b.d.j.r.a_2;

import java.util.ArrayList;
import java.util.List;

public final class r0 implements LocalGames.Call {
    public r0(boolean forceReload) {
    }

    @Override
    public Object run(LocalGames games) {
        List<a_2> list = new ArrayList<>();
        for (String id : games.unlocked) {
            list.add(new a_2(id, 0));
        }
        return new b_2(new c.c.b.d.j.r.b_2(list));
    }
}
