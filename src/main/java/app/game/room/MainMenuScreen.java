/*
 * Main menu screen. It loads its images and a shared click sound, builds a pop-up window holding
 * login, top-players and achievements buttons, and moves through states set with updateValue.
 * State 0 lays out positions and starts a fade, state 1 shows and draws the window, and state 2,
 * entered when the window confirms, keeps drawing until the window hides and then enters scene 14.
 * Touches go to the window first, then to two image buttons whose hit areas come from the last
 * draw.
 */
package app.game.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.engine.Config;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.game.screen.TouchableLayer;
import app.graphics.BitmapSprite;
import app.graphics.Fader;
import app.graphics.Hitbox;
import app.graphics.MessageWindow;
import app.graphics.TextPainter;
import app.room.BaseRoom;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import com.belritix.discus.R;

public class MainMenuScreen extends TouchableLayer {

    /**
     * Static, so every MainMenuScreen instance plays the same loaded sound.
     */
    public static SoundEffect sharedSound;
    public final SceneManager.SoundSettings options = SceneManager.settings;
    public final SoundLoader soundLoader;
    public BitmapSprite titleImage;
    public BitmapSprite moreGamesImage;
    public BitmapSprite howToPlayImage;
    public Fader fader;

    /**
     * Slot 0 holds x and slot 1 holds y; update writes them and drawButtons reads them.
     */
    public final int[] titlePosition = new int[3];
    public final int[] moreGamesPosition = new int[3];
    public final int[] howToPlayPosition = new int[3];

    /**
     * Replaced by each drawBitmapDefault call in drawButtons; until the first draw they stay all
     * zeros.
     */
    public int[] moreGamesBounds = new int[4];
    public int[] howToPlayBounds = new int[4];

    public MessageWindow buttonGroup;
    /**
     * Copied from game.cloud.signedIn in initialize and rewritten by SignInResultCallback; it
     * picks the button colours and whether login starts an attempt.
     */
    public boolean loggedIn;

    public MainMenuScreen(SceneManager game, Context context, SoundLoader soundLoader, int width, int height) {
        super(context, game, width, height);

        this.soundLoader = soundLoader;

        // Loading only when the shared sound is not loaded keeps a recreated menu from loading it
        // again.
        if (!soundLoader.isLoaded(sharedSound)) {
            sharedSound = soundLoader.load(new AssetFile(FileResolver.instance.assets, "sounds/click_to_button.mp3", FileType.Internal));
        }

    }

