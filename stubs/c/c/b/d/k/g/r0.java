// Stands in for Play Games Services v2: request for the player's achievements.
package c.c.b.d.k.g;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

import java.util.ArrayList;
import java.util.List;

public final class r0 implements LocalGames.Call {
    /**
     * forceReload is ignored. Only unlocked ids are listed, each as state 0, while Play Games
     * lists locked achievements too.
     */
    public r0(boolean forceReload) {
    }

    @Override
    public Object run(LocalGames games) {
        List<Achievement> list = new ArrayList<>();
        for (String id : games.unlocked) {
            list.add(new Achievement(id, 0));
        }
        return new AnnotatedData(new AchievementBuffer(list));
    }
}
