/*
 * Loading room that marks itself out of memory right after the base constructor runs; otherwise it
 * adds nothing to LoadingRoom.
 */
package app.game.screen;

import android.content.Context;

import app.ads.SceneManager;
import app.room.LoadingRoom;

public class CompactScreen extends LoadingRoom {

    public CompactScreen(
            SceneManager game,
            Context context,
            int width, int height) {
        super(game, context, width, height);
        this.outOfMemory = true;

    }

}
