// Stands in for Play Games Services v2: a request handed to the games data.
package c.c.b.d.k.g;

public final class l {
    public final LocalGames.Call a;

    public l(LocalGames.Call a) {
        this.a = a;
    }
}
