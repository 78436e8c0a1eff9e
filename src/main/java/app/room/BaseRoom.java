/*
 * Runs one room of the game. It keeps the live entities in entities[0..entityCount), a queue of
 * entities waiting to join, their bodies in nodePool, and the latest touch. Once isReady allows,
 * each update promotes queued entities into the live list, the body group and the CollisionManager
 * grid. It then calls onTick on every entity stage by stage, resolves collisions cell by cell,
 * drops entities whose layer is -1, and records positions for the next frame's movement check.
 * Subclasses supply render and may override the other hooks.
 */
package app.room;

import android.util.Log;
import android.view.MotionEvent;

import app.ads.SceneManager;
import app.graphics.Body;
import app.graphics.ElementGroup;
import app.graphics.Hitbox;
import app.graphics.TextPainter;
import app.graphics.Viewport;
import app.board.MovableEntity;

import java.util.Objects;

public abstract class BaseRoom {

  /**
   * Only the first entityCount slots hold entities; removed and spare slots are null.
   */
  public MovableEntity[] entities;
  public MovableEntity[] pendingEntities;
  public ElementGroup nodePool;
  public Viewport collisions;
  public int width;
  public int height;
  // Input stuff
  public boolean touchEnabled = true;
  /**
   * Holds x, y, masked action, the findTouchIndex result, the touchIndex counter and the action
   * index. It is null before any touch and after a finger lifts.
   */
  public int[] touchState;
  public int touchIndex = 0;
  public int state;
  public int pendingCount;
  public int entityCount;

  public BaseRoom initialize() {
    this.nodePool = new ElementGroup();
    touchEnabled = true;
    pendingEntities = new MovableEntity[0];
    pendingCount = 0;
    entityCount = 0;
    entities = new MovableEntity[0];
    return this;
  }

  public boolean isReady() {
    return true;
  }

  /**
   * Deletes all entities from the arena.
   */
  public void clearAll() {
    // Walks backwards because removeEntity shifts later entries down and lowers entityCount.
    // Each entity leaves the collision grid first, while it still has its body.
    for (int i = entityCount; --i >= 0; ) {
      CollisionManager.updateCells(entities[i], false, true);
      removeEntity(entities[i]);
    }
    pendingCount = 0;
    entityCount = 0;
    entities = new MovableEntity[0];
    pendingEntities = new MovableEntity[0];
    if (nodePool != null) {
      nodePool.root = null;
      nodePool.children = new Hitbox[4];
      nodePool.count = 0;
    }
  }

  public void renderBackground(TextPainter painter) {
  }

  public void onPostRender(TextPainter painter) {
  }

  public static class TouchEvent {

    public int x;
    public int y;
    public int action;
    public int keyCode;
    public int index;


    /**
     * Reads the first five entries in the order setTouch builds them, so the fourth becomes
     * keyCode and the sixth (action index) is ignored. An array shorter than five throws.
     */
    public TouchEvent(int[] t) {
      this.x = t[0];
      this.y = t[1];
      this.action = t[2];
      this.keyCode = t[3];
      this.index = t[4];
    }


    public int[] toArray() {
      return new int[]{x, y, action, keyCode, index};
    }

    @Override
    public String toString() {
      return "KeyEvent{"
          + "x=" + x
          + ", y=" + y
          + ", action=" + action
          + ", keyCode=" + keyCode
          + ", index=" + index
          + '}';
    }
  }

  /**
   * Stores the first pointer's coordinates, or null on ACTION_UP. The getter takes the same lock,
   * so whichever thread reads the snapshot sees the reference set here.
   */
  public synchronized void setTouch(MotionEvent event) {
    int[] tmp = new int[]{
        (int) event.getX(),
        (int) event.getY(),
        event.getActionMasked(),
        findTouchIndex(event),
        touchIndex++,
        event.getActionIndex()
    };
    this.touchState = tmp[2] == MotionEvent.ACTION_UP ? null : tmp;
  }

  public synchronized int[] getTouchState() {
    return this.touchState;
  }

  public int findTouchIndex(MotionEvent ev) {
    return -1;
  }

  public abstract void render(TextPainter painter);

  /**
   * Multiplies by SceneManager.scale and truncates toward zero; with scale 2.5, scale(64) is 160.
   */
  public int scale(int dp) {
    return (int) (dp * SceneManager.scale);
  }

  /**
   * Matches by identity from the end, shifts later entries down one slot and nulls the freed last
   * slot. The scan continues after a match, so every copy of e is removed. A failure while
   * removing the body or detaching is logged, and the entity stays out of the array. The collision
   * grid is not touched here, so callers remove the entity from it first.
   */
  public final void removeEntity(MovableEntity e) {
    // Rebase the array of bodies
    for (int i = entityCount; --i >= 0; ) {
      if (entities[i] == e) {
        if (i + 1 < entityCount) {
          System.arraycopy(
              entities, i + 1, entities, i, entityCount - i - 1);
        }
        entities[--entityCount] = null;
        try {
          if (e != null && e.body != null) {
            nodePool.remove(e.body);
          }
          e.detach();
        } catch (Exception ex) {
          Log.w("BaseRoom", ex);
        }
      }
    }
  }

