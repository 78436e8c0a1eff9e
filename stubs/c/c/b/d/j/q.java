// Stands in for Play Games Services v2: the snapshots client (implemented by c.c.b.d.k.g.q1).
package c.c.b.d.j;

public interface q {
    /** An opened snapshot; the stand-in never reports a conflict. */
    final class a_2 {
        public final c.c.b.d.j.v.a_2 snapshot;

        public a_2(c.c.b.d.j.v.a_2 snapshot) {
            this.snapshot = snapshot;
        }

        public c.c.b.d.j.v.a_2 a() {
            return snapshot;
        }
    }
}
