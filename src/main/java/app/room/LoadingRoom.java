/*
 * Shows a centred spinner and a LOADING label whose letters pulse one at a time while one room is
 * swapped for another. Its state machine advances once per update, after the base update. If the
 * next room runs out of memory while initializing, rendering switches to a plain message.
 */
package app.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.LruCache;

import androidx.core.content.res.ResourcesCompat;

import app.ads.ImageLoader;
import app.ads.SceneHost;
import app.ads.SceneManager;
import app.graphics.Body;
import app.graphics.TextPainter;
import app.graphics.TextRun;
import app.graphics.Viewport;
import app.notify.PromoUtils;

import com.belritix.discus.R;

/**
 * States run 1 to 2 after a frame is drawn. In state 2 the old room is cleared and the pending
 * room initialized, then state becomes 3. In state 3 every update sets currentSceneId to
 * targetLevel.
 */
public class LoadingRoom extends BaseRoom {


  public final TextRun label = new TextRun(
      // Title text
      R.font.titan_one_regular,
      SceneManager.isLargeScreen ? 32 : 16,
      Color.WHITE,
      Color.rgb(94, 91, 215),
      "LOADING",
      new int[]{0, 1, 2, 3, 4, 3, 2, 1}
  );
  public final SceneHost game;
  public final Context context;
  public Body spinner;
  public BaseRoom pendingRoom;
  public BaseRoom activeRoom;
  public int targetLevel;
  public boolean outOfMemory = false;

  public LoadingRoom(SceneManager o, Context c, int w, int h) {
    this.width = w;
    this.height = h;
    this.context = c;
    // The viewport spans the whole w by h screen, and renderBackground sizes its rectangle from
    // it.
    this.collisions = new Viewport(
        0,
        0,
        0,
        0,
        width,
        height,
        0,
        0,
        width,
        height
    );
    this.game = o;
    LruCache<Integer, Bitmap> cache = ImageLoader.cache;
    this.spinner = ImageLoader.loadBody(c, 1004);
  }

  @Override
  public void render(TextPainter painter) {
    if (outOfMemory) {
      this.setupPaint(
          painter,
          R.font.wendy_one_egular,
          scale(10),
          Color.rgb(94, 91, 215)
      );
      painter.drawText(
          "not enough memory",
          width / 2,
          height / 2,
          8
      );
      return;
    }
    // The spinner is recentred and stepped to its next frame on each render. The label's y comes
    // from the second and third values that drawFrame returns.
    Body b = spinner;
    b.x = width / 2;
    b.y = height / 2;
    int[] opt = b.drawFrame(painter, 24);
    b.advance();
    // Draw text
    int x1 = width / 2;
    int y1 = opt[1] + 2 * opt[2];
    TextRun tmp = label;
    painter.setTypeface(ResourcesCompat.getFont(context, tmp.fontId));
    painter.setTextSizeDp(PromoUtils.scaleDp(tmp.textSize));
    // Full bounds are measured once and cached, and a zero width or height triggers a new
    // measurement.
    if (tmp.textWidth == 0 || tmp.textHeight == 0) {
      painter.paint.getTextBounds(
          tmp.text, 0, tmp.text.length(), tmp.bounds);
      tmp.textWidth = tmp.bounds.width();
      tmp.textHeight = tmp.bounds.height();
    }
    x1 -= tmp.textWidth / 2;
    // Each letter's x offset is the width of the text before it plus 2 dp, except the first, which
    // sits at 0; every y offset is 0. For index 2, the offset is the width of "LO" plus 2 dp.
    for (int i = 0; i < tmp.text.length(); i++) {
      painter.paint.getTextBounds(
          tmp.text, 0, i, tmp.bounds);
      tmp.positions[i * 2] = tmp.bounds.width() + (i == 0 ? 0 : PromoUtils.scaleDp(2));
      tmp.positions[(i * 2) + 1] = 0;
    }
    for (int i = 0; i < tmp.text.length(); i++) {
      String letter = tmp.text.charAt(i) + "";
      float[] pos = new float[]{
          tmp.positions[(i * 2)],
          tmp.positions[(i * 2) + 1]
      };
      painter.setTextSizeDp(PromoUtils.scaleDp(tmp.textSize));
      int[] sizeBefore = painter.measureText(letter);
      // Only the letter at index grows, by sizeSteps[cursor]. The cursor advances every render, and
      // after a full cycle the next letter takes over, wrapping at the end.
      if (tmp.index == i) {
        painter.setTextSizeDp(PromoUtils.scaleDp(tmp.textSize + tmp.sizeSteps[tmp.cursor]));
        if (++tmp.cursor == tmp.sizeSteps.length) {
          tmp.cursor = 0;
          if (++tmp.index == tmp.text.length()) {
            tmp.index = 0;
          }
        }
      } else {
        painter.setTextSizeDp(PromoUtils.scaleDp(tmp.textSize));
      }
      // Half the growth is subtracted from the origin so the enlarged letter stays centred on its
      // usual spot. If the first measured value grows by 4, the letter moves 2 px left.
      int[] sizeAfter = painter.measureText(letter);
      int[] additional = new int[]{
          (sizeAfter[0] - sizeBefore[0]) / 2,
          (sizeAfter[1] - sizeBefore[1]) / 2
      };

      // A non-zero strokeColor draws the letter 1 dp right and down first, so the fill drawn next
      // sits on top of it.
      if (tmp.strokeColor != 0) {
        painter.paint.setColor(tmp.strokeColor);
        painter.drawPosText(
            letter,
            x1 + PromoUtils.scaleDp(1) - additional[0],
            y1 + PromoUtils.scaleDp(1) - additional[1],
            pos
        );
      }
      painter.paint.setColor(tmp.fillColor);
      painter.drawPosText(
          letter,
          x1 - additional[0],
          y1 - additional[1],
          pos
      );
    }
  }

  @Override
  public void renderBackground(TextPainter painter) {
    // Background
    painter.paint.setColor(0);
    painter.canvas.drawRect(
        new Rect(
            0,
            0,
            (0 + collisions.width),
            (0 + collisions.height)
        ),
        painter.paint
    );
    // Leaves the paint opaque white for whatever is drawn next.
    painter.paint.setColor(Color.argb(255, 255, 255, 255));
  }

  public void setupPaint(TextPainter painter, int id, int fontSize, int color) {
    painter.setTypeface(ResourcesCompat.getFont(context, id));
    // Large screens double the size before it is scaled.
    painter.setTextSizeDp(
        scale(SceneManager.isLargeScreen ? fontSize * 2 : fontSize));
    painter.paint.setColor(color);
  }

  /**
   * In state 2, an OutOfMemoryError sets outOfMemory and leaves both the state and pendingRoom
   * unchanged, so each later update retries initialize while render shows the message. The cast
   * holds because the constructor accepts only a SceneManager.
   */
  public void advanceState() {
    switch (this.state) {
      case 2:
        if (activeRoom != null) {
          activeRoom.clearAll();
          activeRoom = null;
        }
        if (pendingRoom != null) {
          try {
            pendingRoom.initialize();
          } catch (OutOfMemoryError e) {
            outOfMemory = true;
            return;
          }
          pendingRoom = null;
        }
        this.state = 3;
        break;
      case 3:
        ((SceneManager) game).currentSceneId = targetLevel;
        break;
    }
  }

  @Override
  public void onPostRender(TextPainter painter) {
    // Waiting for a drawn frame means the loading screen has appeared before the clearing and
    // initializing run.
    if (this.state == 1) {
      this.state = 2;
    }
  }

  @Override
  public void update() {
    super.update();
    advanceState();
  }
}
