/*
 * Runs a settings screen: a title, two link buttons and a popup with three on/off switches bound
 * to the shared SceneManager.settings. The state value drives the flow. initialize builds the
 * popup and ends with updateValue(0). update lays out positions while state is 0 and calls
 * updateValue(1). In state 1, render shows the popup and draws. The popup's confirm listener calls
 * updateValue(2), and in state 2 render enters scene 14 once the popup is no longer shown. Touches
 * go to the popup first. drawButtons refreshes the bounds that handleTouch tests.
 */
package ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.game.screen.TouchableLayer;
import app.graphics.BitmapSprite;
import app.graphics.Fader;
import app.graphics.Hitbox;
import app.graphics.MessageWindow;
import app.graphics.TextPainter;
import app.room.BaseRoom;
import app.engine.Config;
import app.storage.Sound;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import com.belritix.discus.R;

public class SettingsScreen extends TouchableLayer {

    /**
     * Sound loader from the creator. It loads the click sound here and is handed to the popup and
     * each switch.
     */
    public final SoundLoader resources;

    /**
     * Static, so one click sound is shared by every instance of this screen.
     */
    public static Sound clickSound;

    public BitmapSprite titleImage;
    /**
     * Title draw position, set in update to the canvas's horizontal centre and scale(8) from the
     * top.
     */
    public final int[] titleOffsets            = new int[3];

    public BitmapSprite moreGamesImage;
    public BitmapSprite howToPlayImage;
    public final int[] moreGamesOffsets        = new int[3];
    public final int[] howToPlayOffsets        = new int[3];
    /**
     * Bounds returned by the latest drawButtons call and read by handleTouch. They hold zeros
     * until the first draw.
     */
    public int[] moreGamesBounds               = new int[4];
    public int[] howToPlayBounds               = new int[4];

    public BitmapSprite switchOnImage;
    public BitmapSprite switchOffImage;

    public MessageWindow popup;

    /**
     * The same object as SceneManager.settings, so switch changes made through the listeners
     * appear wherever that shared object is read.
     */
    public final SceneManager.SoundSettings settings = SceneManager.settings;

    public Fader ticker;

