/*
 * Moves an entity along a list of grid points, advancing a fractional progress by speed on each
 * step. PathStepper is an inner class, so every stepper made from one timeline shares its index
 * and progress.
 */
package app.graphics;

import app.ads.SceneManager;
import app.board.MovableEntity;

import java.lang.reflect.Array;

public class PathTimeline {
    public int index = 0;
    public float speed = 1f;
    public float progress = 0f;
    public boolean loop = false;

    public final int[][] path;

    public PathTimeline() {
        path = (int[][]) Array.newInstance(int.class, 0, 0);
    }

    static {
        new PathTimeline();
    }

    public PathTimeline(int[][] path, float speed, boolean loop) {
        this.path = path;
        this.loop = loop;
        this.speed = speed;
    }

    public class PathStepper {
        public final MovableEntity painter;

        public PathStepper(MovableEntity entity) {
            this.painter = entity;
        }

        // returns true once the end of the path has been reached
        public boolean advance() {
            if (path.length == 0) {
                return false;
            }
            if (index < path.length) {
                progress += speed;
                // Moves only when the whole part of progress passes index, then jumps index to it,
                // so speeds above 1 skip points: at speed 2.5 from 0, progress 2.5 moves to
                // path[0] and index becomes 2, never visiting path[1].
                if ((int) progress > index) {
                    // reached next tile
                    painter.move(path[index][0]*SceneManager.scale, path[index][1]*SceneManager.scale);
                    index = (int) progress;
                }
            } else {
                // Past the end every call returns true; with loop the next calls start again from
                // the first point.
                if (loop) {
                    index = 0;
                    progress = 0;
                }
                return true;
            }
            return false;
        }
    }
}
