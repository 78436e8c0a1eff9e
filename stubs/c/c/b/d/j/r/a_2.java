// Stands in for Play Games Services v2: an achievement and its state (0 = unlocked).
package c.c.b.d.j.r;

public final class a_2 {
    public final String id;
    public final int state;

    public a_2(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public String p() {
        return id;
    }

    public int o() {
        return state;
    }
}