    @Override
    public BaseRoom initialize() {
        super.initialize();
        loggedIn =  game.cloud.signedIn;
        // Large screens scale images and layout lengths by 1.5, so the window becomes 450 by 300
        // instead of 300 by 200.
        float imageScale = SceneManager.isLargeScreen ? 1.5f : 1.0f;

        titleImage = ImageLoader.load(context, imageScale, R.raw.game_name1_s);

        moreGamesImage = ImageLoader.load(context, imageScale, R.raw.ms_more_game);
        howToPlayImage = ImageLoader.load(context, imageScale, R.raw.howtoplay);

        int alpha = (int) Config.frameTime;

        fader = new Fader(alpha);

        Activity activity = (Activity) context;

        int gold = Color.rgb(79, 48, 28);

        Typeface buttonFont = ResourcesCompat.getFont(activity, R.font.titan_one_regular);

        // Signed in, the login button gets the half-transparent text and clear fill while the
        // other two get opaque white text on black; signed out, the roles swap.
        // SignInResultCallback applies the same rule after each attempt.
        int inactiveTextColor = Color.argb(255, 255, 255, 255);
        int activeTextColor = Color.argb(125, 255, 255, 255);
        int activeButtonColor = Color.argb(0, 0, 0, 0);
        int inactiveButtonColor = Color.argb(255, 0, 0, 0);

        BitmapSprite texture = ImageLoader.load(activity, 0.7f * imageScale, R.raw.imgwin_confirm);
        BitmapSprite fillTexture = ImageLoader.load(activity, 0.7f * imageScale, R.raw.imgwin_header);
        float buttonTextMargin = texture.getHeight() * 0.5f;
        float textPadding = fillTexture.getHeight() * 0.5f;

        buttonGroup = new MessageWindow(activity, options, soundLoader, (int)(imageScale * 300), (int) (imageScale * 200));
        buttonGroup.confirmListener = new StateChangeListener(this);

        float textWidth = 102.0f * imageScale;
        // Text buttons sit 50 apart at y 80, 130 and 180, each 26 to 28 below its icon at 54, 104
        // and 152.
        int startingPositionY = 80;

        MessageWindow.TextButton loginBtn = new MessageWindow.TextButton(buttonGroup, soundLoader, buttonFont, "LOGIN", textWidth, startingPositionY);
        loginBtn.fitWidth = buttonTextMargin;
        loginBtn.outlineColor = loggedIn ? activeTextColor : inactiveTextColor;
        loginBtn.fillColor = loggedIn ? activeButtonColor : inactiveButtonColor;
        loginBtn.alignFlags = 0;

        MessageWindow.TextButton leadersBtn = new MessageWindow.TextButton(buttonGroup, soundLoader, buttonFont, "TOP PLAYERS", textWidth, startingPositionY + 50);
        leadersBtn.fitWidth = buttonTextMargin;
        leadersBtn.outlineColor = loggedIn ? inactiveTextColor : activeTextColor;
        leadersBtn.fillColor = loggedIn ? inactiveButtonColor : activeButtonColor;
        leadersBtn.alignFlags = 0;
        leadersBtn.listener = new LeaderboardClickListener(this, activity);

        MessageWindow.TextButton achBtn = new MessageWindow.TextButton(buttonGroup, soundLoader, buttonFont, "ACHIEVEMENTS", textWidth, startingPositionY + 100);
        achBtn.fitWidth = buttonTextMargin;
        achBtn.outlineColor = loggedIn ? inactiveTextColor : activeTextColor;
        achBtn.fillColor = loggedIn ? inactiveButtonColor : activeButtonColor;
        achBtn.alignFlags = 0;
        achBtn.listener = new AchievementsClickListener(this, activity);

        // Built after the other two buttons because the callback recolours them too; the colours
        // go in as transparent fill, black fill, half-transparent text, opaque text.
        loginBtn.listener = new LoginClickListener(this, activity, loginBtn, activeButtonColor, inactiveButtonColor, activeTextColor, inactiveTextColor, leadersBtn, achBtn);

        MessageWindow.LabelText cabinetLabel = new MessageWindow.LabelText(buttonFont, "CABINET", 150.0f * imageScale, 32);
        cabinetLabel.fitWidth = textPadding;
        cabinetLabel.fillColor = -1;
        cabinetLabel.outlineColor = gold;
        cabinetLabel.alignFlags = 8;

        MessageWindow.LabelText closeLabel = new MessageWindow.LabelText(buttonFont, "CLOSE", 155.0f * imageScale, 232);
        closeLabel.fitWidth = buttonTextMargin;
        closeLabel.fillColor = -1;
        closeLabel.outlineColor = gold;
        closeLabel.alignFlags = 8;

        // Icons load at a fixed 0.6 scale, while their x still follows imageScale.
        buttonGroup.addElements(new MessageWindow.Element[]{
                cabinetLabel,
                closeLabel,
                new MessageWindow.ImageButton(buttonGroup, soundLoader, ImageLoader.load(context, 0.6f, R.raw.login), 46.0f * imageScale, 54),
                loginBtn,
                new MessageWindow.ImageButton(buttonGroup, soundLoader, ImageLoader.load(context, 0.6f, R.raw.leaders), 46.0f * imageScale, 104),
                leadersBtn,
                new MessageWindow.ImageButton(buttonGroup, soundLoader, ImageLoader.load(context, 0.6f, R.raw.achievements), 46.0f * imageScale, 152),
                achBtn
        });

        // State 0 makes the next update do the one-time layout.
        updateValue(0);
        return this;
    }

