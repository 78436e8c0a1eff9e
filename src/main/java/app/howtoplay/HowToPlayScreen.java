/*
 * Holds the state of the how-to-play screen that HelpPageDrawer, NextPageTask and PrevPageTask
 * read and change: sprites, layout arrays, text sizes, the current page and the time of the last
 * page turn. It also holds the page texts and the text-sizing helpers those classes call. The two
 * sounds are static, so every instance shares them.
 */
package app.howtoplay;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.Fader;
import app.graphics.TextPainter;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

public class HowToPlayScreen {
	  
  public static SoundEffect clickSound;
  public static SoundEffect accSound;

  public HowToPlayScreen(final Context context,
			             final SoundLoader loader,
			             final int width,
			             final int height) {
    this.context = context;
    this.viewWidth = width;
    this.viewHeight = height;
	this.settings = SceneManager.settings;
	// Each sound is loaded only when the loader reports the current static value as not loaded, so
	// a second screen reuses the first one's sounds.
	if (!loader.isLoaded(clickSound)) {
	  clickSound = loader.load(
        new AssetFile(FileResolver.instance.assets, 
          "sounds/click_to_button.mp3",
            FileType.Internal));
	}
	if (!loader.isLoaded(accSound)) {
	  accSound = loader.load(
        new AssetFile(FileResolver.instance.assets, 
          "sounds/btn_acc.mp3",
            FileType.Internal));
	}
  }
  
  public final int viewWidth;
  public final int viewHeight;
  public final Context context;
  public final SceneManager.SoundSettings settings;
  
  public final int[] leftArrowPos = new int[3];
  public final int[] rightArrowPos = new int[3];
  public final int[] panelPos = new int[3];
  public final int[] titlePos = new int[3];
  public final int[] closePos = new int[3];
  
  public int[] closeBounds = new int[4];
  
  public int[] leftArrowBounds = new int[4];
  public int[] rightArrowBounds = new int[4];
  
  public BitmapSprite titleBar;
  public BitmapSprite leftArrow;
  public BitmapSprite rightArrow;
  public BitmapSprite panel;
  public BitmapSprite closeButton;
  
  public Body pageLabel;
  
  public int bodyTextSize = 0;
  public int titleTextSize = 0;
  public int pageIndex = 0;
  
  public Fader transition;
  
  public boolean isActive;
  
  public long lastPageTurnTime;
  
  /**
   * Prepares the painter for the next drawText call. The font is looked up from the context by
   * resource id, the size goes through scale, and the color is set on the shared paint.
   */
  public void drawText(final TextPainter canvas, 
                        final int typefaceId, 
						  final int textSizeDp, 
						    final int color) {
    canvas.setTypeface(ResourcesCompat.getFont(
      this.context, typefaceId));
    canvas.setTextSizeDp(scale(textSizeDp));
    canvas.paint.setColor(color);
  }

  /**
   * Converts a size to pixels by SceneManager.scale, truncating toward zero: 30 at scale 1.5 gives
   * 45, and 5 at scale 0.5 gives 2.
   */
  public static int scale(final int i) {
    return (int)(i * SceneManager.scale);
  }
  
  // shrinks the text size until the text fits into maxWidth
  public int[] fitTextSize(final TextPainter canvas,
                                final int typefaceId, 
							      final int textSizeDp,
							        final String text, 
									  final int maxWidth) {
    canvas.setTypeface(ResourcesCompat.getFont(
      this.context, typefaceId));
    int textSize = textSizeDp;
    // Large screens double the requested size before scaling, so 20 becomes 40, and at scale 1.5
    // the search starts at 60.
    if (SceneManager.isLargeScreen) {
      textSize = textSize * 2;
    }
    int finalSize = textSize;
    finalSize = scale(finalSize);
    canvas.setTextSizeDp(finalSize);
    // Steps the size down by 1 and measures again. With maxWidth 480 and text 500 wide at size 60,
    // it tries 59, 58 and so on until the text fits. If the size reaches 0 it returns 0 with the
    // width and height measured at size 1. The result is {size, width, height}.
    do {
      final int[] size = canvas.measureText(text);
      if (size[0] > maxWidth) {
        --finalSize;
        canvas.setTextSizeDp(finalSize);
        if (finalSize > 0) {
          continue;
        }
      }
      return new int[] { finalSize, size[0], size[1] };
    } while (true);
  }

  /**
   * Each entry is a line copied from the page at the same index in pageTexts, and its measured
   * width sets where HelpPageDrawer places that page's text. Both arrays must keep the same order
   * and length.
   */
  public static final String[] pageHighlights = {
    "time runs out. Collecting regular blocks brings you",
    "Blocks can be pushed only from the left / right side",
    "Star is high-point block and cannot be fired on the board",
    "Blocks are removed if they are part of a chain of 3 blocks"
  };

  /**
   * Pages are split on \n, and a line of spaces gives a blank gap. On page 2 each line after the
   * heading gets the block icon for its position, so reordering those lines changes which icon
   * each one shows.
   */
  public static final String[] pageTexts = { 
    "Overview:\n  \n" +
    "The goal is to complete all floors of the stage by\n" +
    "removing all the  star blocks on each floor before\n" +
    "time runs out. Collecting regular blocks brings you\n" +
    "extra points!",
    "Game Rules:\n  \n" +
    "Blocks can be pushed only from the left / right side\n" +
    "Block pushed on the board interact with other blocks\n" + 
    "Blocks never fall off the board and stop at the edge\n" + 
    "Blocks will stack only three high on the game board\n",
    "Types of blocks:\n" +
    "Regular block pushes other blocks one square\n" + 
    "Star is high-point block and cannot be fired on the board\n" + 
    "Lift block can raises movable blocks into columns\n" + 
    "Magic block raises and changes the color of the target block\n" + 
    "Bomb block destroy target blocks on board\n",
    "Scoring:\n" +
    "Blocks are removed if they are part of a chain of 3 blocks\n" + 
    "Remove one regular block - 20 points\n" + 
    "Remove one star block - 60 points\n" + 
    "Remove one Chain of 6 or more blocks - all sum points x2\n"
  };
}
