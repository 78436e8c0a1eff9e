// Stands in for Play Games Services v2: the sign-in client.
package c.c.b.d.k.g;

public final class x0 implements com.google.android.gms.games.GamesSignInClient {
    public final LocalGames a;

    public x0(LocalGames a) {
        this.a = a;
    }
}
