// Stands in for Play Games Services v2: a client's link to the local games data.
package c.c.b.d.k.g;

public final class n {
    public final LocalGames a;

    public n(LocalGames a) {
        this.a = a;
    }

    public static n a(LocalGames games) {
        return new n(games);
    }
}
