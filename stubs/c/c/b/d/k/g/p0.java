// Stands in for Play Games Services v2: request for the achievements screen's intent.
package c.c.b.d.k.g;

import android.content.Intent;

import java.util.ArrayList;

public final class p0 implements LocalGames.Call {
    public static final p0 a = new p0();

    @Override
    public Object run(LocalGames games) {
        return new Intent("play.games.standin.SHOW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(games.unlocked));
    }
}
