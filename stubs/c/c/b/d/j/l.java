// Stands in for Play Games Services v2: a player.
package c.c.b.d.j;

public final class l {
    public final String id;
    public final String name;

    public l(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String L0() {
        return id;
    }

    public String m() {
        return name;
    }
}
