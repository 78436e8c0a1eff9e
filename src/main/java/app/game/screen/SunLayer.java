/*
 * Fixed sun and cloud decoration. As with SkyLayer, loadTextures must run before draw; it loads
 * both images and computes their positions from the layer size. draw paints both images with the
 * first setColor argument at 150, then sets it back to 255.
 */
package app.game.screen;

import android.content.Context;

import com.belritix.discus.R;

import app.ads.ImageLoader;
import app.graphics.BitmapSprite;
import app.graphics.TextPainter;

public class SunLayer {

    public final int width;
    public final int height;
    public final Context context;

    //required graphic objects
    public final int[] sunPosition = new int[3];
    public final int[] cloudPosition = new int[3];
    public BitmapSprite sunImage;
    public BitmapSprite cloudImage;

    public SunLayer(
            Context context,
            int width, int height,
            LayoutParams params) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public static void loadTextures(
            SunLayer layer) {

        //load sun and cloud images
        layer.sunImage = ImageLoader.load(layer.context, 1f, R.raw.sun);
        layer.cloudImage = ImageLoader.load(layer.context, 1f, R.raw.cloud_21);


        //compute screen positions
        layer.sunPosition[0] = (int) (layer.width * .05d);
        layer.sunPosition[1] = (int) (layer.height * .2d);

        // This keeps the cloud near the bottom-right corner: width 1000 and a 200-wide image give
        // x = 800 * 0.99 = 792.
        layer.cloudPosition[0] = (int) ((layer.width - layer.cloudImage.getWidth()) * .99d);
        layer.cloudPosition[1] = (int) ((layer.height - layer.cloudImage.getHeight()) * .98d);
    }

    public void draw(TextPainter canvas) {
        //draw sun and cloud with reduced alpha
        canvas.setColor(150, 0,0,0);
        canvas.drawBitmapDefault(sunImage, sunPosition[0], sunPosition[1], 0);
        canvas.drawBitmapDefault(cloudImage, cloudPosition[0], cloudPosition[1], 0);
        // Restored so later draws on the same painter are not faded.
        canvas.setColor(255, 0,0,0);

    }



}
