/*
 * Scrolls five sprite particles leftward across a width by height area, each stored as x, y and
 * sprite type. setup sets the area and type count and places the particles. update moves them and
 * recycles those that leave, and draw paints the ones overlapping the area.
 */
package app.room;

import android.graphics.Paint;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.Hitbox;
import app.graphics.TextPainter;

import java.util.Random;

public class Particles {

  public float[][] particles = new float[5][3];

  public int typeCount = 1;

  public int width;
  public int height;

  /**
   * Speed is speeds[type] times SceneManager.scale, or 2 when no speed is given for that type. A
   * particle fully past the left edge respawns between width and 2 × width − 1 with a random type,
   * so sprites needs an entry for every type.
   */
  public void update(BitmapSprite[] sprites, float... speeds) {
    Random random = new Random();
    // Basic particle movement logic
    for (int i = 0; i < particles.length; i++) {
      float[] p = particles[i];
      if (p[2] < speeds.length) {
        p[0] -= (speeds[(int) p[2]] * SceneManager.scale);
      } else {
        p[0] -= (2 * SceneManager.scale);
      }

      if (p[0] < -sprites[(int) p[2]].getWidth()) {
        p[0] = width + random.nextInt(width);
        p[2] = random.nextInt(typeCount);
      }
    }
  }

  public void draw(TextPainter canvas, BitmapSprite... sprites) {
    Paint paint = canvas.paint;
    for (float[] p : particles) {
      int type = (int) p[2];
      if (Hitbox.overlaps(
          0,
          0,
          width,
          height,
          p[0],
          p[1],
          sprites[type].getWidth(),
          sprites[type].getHeight()
      )) {
        canvas.drawBitmap(
            sprites[type],
            (int) p[0],
            (int) p[1],
            0,
            paint
        );
      }
    }
  }

  /**
   * Particles sit in bands of height / 5 with up to 32 × scale of jitter; with height 1000 the
   * bands start at 0, 200, …, 800. width and typeCount must be positive, because Random.nextInt
   * rejects zero or less.
   */
  public void setup(int typeCount, int width, int height) {
    this.typeCount = typeCount;
    this.width = width;
    this.height = height;
    Random random = new Random();
    int step = height / particles.length;
    int yPos = 0;
    for (float[] p : particles) {
      p[0] = width / 2 + random.nextInt(width);
      p[1] = yPos + random.nextInt((int) (32 * SceneManager.scale));
      yPos += step;
      p[2] = random.nextInt(typeCount);
    }
  }

}
