// Stands in for Play Games Services v2: a snapshot's metadata, named by its unique name.
package c.c.b.d.j.v;

public final class j implements e {
    public final String name;

    public j(String name) {
        this.name = name;
    }

    public String M0() {
        return name;
    }
}
