// Stands in for Play Games Services v2: a snapshot's contents, a file open for reading and writing.
package com.google.android.gms.games.snapshot;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class SnapshotContents {
    /** Held while the contents file is written or read. */
    public static final Object LOCK = new Object();

    private final ParcelFileDescriptor descriptor;
    public final File file;
    public boolean closed;

    public SnapshotContents(File file) throws IOException {
        this.file = file;
        this.descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return descriptor;
    }

    public boolean isClosed() {
        return closed;
    }

    public byte[] readFully() throws IOException {
        synchronized (LOCK) {
            return Files.readAllBytes(file.toPath());
        }
    }

    public void close() throws IOException {
        closed = true;
        descriptor.close();
        file.delete();
    }
}
