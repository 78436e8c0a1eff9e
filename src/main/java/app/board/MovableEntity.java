/*
 * Base for entities with a position, a rotation and an optional Body. move shifts both the entity
 * and its body, with CollisionManager updated once before and once after the change.
 */
package app.board;

import app.graphics.Body;
import app.room.CollisionManager;

import java.util.Random;

public abstract class MovableEntity {

    public static final Random random = new Random();
    public int layer;
    public float x, y, rotation, prevX, prevY, speed, scale;
    public Body body;
    public int state = -1;

    public void move(float dx, float dy) {
        // Called before the position changes and again after it, with different flags.
        CollisionManager.updateCells(this, false, true);
        if (dx != 0) {
            // prevX and prevY change only on an axis that actually moves.
            prevX = x;
            x += dx;
        }

        if (dy != 0) {
            prevY = y;
            y += dy;
        }
        if (body != null) {
            body.x += dx;
            body.y += dy;
        }
        try {
            CollisionManager.updateCells(this, true, false);
        } catch (Exception e) {
            // failing to re-register the cells is ignored
        }
    }

    public abstract void onTick(long tick, Object data);

    public void detach() {
        body = null;
    }

    public abstract Body getBody();
}
