// Stands in for Play Games Services v2: request to unlock an achievement.
package c.c.b.d.k.g;

public final class t0 implements LocalGames.Call {
    public final String id;

    public t0(String id) {
        this.id = id;
    }

    @Override
    public Object run(LocalGames games) {
        games.unlocked.add(id);
        return null;
    }
}
