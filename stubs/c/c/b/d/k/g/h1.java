// Stands in for Play Games Services v2: request for the signed-in player.
package c.c.b.d.k.g;

public final class h1 implements LocalGames.Call {
    public static final h1 a = new h1();

    @Override
    public Object run(LocalGames games) {
        return games.player;
    }
}
