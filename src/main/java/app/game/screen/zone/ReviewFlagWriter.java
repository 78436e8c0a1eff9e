/*
 * Completion listener for the in-app review flow that writes a one-byte review.res file into app
 * storage; ReviewScreen.initialize counts that file's existence as the saved flag. The task is
 * never inspected, so the file is written whatever the flow's outcome.
 */
package app.game.screen.zone;

import android.util.Log;

import app.game.screen.BaseGameScreen;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;

public final class ReviewFlagWriter implements OnCompleteListener<Void> {
    public final ReviewScreen screen;

    public ReviewFlagWriter(ReviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        BaseGameScreen gameScreen = this.screen;
        File file = new File(gameScreen.context.getFilesDir(), "review.res");
        try (FileOutputStream stream = gameScreen.context.openFileOutput(file.getName(), 0)) {
            stream.write(new byte[]{(byte) 0});
            Log.w("Review flag error", "Saved");
        } catch (Exception e) {
            Log.w("GameState", e);
            // A failed write removes any partial file, so it is not later read as saved.
            file.delete();
        }
    }
}
