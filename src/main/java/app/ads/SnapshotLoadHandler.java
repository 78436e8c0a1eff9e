/*
 * Reads an opened snapshot as a Java object stream holding a stage id int, an entry count, then
 * six ints per entry. After a non-zero count has been read in full, it raises stageIndex on second
 * (or on first when second is null) to the saved stage id if that is higher. If getData throws
 * IllegalStateException, or returns null, nothing is read. Stream and parse failures are only
 * logged.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public final class SnapshotLoadHandler implements OnSuccessListener<Object> {

    public final GameState first;
    public final GameState second;


    public SnapshotLoadHandler(GameState first,
                        GameState second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public final void onSuccess(Object result) {
        final GameState first = this.first;
        final GameState second = this.second;
        final SnapshotsClient.DataOrConflict opened = (SnapshotsClient.DataOrConflict) result;
        Snapshot snapshot = null;
        try {
            snapshot = opened.getData();
        } catch (IllegalStateException ignored) {
        }

        if (snapshot != null) {
            try {
                SnapshotContents contents = snapshot.getSnapshotContents();
                byte[] snapshotData = contents.readFully();
                // The contents are closed right after readFully, so parsing works only on the
                // in-memory byte array.
                contents.close();
                try {
                    // The ObjectInputStream constructor reads a stream header first; bytes without
                    // one throw here and are logged by the catch below.
                    ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(snapshotData));

                    try {
                        new ArrayList<>();
                        Log.w("GameState", "State data loading");
                        int stageId = stream.readInt();
                        Log.w("GameState", "Stage data loading");
                        int size = stream.readInt();
                        // A count of 0 throws a RuntimeException with a null message. The catch
                        // closes the stream and rethrows, and the outer catch logs it, so
                        // stageIndex is unchanged. A negative count skips the loop but still
                        // reaches the stage update.
                        if (size != 0) {
                            // Each saved entry holds six integers
                            ArrayList<Integer[]> loadedStates = new ArrayList<Integer[]>();

                            // If the data ends before size times six ints, readInt throws an
                            // EOFException, which takes the same close-and-log path as a zero
                            // count.
                            for (int i = 0; i < size; i++) {
                                Integer[] stateData = new Integer[6];
                                int idx = 0;

                                while (idx < 6) {
                                    stateData[idx] = stream.readInt();
                                    ++idx;
                                }
                                loadedStates.add(stateData);
                            }
                            Log.w("GameState", "Loaded all data");
                            GameState resolvedState = second == null ? first : second;
                            // The stage can only rise here: a saved 5 over a current 3 gives 5,
                            // but a saved 2 keeps 3.
                            if (stageId > resolvedState.stageIndex) {
                                resolvedState.stageIndex = stageId;
                            }
                        } else {
                            String errMsg = null;
                            throw new RuntimeException(errMsg);
                        }
                    } catch (Throwable e) {
                        // Any failure while closing is attached to the original error as
                        // suppressed, so the first cause is the one logged.
                        try {
                            stream.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    stream.close();
                } catch (Exception ioExc) {
                    Log.w("SnapshotsClient", ioExc);
                }
            } catch (Exception loadExc) {
                Log.w("SnapshotsClient", loadExc);
            }
        }
    }
}
