/*
 * Keeps a static uniform grid in which each cell is an array of up to cellCapacity entities,
 * filled from the front and ended by the first null. updateCells adds an entity to, or removes it
 * from, every cell its body covers. resolveCollisions tests each moved entity in one cell against
 * the others and tells both sides through onTick(-1, other). The sizes, cells and scratch (at
 * least cellCapacity long) must be set before use.
 */
package app.room;

import app.graphics.Body;
import app.graphics.Hitbox;
import app.board.MovableEntity;

import java.util.concurrent.ConcurrentHashMap;

public class CollisionManager {


  public static int cellWidth;
  public static int cellHeight;

  public static MovableEntity[][][] cells;

  public static int gridWidth;
  public static int gridHeight;
  public static int cellCapacity;
  public static MovableEntity[] scratch;

  static {
    new ConcurrentHashMap<>();
  }

  /**
   * Cell indexes come from integer division of the body's edges. With cellWidth 100, x 150 and
   * width 120, startX is 1 and endX is 270 / 100 = 2. Removal uses the body's current bounds.
   */
  public static void updateCells(MovableEntity body, boolean isInsert, boolean isRemove) {
    Body b1 = body.getBody();
    if (b1 == null) {
      return;
    }
    int offsetX = 0, offsetY = 0;
    int startX = (int) ((b1.x + offsetX) / cellWidth);
    int startY = (int) ((b1.y + offsetY) / cellHeight);
    int endX = (int) ((b1.x + offsetX + b1.width) / cellWidth);
    int endY = (int) ((b1.y + offsetY + b1.height) / cellHeight);
    // Removal runs only when both startX and startY are inside the grid.
    if (isRemove && startX >= 0 & startY >= 0) {
      for (int x = startX; x <= endX; x++) {
        for (int y = startY; y <= endY; y++) {
          if (y >= gridHeight || x >= gridWidth) {
            continue;
          }
          MovableEntity[] cell = cells[x][y];
          int i = 0;
          for (; i < cellCapacity; i++) {
            if (cell[i] == null) {
              break;
            }
            if (cell[i] == body) {
              if (cellCapacity - i - 1 > 0) {
                System.arraycopy(
                    cell,
                    i + 1,
                    cell,
                    i,
                    cellCapacity - i - 1
                );
              }
              cell[cellCapacity - 1] = null;
              break;
            }
          }
        }
      }
    }
    if (isInsert) {
      for (int x = startX; x <= endX; x++) {
        for (int y = startY; y <= endY; y++) {
          if (y >= gridHeight || x >= gridWidth) {
            continue;
          }
          MovableEntity[] cell = cells[x][y];
          int i = 0;
          for (; i < cellCapacity; i++) {
            if (cell[i] == null) {
              break;
            }
          }
          // A full cell has its last slot overwritten, so the previous occupant drops out of that
          // cell.
          if (i == cellCapacity) {
            i--;
          }
          cell[i] = body;
        }
      }
    }
  }

  /**
   * Iterates over the scratch copy, so onTick handlers that change the cell leave this pass
   * unchanged. When both entities in a pair have moved, each receives two callbacks.
   */
  public static void resolveCollisions(MovableEntity[] objs) {
    // Shallow clone
    System.arraycopy(objs, 0, scratch, 0, cellCapacity);
    for (int i = 0; i < cellCapacity; i++) {
      if (scratch[i] == null) {
        break;
      }
      MovableEntity e = scratch[i];
      if (e.layer == -1) {
        continue;
      }
      Body b1 = e.getBody();
      if (e.prevX == e.x
          && e.prevY == e.y) {
        continue;
      }
      for (int j = 0; j < cellCapacity; j++) {
        if (scratch[j] == null) {
          break;
        }
        MovableEntity e2 = scratch[j];
        // e.layer is checked again because an earlier callback in this loop may have set it to -1.
        if (e2 == e || e.layer == -1 || e2.layer == -1) {
          continue;
        }
        Body b2 = e2.getBody();
        if (Hitbox.overlaps(
            b1.x, b1.y, b1.width, b1.height, b2.x, b2.y, b2.width, b2.height)) {
          e.onTick(-1, e2);
          e2.onTick(-1, e);
        }
      }
    }
  }

}
