/*
 * Writes a byte array into an opened snapshot and commits it. When the open result arrives, it
 * replaces the snapshot file's bytes while holding SnapshotContents.LOCK. It then builds a
 * metadata change whose description is "sky-state:" plus the current date, and sends a commit call
 * through the snapshots client. A write IOException is only logged and the commit still goes
 * ahead.
 */
package app.ads;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.util.text.StringHelper;

import c.c.b.d.k.g.l1;
import c.c.b.d.k.g.q1;
import c.c.b.d.k.g.r1;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

public final class SnapshotWriter implements OnSuccessListener<Object> {

    public final byte[] data;
    public final SnapshotsClient snapshotProvider;


    public SnapshotWriter(byte[] data, SnapshotsClient snapshotProvider) {
        this.data = data;
        this.snapshotProvider = snapshotProvider;
    }


    @Override
    public final void onSuccess(Object result) {
        final byte[] data = this.data;
        final SnapshotsClient snapshotProvider = this.snapshotProvider;
        final SnapshotsClient.DataOrConflict opened = (SnapshotsClient.DataOrConflict) result;

        Snapshot modifiedSnapshot = null;
        // An IllegalStateException from getData() is swallowed, and the whole write and commit are then
        // skipped.
        try {
            modifiedSnapshot = opened.getData();
        } catch (IllegalStateException ignored) {
        }

        if (modifiedSnapshot != null) {
            SnapshotContents contents = modifiedSnapshot.getSnapshotContents();
            final int startIndex = 0;
            // The whole array is always written, from offset 0 of data to its full length.
            final int dataSize = data.length;
            // A closed contents object makes checkState throw IllegalStateException, which is not
            // caught here and leaves onSuccess before any write or commit.
            Preconditions.checkState(!contents.isClosed(), "Must provide a previously opened SnapshotContents");

            // Writers locking the shared SnapshotContents.LOCK object take turns, so their file writes never
            // interleave.
            synchronized (SnapshotContents.LOCK) {

                ParcelFileDescriptor pfd = contents.getParcelFileDescriptor();
                // The stream wraps the snapshot's own file descriptor, so its channel's position
                // and truncate act on the snapshot file itself.
                FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());

                BufferedOutputStream bufferedStream = new BufferedOutputStream(outputStream);
                try {
                    // Overwrite the snapshot file from the start and cut off any older, longer data
                    FileChannel chan = outputStream.getChannel();
                    chan.position(startIndex);
                    bufferedStream.write(data, 0, dataSize);
                    // The file ends up exactly data.length bytes long, whether the bytes are still
                    // buffered or already written. For example, an old 200-byte file and 120 new
                    // bytes leave 120 bytes after the flush.
                    chan.truncate(data.length);
                    bufferedStream.flush();
                } catch (IOException exception) {
                    // The failure is logged only when the logger allows INFO, and it is not
                    // rethrown, so the commit below still runs.
                    GmsLogger logger = r1.a;
                    String tag = r1.e("SnapshotContentsEntity");
                    if (logger.canLog(Log.INFO)) {
                        Log.i(tag, "Failed to write snapshot data", exception);
                    }
                }
            }

            String description = StringHelper.startBuilder("sky-state:").append(new Date()).toString();
            // Only the description is set; every other metadata argument is null.
            SnapshotMetadataChangeEntity metadataChange = new SnapshotMetadataChangeEntity(description, null, null, null, null);
            c.c.b.d.k.g.n client = ((q1) snapshotProvider).a;
            l1 commitCall = new l1(modifiedSnapshot, metadataChange);
            // No listener is attached to the commit request, so its outcome is not observed here.
            client.a.c(new c.c.b.d.k.g.l(commitCall));
        }
    }


}
