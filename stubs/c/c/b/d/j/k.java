// Stands in for Play Games Services v2: the leaderboards client (implemented by c.c.b.d.k.g.g1).
package c.c.b.d.j;

public interface k {
    /** Loaded leaderboard scores. */
    final class a_2 {
        public final c.c.b.d.f.m.a_2 b;

        public a_2(c.c.b.d.f.m.a_2 b) {
            this.b = b;
        }
    }
}
