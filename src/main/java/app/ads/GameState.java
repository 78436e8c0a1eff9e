/*
 * Holds player progress, a stage index plus one six-value array per stage, and moves it between
 * memory, a private file and the cloud. toBytes sets the binary layout that readFrom parses, so
 * the two must change together. saveToDevice writes those bytes locally and then to a snapshot.
 * resetDefaults gives the nine-stage start used when no valid save exists.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import c.c.b.d.k.g.g1;
import c.c.b.d.k.g.l;
import c.c.b.d.k.g.n;
import c.c.b.d.k.g.p1;
import c.c.b.d.k.g.q1;
import c.c.b.d.k.g.z0;

import com.belritix.discus.R;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GameState {
    public int stageIndex;

    /**
     * Each array must hold exactly six values, because toBytes writes every element but readFrom
     * reads back six per stage.
     */
    public List<Integer[]> stages = new ArrayList<>();

    /**
     * Every exception, including a failed cast of the client, is only logged.
     */
    public void submitLeaderboard(Context context, SceneManager sceneManager, LeaderboardsClient leaderboardsClient) {
        try {
            String leaderboardId = context.getString(R.string.leader_board_top_players);
            n client = ((g1) leaderboardsClient).a;
            z0 request = new z0(leaderboardId, 2, 0);
            client.a.c(new l(request)).addOnSuccessListener(new ScoreUpdateListener(sceneManager));
        } catch (Exception e) {
            Log.w("GameState", e);
        }
    }

    public void saveToDevice(Context context, SceneManager manager) {
        Log.w("GameState", "Saving to local device...");
        final File file = new File(context.getFilesDir(), "game_state.bin");
        Log.w("GameState", "Open file for write:" + file.getAbsolutePath());
        try (FileOutputStream fis = context.openFileOutput(file.getName(), Context.MODE_PRIVATE)) {
            final byte[] bytes = this.toBytes();
            Log.w("GameState", "Data length:" + bytes.length);
            // toBytes returns an empty array on failure, so writing is skipped in that case.
            if (bytes.length != 0) {
                fis.write(bytes);
                Log.w("GameState", "Saved to local device!");
            }
        } catch (Exception e) {
            Log.w("GameState", e);
            // Deleting the failed file makes the next start fall back to resetDefaults.
            file.delete();
        }
        // This runs in its own try, so a failed local save does not block the cloud copy.
        try {
            Objects.requireNonNull(manager);
            SnapshotsClient snapshotsClient = SceneManager.cloud.snapshots;
            byte[] data = SceneManager.gameState.toBytes();
            if (data.length != 0 && snapshotsClient != null) {
                n client = ((q1) snapshotsClient).a;
                p1 request = new p1("sky-state", true, -1);
                client.a.c(new l(request)).addOnSuccessListener(new SnapshotWriter(data, snapshotsClient));
            }
        } catch (Exception e) {
            Log.w("SnapshotsClient", e);
        }
    }

    @Override
    public GameState clone() {
        // Each stage array is copied and Integer is immutable, so edits to the clone never reach
        // this state.
        GameState to = new GameState();
        to.stageIndex = stageIndex;
        to.stages = new ArrayList<>();
        for (Integer[] stage : stages)
            to.stages.add(stage.clone());
        return to;
    }

    public final void resetDefaults() {
        Log.w("GameState", "Set init parameters");
        stageIndex = 0;
        // Arrays.asList gives a fixed-size list: values inside the arrays may change, but stages
        // cannot be added or removed until clone or readFrom replaces the list.
        stages = Arrays.asList(
                new Integer[]{0, 4, 0, 0, 0, 0}, // 0
                new Integer[]{0, 4, 1, 0, 0, 0}, // 1
                new Integer[]{0, 4, 2, 0, 0, 0}, // 2
                new Integer[]{0, 4, 0, 0, 0, 0}, // 3
                new Integer[]{0, 4, 1, 0, 0, 0}, // 4
                new Integer[]{1, 4, 2, 0, 0, 0}, // 5
                new Integer[]{0, 4, 0, 0, 0, 0}, // 6
                new Integer[]{0, 4, 1, 0, 0, 0}, // 7
                new Integer[]{1, 4, 2, 0, 0, 0}  // 8
        );
    }

    /**
     * Fills out, not this, in the order toBytes writes: stageIndex, a count, then six ints per
     * stage. A zero count throws, and a short stream fails in readInt. Either way out may be left
     * half-filled, so SceneManager resets it.
     */
    public final void readFrom(ObjectInputStream fis, GameState out) throws IOException {
        Log.w("GameState", "State data loading");
        out.stageIndex = fis.readInt();
        Log.w("GameState", "Stage data loading");
        int i = fis.readInt();
        if (i == 0) {
            throw new RuntimeException();
        }
        out.stages = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            Integer[] arr = new Integer[6];
            for (int k = 0; k < 6; k++) {
                arr[k] = fis.readInt();
            }
            out.stages.add(arr);
        }
        Log.w("GameState", "Loaded all data");
    }

    public void resetStageCounters(int index) {
        Integer[] stage = stages.get(index);
        stage[4] = 0;
        stage[5] = 0;
    }

    /**
     * For two stages the ints take 4 + 4 + 2*6*4 = 56 bytes after the ObjectOutputStream header
     * that readFrom's stream expects. Any failure, including unboxing a null element, returns the
     * empty array.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[0];
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeInt(stageIndex);
            oos.writeInt(stages.size());
            for (Integer[] arr : stages) {
                for (Integer i : arr) {
                    oos.writeInt(i);
                }
            }
            // Without this flush, buffered ints could be missing from toByteArray.
            oos.flush();
            bytes = bos.toByteArray();
        } catch (Exception ex) {
            Log.w("GameConf", ex);
        }
        return bytes;
    }
}
