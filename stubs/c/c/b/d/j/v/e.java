// Stands in for Play Games Services v2: a snapshot's metadata (implemented by j).
package c.c.b.d.j.v;

public interface e {
}
