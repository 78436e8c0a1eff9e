/*
 * Tests the static CollisionManager grid directly. The Before method resets the grid's cell sizes,
 * dimensions, capacity and arrays, and entity builds small entities. The tests check which cell
 * slot holds which entity after registration, movement and clearing a room. Cells are indexed as
 * column, row, slot, with column = x / 10 and row = y / 10.
 */
package app.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import app.board.MovableEntity;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.TextPainter;
import app.graphics.Viewport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collision grid: 4 x 4 cells of 10 px holding two entities each. */
@RunWith(RobolectricTestRunner.class)
public class CollisionManagerTest {

    @Before
    public void grid() {
        // The grid is static, so every test starts from a fresh 4 by 4 array of two-slot cells and
        // a scratch array sized to the capacity.
        CollisionManager.cellWidth = CollisionManager.cellHeight = 10;
        CollisionManager.gridWidth = CollisionManager.gridHeight = 4;
        CollisionManager.cellCapacity = 2;
        CollisionManager.cells = new MovableEntity[4][4][2];
        CollisionManager.scratch = new MovableEntity[2];
    }

    /** A 5 x 5 entity at x, y: it lies in one cell. */
    static MovableEntity entity(float x, float y) {
        // onTick does nothing and getBody returns the body set below, so only position and size
        // matter.
        MovableEntity e = new MovableEntity() {
            @Override
            public void onTick(long tick, Object data) {
            }

            @Override
            public Body getBody() {
                return body;
            }
        };
        e.body = new Body(1, new BitmapSprite(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)));
        // The body and the entity get the same position so that both agree on the cell.
        e.body.x = e.x = x;
        e.body.y = e.y = y;
        return e;
    }

    @Test
    public void movedEntitiesLeaveTheirOldCells() {
        // From column 0 and row 0
        MovableEntity a = entity(2, 2);
        CollisionManager.updateCells(a, true, false);
        // Moving 20 to the right takes x from 2 to 22, which is column 2, row 0, and the old cell
        // at 0, 0 must be cleared.
        a.move(20, 0);
        assertNull(CollisionManager.cells[0][0][0]);
        assertSame(a, CollisionManager.cells[2][0][0]);

        // From the last slot of a full cell
        MovableEntity b = entity(22, 12), c = entity(22, 12);
        CollisionManager.updateCells(b, true, false);
        CollisionManager.updateCells(c, true, false);
        c.move(0, 10);
        assertArrayEquals(new MovableEntity[]{b, null}, CollisionManager.cells[2][1]);
        assertSame(c, CollisionManager.cells[2][2][0]);
    }

    @Test
    public void clearedRoomLeavesTheGrid() {
        BaseRoom room = new BaseRoom() {
            @Override
            public void render(TextPainter painter) {
            }
        }.initialize();
        // The room is given a collisions viewport before update. The queued entity enters the grid
        // on update, and at 12, 12 it lands in cell 1, 1.
        room.collisions = new Viewport(0, 0, 0, 0, 40, 40, 0, 0, 40, 40);
        MovableEntity a = entity(12, 12);
        room.queueEntity(a);
        room.update();
        assertSame(a, CollisionManager.cells[1][1][0]);
        // clearAll must take the room's entities out of the shared static grid, not only out of
        // the room.
        room.clearAll();
        assertNull(CollisionManager.cells[1][1][0]);
    }
}
