// Stands in for Play Games Services v2: request to open a snapshot, its contents in a temp file.
package c.c.b.d.k.g;

import c.c.b.d.j.q;
import c.c.b.d.j.v.a_2;
import c.c.b.d.j.v.c_2;
import c.c.b.d.j.v.j;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public final class p1 implements LocalGames.Call {
    public final String name;
    public final boolean createIfMissing;

    public p1(String name, boolean createIfMissing, int conflictPolicy) {
        this.name = name;
        this.createIfMissing = createIfMissing;
    }

    @Override
    public Object run(LocalGames games) throws Exception {
        byte[] data = games.snapshots.get(name);
        if (data == null && !createIfMissing) {
            throw new FileNotFoundException("No snapshot " + name);
        }
        File file = File.createTempFile("snapshot", ".bin");
        Files.write(file.toPath(), data == null ? new byte[0] : data);
        return new q.a_2(new a_2(new j(name), new c_2(file)));
    }
}