    public SettingsScreen(SceneManager engine, Context context, SoundLoader resources, int canvasWidth, int canvasHeight) {
        super(context, engine, canvasWidth, canvasHeight);
        this.resources      = resources;
        // The sound is loaded only when the static field is not yet loaded, so building the screen
        // again reuses the earlier sound.
        if(!resources.isLoaded(clickSound)) {
            clickSound = resources.load(new AssetFile(FileResolver.instance.assets,"sounds/click_to_button.mp3", FileType.Internal));
        }
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();

        // A factor of 1.5 on large screens scales the title, link buttons, popup size and element
        // x positions. The switches use their own factors of 0.8 or 0.7.
        float scale = SceneManager.isLargeScreen ? 1.5f : 1;

        titleImage          = ImageLoader.load(context,scale, R.raw.game_name1_s);
        moreGamesImage      = ImageLoader.load(context,scale, R.raw.ms_more_game);
        howToPlayImage      = ImageLoader.load(context,scale, R.raw.howtoplay);

        switchOnImage       = ImageLoader.load(context,SceneManager.isLargeScreen ? 0.8f : 0.7f, R.raw.swith_on);
        // The condition is written the other way round from the line above but gives the same
        // factor, so both switch images come out the same size.
        switchOffImage      = ImageLoader.load(context,!SceneManager.isLargeScreen ? 0.7f : 0.8f, R.raw.swith_off);

        ticker              = new Fader((int) Config.frameTime);
        Activity activity   = (Activity)context;
        Typeface font       = ResourcesCompat.getFont(activity, R.font.titan_one_regular);
        int fontColor       = Color.rgb(79,48,28);

        // The confirm and header images are loaded only to be measured: half of each height
        // becomes the fitWidth of the labels. A 60-pixel header gives 30.
        BitmapSprite buttonImg  = ImageLoader.load(activity,0.7f * scale, R.raw.imgwin_confirm);

        float headerHeight  = 0.5f   * ImageLoader.load(activity,0.7f * scale, R.raw.imgwin_header).getHeight();
        float buttonHeight  = 0.5f   * buttonImg.getHeight();

        // The popup is 300 by 200 times scale, so 450 by 300 on a large screen.
        popup = new MessageWindow(activity, settings, resources,(int)(300*scale), (int) (scale * 200));
        popup.confirmListener = new StateChangeListener(this);

        // The eight elements are the header and close labels, then three switch and label pairs at
        // rising y. Only the x positions are multiplied by scale; the y values are passed as they
        // are.
        MessageWindow.Element[] elements = new MessageWindow.Element[8];

        MessageWindow.LabelText settingsLabel = new MessageWindow.LabelText(font,"SETTINGS",     150 *scale, 32);
        settingsLabel.fitWidth      = headerHeight;
        settingsLabel.fillColor     = Color.WHITE;
        settingsLabel.outlineColor  = fontColor;
        settingsLabel.alignFlags    = 0x8;
        elements[0] = settingsLabel;

        MessageWindow.LabelText closeLabel = new MessageWindow.LabelText(font,"CLOSE",        155 *scale, 232);
        closeLabel.fitWidth         = buttonHeight;
        closeLabel.fillColor        = Color.WHITE;
        closeLabel.outlineColor     = fontColor;
        closeLabel.alignFlags       = 0x8;
        elements[1] = closeLabel;

        // The switch labelled MUSIC starts from, and writes through its listener to,
        // settings.soundOn.
        MessageWindow.ToggleButton musicToggle = new MessageWindow.ToggleButton(resources, switchOnImage, switchOffImage,32 *scale,64);
        musicToggle.toggled         = settings.soundOn;
        musicToggle.clickListener   = new MusicToggleListener(this);
        elements[2] = musicToggle;

        MessageWindow.LabelText musicLabel = new MessageWindow.LabelText(font,"MUSIC",        180 *scale, 88);
        musicLabel.fitWidth         = buttonHeight;
        musicLabel.fillColor        = Color.BLACK;
        musicLabel.outlineColor     = Color.WHITE;
        musicLabel.alignFlags       = 0;
        elements[3] = musicLabel;

        // The switch labelled SOUND starts from settings.musicOn and writes back to it through
        // SoundToggleListener.
        MessageWindow.ToggleButton soundToggle = new MessageWindow.ToggleButton(resources, switchOnImage, switchOffImage,32 *scale,114);
        soundToggle.toggled         = settings.musicOn;
        soundToggle.clickListener   = new SoundToggleListener(this);
        elements[4] = soundToggle;

        MessageWindow.LabelText soundLabel = new MessageWindow.LabelText(font,"SOUND",        180 *scale, 136);
        soundLabel.fitWidth         = buttonHeight;
        soundLabel.fillColor        = Color.BLACK;
        soundLabel.outlineColor     = Color.WHITE;
        soundLabel.alignFlags       = 0;
        elements[5] = soundLabel;

        // The VIBRA switch starts from settings.effectsOn and writes back to it through
        // ExtraToggleListener.
        MessageWindow.ToggleButton vibraToggle = new MessageWindow.ToggleButton(resources, switchOnImage, switchOffImage,32 *scale,164);
        vibraToggle.toggled         = settings.effectsOn;
        vibraToggle.clickListener   = new ExtraToggleListener(this);
        elements[6] = vibraToggle;

        MessageWindow.LabelText vibraLabel = new MessageWindow.LabelText(font,"VIBRA",        180 *scale, 186);
        vibraLabel.fitWidth         = buttonHeight;
        vibraLabel.fillColor        = Color.BLACK;
        vibraLabel.outlineColor     = Color.WHITE;
        vibraLabel.alignFlags       = 0;
        elements[7] = vibraLabel;

        popup.addElements(elements);
        // All elements are added before updateValue(0), so the popup is complete before any layout
        // or rendering uses it.
        updateValue(0);
        return this;
    }

