// Stands in for Play Games Services v2: a snapshot's contents, a file open for reading and writing.
package c.c.b.d.j.v;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class c_2 {
    /** Held while the contents file is written or read. */
    public static final Object b = new Object();

    public final Contents a;
    public final File file;
    public boolean closed;

    public static final class Contents {
        public final ParcelFileDescriptor a;

        Contents(ParcelFileDescriptor a) {
            this.a = a;
        }
    }

    public c_2(File file) throws IOException {
        this.file = file;
        this.a = new Contents(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE));
    }

    public boolean T0() {
        return closed;
    }

    public byte[] U0() throws IOException {
        synchronized (b) {
            return Files.readAllBytes(file.toPath());
        }
    }

    public void close() throws IOException {
        closed = true;
        a.a.close();
        file.delete();
    }
}
