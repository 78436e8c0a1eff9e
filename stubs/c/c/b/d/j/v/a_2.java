// Stands in for Play Games Services v2: an opened snapshot, its metadata and contents.
package c.c.b.d.j.v;

public final class a_2 {
    public final j metadata;
    public final c_2 contents;

    public a_2(j metadata, c_2 contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public c_2 N0() {
        return contents;
    }
}