  public void update() {
    if (!this.isReady()) {
      return;
    }
    // Move queued entities into the active list
    if (pendingCount > 0) {
      // Appends to entities, growing the array by four slots when it is full.
      for (int i = 0; i < pendingCount; i++) {
        MovableEntity e = pendingEntities[i];
        final int tmpCount = entityCount;
        if (tmpCount == entities.length) {
          MovableEntity[] tmp = new MovableEntity[entityCount + 4];
          System.arraycopy(entities, 0, tmp, 0, entityCount);
          if (tmpCount < tmp.length) {
            System.arraycopy(
                entities, tmpCount, tmp, tmpCount + 1, entityCount - tmpCount);
          }
          entities = tmp;
        } else if (tmpCount + 1 < entities.length) {
          System.arraycopy(
              entities, tmpCount, entities, tmpCount + 1, tmpCount - tmpCount);
        }
        entities[tmpCount] = e;
        entityCount++;
    
        // The body is removed from the group first in case it is already there. It is then
        // inserted at index 0 if the group is empty, otherwise at index 1. For example, with three
        // bodies the new one lands at index 1, and the old ones at 1 and 2 move to 2 and 3. A null
        // nodePool throws here.
        Body b = e.body;
        if (b != null) {
          ElementGroup a = nodePool;
          Objects.requireNonNull(a);
          a.remove(b);
          int position = a.count;
          if (1 < position) {
            position = 1;
          }
          b.group = a;
          if (a.count == a.children.length) {
            Hitbox[] tmp = new Hitbox[a.count + 4];
            System.arraycopy(a.children, 0, tmp, 0, a.count);
            if (position < tmp.length) {
              System.arraycopy(
                  a.children, position, tmp, position + 1, a.count - position);
            }
            a.children = tmp;
          } else if (position + 1 < a.children.length) {
            System.arraycopy(
                a.children, position, a.children,
                position + 1, a.count - position);
          }
          a.children[position] = b;
          a.count++;
        }
        CollisionManager.updateCells(e, true, false);
      }
      pendingCount = 0;
      pendingEntities = new MovableEntity[4];
    }
    // Visible area with a margin around the viewport
    for (int j = 0; j < this.entityCount; j++) {
      if (j < 0) {
        break;
      }
      int left = collisions.x - scale(64);
      int top = collisions.y - scale(64);
      int right = collisions.width + scale(64);
      int bottom = collisions.height + scale(64);
      MovableEntity e = entities[j];
      int adjLeft = Math.max(left, 0);
      int adjTop = Math.max(top, 0);
      int adjRight = Math.min(right, this.width);
      int adjBottom = Math.min(bottom, this.height);
      Body ballBody = e.body;
    }
    // Lifecycle stage 1
    for (int j = 0; j < this.entityCount; j++) {
      if (j < 0) {
        break;
      }
      MovableEntity e = entities[j];
      e.onTick(7, null);
    }
    // Lifecycle stage 2
    int[] touchTmp = getTouchState();
    for (int i1 = 0; i1 < this.entityCount; i1++) {
      if (i1 < 0) {
        break;
      }
      if (touchTmp == null) {
        continue;
      }
      if (touchEnabled) {
        entities[i1].onTick(3, touchTmp);
      }
    }
    for (int i1 = 0; i1 < this.entityCount; i1++) {
      if (i1 < 0) {
        break;
      }
      entities[i1].onTick(0, null);
    }
    // Check for collisions; check only entities in the same cell
    for (int r = 0; r < CollisionManager.gridHeight; r++) {
      for (int c = 0; c < CollisionManager.gridWidth; c++) {
        try {
          CollisionManager.resolveCollisions(CollisionManager.cells[c][r]);
        } catch (ArrayIndexOutOfBoundsException ex) {
          Log.w("CollisionManager", ex);
        }
      }
    }
    // Last lifecycle stage
    for (int j = entityCount; --j >= 0; ) {
      MovableEntity e = entities[j];
      if (e.layer == -1) {
        CollisionManager.updateCells(e, false, true);
        removeEntity(e);
        continue;
      }
      e.prevX = e.x;
      e.prevY = e.y;
    }
    for (int j = 0; j < this.entityCount; j++) {
      if (j < 0) {
        break;
      }
      entities[j].onTick(8L, null);
    }
  }

  /**
   * Entities queued here join only when the next update starts, so queuing from inside onTick
   * leaves the lists being iterated unchanged.
   */
  public void queueEntity(MovableEntity e) {
    MovableEntity[] tmp;
    final int tmpCount = pendingCount;
    if (tmpCount == pendingEntities.length) {
      tmp = new MovableEntity[pendingCount + 4];
      System.arraycopy(pendingEntities, 0, tmp, 0, pendingCount);
      if (tmpCount < tmp.length) {
        System.arraycopy(
            pendingEntities, tmpCount, tmp,
            tmpCount + 1, pendingCount - tmpCount
        );
      }
      pendingEntities = tmp;
    } else if (tmpCount + 1 < pendingEntities.length) {
      System.arraycopy(
          pendingEntities, tmpCount, pendingEntities,
          tmpCount + 1, tmpCount - tmpCount
      );
    }
    pendingEntities[tmpCount] = e;
    pendingCount++;
  }

}