    @Override
    public void render(TextPainter painter) {
        // In state 1 show() runs every frame, keeping the window visible; in state 2 frames are
        // still drawn until the shown flag clears, and only then does the scene change. Any other
        // state draws nothing.
        switch (state) {
            case 1:
                buttonGroup.show();
                drawButtons(painter);
                break;
            case 2:
                drawButtons(painter);
                if (!buttonGroup.shown) {
                    game.enterScene(14);
                }
                break;
        }
    }

    @Override
    public void update() {
        super.update();

        int screenWidth = collisions.width;


        getMaxY();

        // Runs once, because it moves the state to 1. On a 1080-wide screen with a 200-wide
        // more-games image, the title x is 540 and more-games sits at x 880, flush with the right
        // edge.
        if (state == 0) {
            titlePosition[0] = screenWidth / 2;
            titlePosition[1] = scale(8);

            moreGamesPosition[0] = screenWidth - moreGamesImage.getWidth();
            moreGamesPosition[1] = 0;

            howToPlayPosition[0] = 0;
            howToPlayPosition[1] = 0;

            fader.start(1000, true);
            updateValue(1);
        }
    }

    @Override
    public void handleTouch(int[] touch) {
        int touchX = touch[0];
        int touchY = touch[1];

        // Only events whose fourth slot is -1 are handled.
        int inputFlag = touch[3];

        if (inputFlag == -1) {

            boolean eventHandled = false;

            if (state == 1) {
                // The window gets the first chance; if it consumes the touch, the image buttons
                // are not tested.
                if (buttonGroup.shown && buttonGroup.onTouch(touch)) {
                    touchState = null;
                    return;
                }

                // Tests the touch point with a scaled 10 by 10 size against the more-games
                // rectangle from the last draw.
                eventHandled = Hitbox.overlaps(touchX, touchY, scale(10), scale(10), this.moreGamesBounds[0], this.moreGamesBounds[1], this.moreGamesBounds[2], this.moreGamesBounds[3]);

                if (eventHandled) {


                    if (game.settings.musicOn) {
                        sharedSound.play();
                    }

                    // Opens an external page through the system ACTION_VIEW handler.
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000000"));
                    context.startActivity(browser);
                }

                if (Hitbox.overlaps(touchX, touchY, scale(10), scale(10), this.howToPlayBounds[0], this.howToPlayBounds[1], this.howToPlayBounds[2], this.howToPlayBounds[3])) {
                    if (game.settings.musicOn) {
                        sharedSound.play();
                    }
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/howToPlayVideo"));
                    context.startActivity(browser);
                    eventHandled = true;
                }
            }

            if (eventHandled) {
                touchState = null;
            }
        }
    }

    public final void drawButtons(TextPainter painter) {

        // Refreshing bounds on every draw keeps hit tests in line with where the images were last
        // drawn.
        moreGamesBounds = painter.drawBitmapDefault(moreGamesImage, moreGamesPosition[0], moreGamesPosition[1], 0);
        howToPlayBounds = painter.drawBitmapDefault(howToPlayImage, howToPlayPosition[0], howToPlayPosition[1], 0);


        painter.drawBitmapDefault(titleImage, titlePosition[0], titlePosition[1], 8);

        if (buttonGroup.shown) {
            int xPos = collisions.width / 2;
            int windowHeight = this.titleImage.getHeight();
            // With a title 100 high and a max y of 900, bottom is 800 and the window's y is 100 +
            // 400 = 500.
            int bottom = this.getMaxY() - this.titleImage.getHeight();
            // centred in the space below the title
            int icon = windowHeight + bottom / 2;
            buttonGroup.draw(painter, xPos, icon);
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
        // Once these are dropped, initialize must run again before render or touch handling uses
        // them.
        titleImage = null;
        moreGamesImage = null;
        howToPlayImage = null;
        buttonGroup = null;
    }

}
