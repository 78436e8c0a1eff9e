// Stands in for Play Games Services v2: the local player's session, scores, achievements and
// snapshots, kept in memory; every request answers through a gms Task.
package c.c.b.d.k.g;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class LocalGames {
    /** A request run against the local data. */
    public interface Call {
        Object run(LocalGames games) throws Exception;
    }

    public final com.google.android.gms.games.Player player = new com.google.android.gms.games.Player("local_player", "Player");
    public boolean authenticated;
    public final Map<String, Long> scores = new LinkedHashMap<>();
    public final Set<String> unlocked = new LinkedHashSet<>();
    public final Map<String, byte[]> snapshots = new LinkedHashMap<>();

    /** Interactive sign-in: authenticates the local player. */
    public synchronized Task<Object> a() {
        authenticated = true;
        return Tasks.forResult(new com.google.android.gms.games.AuthenticationResult(true));
    }

    /** Tells whether the local player is signed in. */
    public synchronized Task<Object> b() {
        return Tasks.forResult(new com.google.android.gms.games.AuthenticationResult(authenticated));
    }

    /** Runs a request; it fails while no player is signed in. */
    public synchronized Task<Object> c(l call) {
        if (!authenticated) {
            return Tasks.forException(new IllegalStateException("Sign-in required"));
        }
        try {
            return Tasks.forResult(call.a.run(this));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
