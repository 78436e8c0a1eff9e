/*
 * Sky background layer. The constructor only stores the size and context. loadTextures must be
 * called before draw, because it fills the bitmaps that draw uses and sets up the cloud particles.
 * draw tiles the gradient across the width, moves and draws the drifting clouds, then lays one
 * foreground cloud over them.
 */
package app.game.screen;

import android.content.Context;

import com.belritix.discus.R;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.TextPainter;
import app.room.Particles;

public class SkyLayer {

    public final int width;
    public final int height;

    public final Context context;

    //required graphic objects
    public final Particles cloudLayer = new Particles();
    /**
     * Two cloud images, each loaded at full and at half scale.
     */
    public final BitmapSprite[] cloudTextures = new BitmapSprite[4];
    public BitmapSprite skyGradient;
    public BitmapSprite cloudTexture;

    public SkyLayer(
            Context context, int width, int height,
            LayoutParams params) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public static void loadTextures(
            SkyLayer layer) {

        //calculate sized asset
        float gradientScale = layer.height * 1f / 1036f / SceneManager.scale;
        layer.skyGradient = ImageLoader.load(layer.context, gradientScale, R.raw.sky_gradient1);

        // For example, width 600 at scale 2 gives 600 / 300 / 2 = 1.0.
        float cloudScale = layer.width * 1f / 300f / SceneManager.scale;
        layer.cloudTexture = ImageLoader.load(layer.context, cloudScale, R.raw.cloud_11);

        //load drifting cloud images
        layer.cloudTextures[0] = ImageLoader.load(layer.context, 1f, R.raw.cloud_23);
        layer.cloudTextures[1] = ImageLoader.load(layer.context, 1f, R.raw.cloud_22);
        layer.cloudTextures[2] = ImageLoader.load(layer.context, 0.5f, R.raw.cloud_23);
        layer.cloudTextures[3] = ImageLoader.load(layer.context, 0.5f, R.raw.cloud_22);


        //setup effect system
        layer.cloudLayer.setup(layer.cloudTextures.length,layer.width, layer.height);
    }

    public void draw(TextPainter canvas) {


        //tile the sky gradient across the width
        int gradienthWidth = skyGradient.getWidth();
        // The loop runs up to width plus one tile, so a tile past the right edge is drawn too:
        // width 1000 with a 400-wide tile draws at 0, 400, 800 and 1200.
        for (int x = 0; x <= width + gradienthWidth; x += gradienthWidth) {
            canvas.drawBitmapDefault(skyGradient, x, 0, 0);
        }

        //drifting background clouds
        cloudLayer.update(cloudTextures, 0.5f, 0.2f, 0.2f, 0.1f);
        cloudLayer.draw(canvas, cloudTextures);

        //foreground cloud
        canvas.drawBitmapDefault(cloudTexture, 0, 0, 0);


    }

}
