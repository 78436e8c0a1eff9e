/*
 * Runs the splash scene as a state machine on the inherited state value: update moves it forward,
 * render draws each state, and handleTouch lets a tap end it early. State 0 lays out the sprites
 * and starts a 2000 ms delay. State 1 plays the zooming flash intro and then the music, state 2
 * blinks a prompt, state 3 runs a 1000 ms fade, and state 4 switches to scene 3. initialize must
 * run first, because it loads the sprites that update reads in state 0.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.game.screen.TouchableLayer;
import app.graphics.BitmapSprite;
import app.graphics.Fader;
import app.graphics.TextPainter;
import app.graphics.Zoomer;
import app.notify.PromoUtils;
import app.room.BaseRoom;
import app.storage.Sound;
import app.storage.SilentMusic;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import com.belritix.discus.R;
import com.belritix.discus.andr.MainActivity;

public class SplashScreen
  extends TouchableLayer {

  public SplashScreen(final SceneManager game, 
		      final Context context, final SoundLoader loader,
		        final int viewWidth, 
		          final int viewHeight) {
    super(context, game, viewWidth, viewHeight);
    try {
      introMusic = loader.loadMusic(
        new AssetFile(FileResolver.instance.assets,
          "sounds/intro.mp3", FileType.Internal));
    } catch (Exception e) {
      Log.w("SplashScreen.init.music", e);
      // On any load failure a SilentMusic object takes its place, so later isPlaying, play and
      // release calls still have a target.
      introMusic = new SilentMusic();
    }
    delayTimer = new Fader(30);
    // Must run before render, which draws through PromoUtils.peekBitmapCache().
    PromoUtils.obtainBitmapCache(context, viewWidth, viewHeight);
  }
	
  public BitmapSprite atomicSprite;
  public BitmapSprite gameSprite;
  public BitmapSprite flashSprite;
  
  public final Zoomer transformer = new Zoomer();
  
  public Sound introMusic;
  
  public final Fader delayTimer;
  
  public final int[] atomicPos = new int[2];
  public final int[] gamePos = new int[2];
  public final int[] centerPos = new int[2];
  public long lastBlinkTime;
  public int blinkCount;
  public boolean introDone = false;
  public boolean blinkOn = false;
  public boolean finished = false;
  
  @Override
  public void render(final TextPainter canvas) {
    // State -1 draws nothing, not even the background.
    if (state == -1) return;
    final int width = collisions.width;
    final int height = getMaxY();
    final int halfWidth = width / 2;
    final int bodyY = (int)(height * 0.1);
    switch (state) {   
      case 0:
        PromoUtils.peekBitmapCache().draw(canvas);
        break;
      case 1: 
        PromoUtils.peekBitmapCache().draw(canvas);
        drawIntro(canvas);
        break;
      case 2:
        PromoUtils.peekBitmapCache().draw(canvas);
        drawIntro(canvas);
        // The prompt toggles every 500 ms. Because the count is kept here in render, state 2 ends
        // only after twelve drawn toggles, about six seconds.
        if (System.currentTimeMillis() - lastBlinkTime > 500L) {
          lastBlinkTime = System.currentTimeMillis();
          blinkOn ^= true;
          ++blinkCount;
        }
        // white outline drawn around the blue text
        applyTextStyle(canvas, R.font.titan_one_regular, 10, Color.WHITE);
        canvas.drawText("gamestudio.example", 
	          halfWidth - scale(2), 
    		    bodyY + scale(0), 
                    24);
        canvas.drawText("gamestudio.example", 
                halfWidth + scale(2), 
                  bodyY + scale(0), 
                    24);
    	  canvas.drawText("gamestudio.example", 
                halfWidth - scale(0), 
                  bodyY + scale(2), 
                    24);
    	  canvas.drawText("gamestudio.example", 
                halfWidth - scale(0), 
                  bodyY - scale(2), 
                    24);
    	  applyTextStyle(canvas, R.font.titan_one_regular, 10, Color.BLUE);
        canvas.drawText("gamestudio.example", 
                halfWidth, 
                  bodyY, 
                    24);
        // The prompt appears only when not signed in, but blinking and the move to the fade happen
        // either way.
        if (blinkOn && !SceneManager.cloud.signedIn) {
          applyTextStyle(canvas, 
    	    R.font.permanent_daylight_regular, 10, Color.WHITE);
          canvas.drawText("touch to screen", 
            halfWidth + scale(2), 
        	  getMinY() - bodyY + scale(0), 
                24);
          canvas.drawText("touch to screen", 
                halfWidth - scale(2), 
                  getMinY() - bodyY - scale(0), 
                    24);
    	  canvas.drawText("touch to screen", 
                halfWidth + scale(0), 
                  getMinY() - bodyY + scale(2), 
                    24);
    	  canvas.drawText("touch to screen", 
                halfWidth - scale(0), 
                  getMinY() - bodyY - scale(2), 
                    24);
          applyTextStyle(canvas,
        	R.font.permanent_daylight_regular, 10, Color.BLUE);
          canvas.drawText("touch to screen", 
                halfWidth, 
                  getMinY() - bodyY, 
                    24);
        }
    	break;
      case 3:
      case 4:
        PromoUtils.peekBitmapCache().draw(canvas);
        delayTimer.draw(canvas,
          new SplashSpriteTask(this, canvas));
        break;
      default:
        break;
    }
  }
	
  @Override
  public void update() {
    super.update();
    final int width = collisions.width;
    final int height = getMaxY();
    switch (state) {
      case 0:
        atomicPos[0] = width / 2;
        atomicPos[1] = height / 2 - scale(16);
        gamePos[0] = width / 2;
        // The game sprite is placed below the atomic sprite. With height 1000 and scale 1,
        // atomicPos[1] is 484, and a 200-pixel atomic sprite puts gamePos[1] at 668.
        gamePos[1] = (atomicPos[1] +
          atomicSprite.getHeight() - scale(16));
        delayTimer.start(2000, true);
        introDone = false;
        centerPos[0] = width / 2;
        centerPos[1] = height / 2;
        transformer.setBounds(10f, 1f, .5f);
        SceneManager.timer.label = SceneManager.timer.label + "4";
        updateValue(1);
        break;
      case 1:
        // The intro counts as done once the zoom reports a bounce, and only then does the music
        // start. Leaving state 1 also waits for the 2000 ms timer started in state 0.
        if (transformer.bounced) {
          introDone = true;
          if (SceneManager.settings.soundOn &&
            !introMusic.isPlaying()) {
            introMusic.play();
          }
        }
        if (introDone && delayTimer.finished) {
          updateValue(2);
        }
        break;
      case 2:
        if (blinkCount == 12) {
          startFade();
        }
        if (finished && delayTimer.finished) {
          updateValue(4);
        }
        break;
      case 3:
        if (finished && delayTimer.finished) {
          updateValue(4);
        }
        break;
      case 4:
        MainActivity.initializing = false;
        game.enterScene(3);
        break;
      default: 
        break;
    }//switch
  }
  
  public final void drawIntro(final TextPainter canvas) {
    // Before the bounce, the flash is drawn through the zoom matrix around centerPos. After the
    // bounce it is drawn plain, and the atomic and game sprites go to delayTimer.draw through
    // SpriteDrawTask.
    if (introDone) {
      canvas.drawBitmapDefault(flashSprite, 
        centerPos[0], centerPos[1], 24);
      delayTimer.draw(canvas,
        new SpriteDrawTask(this, canvas));
    } else {
      final Matrix matrix = transformer.computeMatrix(
        flashSprite, centerPos[0], centerPos[1]);
      flashSprite.drawMatrix(canvas.canvas, canvas.paint, matrix);
    }
  }
  
  public final void startFade() {
    // The call does nothing while a fade has started or the delay timer is still running, so a tap
    // in state 1 before the 2000 ms delay ends has no effect. Otherwise it starts a 1000 ms run of
    // delayTimer and moves to state 3.
    if (!finished && delayTimer.finished) {
      delayTimer.start(1000, false);
      updateValue(3);
      finished = true;
    }
  }
	
  @Override
  public BaseRoom initialize() {
	super.initialize();
    blinkCount = 0;
    // Sprites are loaded before state 0 is set, because update reads atomicSprite's height in that
    // state.
    atomicSprite = ImageLoader.load(context, 1f, R.raw.atomic);
    gameSprite = ImageLoader.load(context, 1f, R.raw.game);
    flashSprite = ImageLoader.load(context, 1f, R.raw.flash);
    final Activity activity = (Activity)context;
    updateValue(0);
    activity.runOnUiThread(new AdsInitTask(this, activity));
    return this;
  }
	
  @Override
  public void clearAll() {
    super.clearAll();
	atomicSprite = null;
	gameSprite = null;
	flashSprite = null;
    introMusic.release();
  }
	
  @Override
  public void renderBackground(final TextPainter canvas) {
    PromoUtils.peekBitmapCache().draw(canvas);
  }
  
  @Override
  public void handleTouch(final int[] buffer) {
    // Only a touch with buffer[3] equal to -1 counts. In states 1 and 2 it requests the fade and
    // clears touchState, and other states ignore it.
    if (buffer[3] == -1) {
      switch (state) {
        case 1:
        case 2:
          startFade();  
          touchState = null;
          break;
      }//switch
    }
  }
}
