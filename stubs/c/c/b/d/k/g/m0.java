// Stands in for Play Games Services v2: the SDK entry, initialized once from the activity (PlayGamesSdk).
package c.c.b.d.k.g;

public final class m0 {
    public static final LocalGames games = new LocalGames();
    public static boolean initialized;

    public static void b() {
        if (!initialized) {
            throw new IllegalStateException("Play Games is not initialized");
        }
    }

    public static LocalGames a() {
        return games;
    }
}