    @Override
    public void render(TextPainter h) {

        // Only states 1 and 2 draw anything; -1, 0 and any other value leave the frame empty.
        switch(state) {
            default:                            break;
            case -1:                            break;
            case 1:
                popup.show();
                drawButtons(h);
                break;
            case 2:
                drawButtons(h);
                // In state 2 the buttons keep drawing, and the change to scene 14 waits until the
                // popup reports it is no longer shown.
                if(!popup.shown) {
                    game.enterScene(14);
                }
                break;
        }
    }

    @Override
    public void update() {
        super.update();
        // collisions.width serves as the canvas width both for this layout and for the popup's
        // centre in drawButtons.
        int canvasWidth = collisions.width;
        getMaxY();
        // While state is 0, the layout puts more-games right-aligned at the top and how-to-play at
        // the top-left corner. With canvas width 720 and image width 120, more-games sits at x
        // 600.
        if(state ==  0) {
            titleOffsets[0] = (canvasWidth /2);
            titleOffsets[1] = scale(8);

            moreGamesOffsets[0] = canvasWidth - moreGamesImage.getWidth();
            moreGamesOffsets[1] = 0;

            howToPlayOffsets[0] = 0;
            howToPlayOffsets[1] = 0;
            ticker.start(1000,true);
            updateValue(1);
        }
    }

    @Override
    public void handleTouch(int[] p) {
        int x   = p[0];
        int y   = p[1];
        int t   = p[3];
        boolean buttonSelected = false;
        // Only touches whose p[3] is -1 are handled; any other value returns without effect.
        if(t == -1) {
            switch(state) {
                case 1:
                    // A shown popup gets the touch first. Only when the popup is hidden, or its
                    // onTouch returns false, are the two link buttons hit-tested, with scale(10)
                    // passed as the touch size.
                    if(!((popup.shown && popup.onTouch(p)))) {
                        if(Hitbox.overlaps(x, y, scale(10), scale(10), moreGamesBounds[0], moreGamesBounds[1], moreGamesBounds[2], moreGamesBounds[3])) {
                            // The click sound plays only when musicOn is set, read through the
                            // game's settings.
                            if(game.settings.musicOn)
                                clickSound.play();

                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://games.example/more-games")));
                            buttonSelected = true;
                        }
                        // The two tests are separate ifs, so a touch overlapping both buttons
                        // starts both view intents.
                        if(Hitbox.overlaps(x, y, scale(10), scale(10), howToPlayBounds[0], howToPlayBounds[1], howToPlayBounds[2], howToPlayBounds[3])) {
                            if(game.settings.musicOn)
                                clickSound.play();

                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://video.example/how-to-play")));
                            buttonSelected = true;
                        }
                    } else {
                        buttonSelected = true;
                    }
                    break;
                default:                    break;
            }
            // touchState is cleared only when a link button was hit or the popup consumed the
            // touch.
            if(buttonSelected)
                touchState = null;
        }
    }

    public final void drawButtons(TextPainter h) {

        // The bounds drawBitmapDefault returns are stored, so handleTouch tests the positions from
        // the latest draw.
        moreGamesBounds = h.drawBitmapDefault(
                moreGamesImage,
                moreGamesOffsets[0],
                moreGamesOffsets[1], 0);

        howToPlayBounds = h.drawBitmapDefault(
                howToPlayImage,
                howToPlayOffsets[0],
                howToPlayOffsets[1], 0);

        h.drawBitmapDefault(
                titleImage,
                titleOffsets[0],titleOffsets[1], 0x8);

        // The popup is centred horizontally and placed midway between the title's bottom and
        // getMaxY(). With a title height of 100 and a max y of 900, that gives y = 100 + 400 =
        // 500.
        if(popup.shown)
            popup.draw(
                h,
                (collisions.width /2),
                (titleImage.getHeight()) + ((getMaxY() - titleImage.getHeight())/2)
            );
    }

    @Override
    public void clearAll() {
        // After the base clear, the images and popup are dropped. drawButtons and handleTouch read
        // them without null checks, so initialize must run again before either is used.
        super.clearAll();
        titleImage      = null;
        moreGamesImage  = null;
        howToPlayImage  = null;
        switchOnImage   = null;
        switchOffImage  = null;
        popup           = null;
    }
}
