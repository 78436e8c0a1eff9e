/*
 * Builds and drives the game's rooms from one Activity. The constructor runs in a fixed order. It
 * restores sound settings and progress from private files, works out the display scale and usable
 * screen size, and sets up shared file, sound and ad services. It then creates every room at that
 * size and enters the splash transition. Rooms live in scenes by integer id: sceneTypes maps a
 * transition room to the room it leads to, and sceneIds maps a level index to its room for the
 * transition marked 999. Settings, progress, cloud clients, scale and the timer are static, so
 * every room shares one copy.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import app.game.screen.CompactScreen;
import app.game.screen.zone.LevelExitScreen;
import app.game.screen.zone.LevelSelectReturnScreen;
import app.game.screen.zone.LevelLoadingScreen;
import app.game.screen.zone.ReviewScreen;
import app.game.screen.zone.Stage1Screen;
import app.game.screen.zone.Stage2Screen;
import app.game.screen.zone.Stage3Screen;
import app.game.screen.zone.Zone1Screen;
import app.game.screen.zone.Zone2BonusScreen;
import app.game.screen.zone.Zone2Screen;
import app.game.screen.zone.Zone3BonusScreen;
import app.game.screen.zone.Zone3Screen;
import app.game.room.LoadingScreen;
import app.game.room.MainMenuScreen;
import app.game.room.ResultScreen;
import app.game.stage.select.StageSelectLayer;
import app.game.stage.select.StageSelectScreen;
import app.graphics.BitmapSprite;
import app.room.BaseRoom;
import app.room.LoadingRoom;
import app.settings.SettingsExitScreen;
import app.settings.SettingsLoadingScreen;
import ui.settings.SettingsScreen;
import app.splash.SplashScreen;
import app.splash.SplashScreenBase;
import app.stats.PlayStats;
import app.storage.SoundLoader;
import app.storage.files.FileResolver;
import app.ui.mainmenu.transition.AnnouncementScreen;
import app.ui.mainmenu.transition.MainControlScreen;
import app.ui.mainmenu.transition.SubScreen;

import com.belritix.discus.R;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneManager implements SceneHost {
    /**
     * Shared by all rooms; the constructor stamps its endTime with the current time.
     */
    public static final PlayStats timer = new PlayStats();
    public final Host adManager;
    public final SoundLoader soundPool;
    /**
     * Rooms stored under a key that appears in sceneTypes are cast to LoadingRoom when entered, so
     * they must be LoadingRoom instances. The key 666 is used only after an OutOfMemoryError.
     */
    public final HashMap<Integer, BaseRoom> scenes = new HashMap<>();
    /**
     * Maps a transition room id to its destination id, or to 999 when the destination depends on a
     * level index.
     */
    public final Map<Integer, Integer> sceneTypes = new ConcurrentHashMap<>();
    /**
     * Maps level indexes 0 to 8 to room ids, one per stage that GameState keeps.
     */
    public final Map<Integer, Integer> sceneIds = new ConcurrentHashMap<>();
    /**
     * Holds the id of the transition room last entered, not its destination.
     */
    public int currentSceneId = 1;
    public int previousSceneId = -1;
    public boolean ready;

    public static final SoundSettings settings = new SoundSettings();
    public static final GameState gameState = new GameState();
    public static final CloudSync cloud = new CloudSync();

    public static float scale = 1f;
    public static boolean isLargeScreen = false;
    public static boolean isDebug = false;
    public static boolean isTestDevice = true;

    /**
     * Three flags kept as three characters in settings.bin; save writes them in the same order the
     * constructor reads them back.
     */
    public static class SoundSettings {
        public boolean soundOn = true;
        public boolean musicOn = true;
        public boolean effectsOn = true;

        public void save(Context ctx) {
            File file = new File(ctx.getFilesDir(), "settings.bin");
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(ctx.openFileOutput(file.getName(), Context.MODE_PRIVATE)))) {
                // BufferedWriter.write(int) writes one character, so codes 1 and 0 come back
                // unchanged from read(). Closing the writer at the end of the try flushes them.
                bw.write(soundOn ? 1 : 0);
                bw.write(musicOn ? 1 : 0);
                bw.write(effectsOn ? 1 : 0);
            } catch (Exception e) {
                Log.w("SettingsConf", e);
            }
        }
    }

    /**
     * snapshots stays null until assigned, and GameState.saveToDevice skips the cloud write while
     * it is null.
     */
    public static class CloudSync {
        public boolean signedIn;
        public LeaderboardsClient leaderboards;
        public AchievementsClient achievements;
        public SnapshotsClient snapshots;
    }

    public SceneManager(Activity host) {

        File settingsFile = new File(host.getFilesDir(), "settings.bin");
        // A missing file keeps all three flags true. A read failure deletes the file, so later
        // starts also use the defaults.
        if (settingsFile.exists()) {
            try (BufferedReader fis = new BufferedReader(new InputStreamReader(host.openFileInput(settingsFile.getName())))) {
                settings.soundOn = fis.read() != 0;
                settings.musicOn = fis.read() != 0;
                settings.effectsOn = fis.read() != 0;
            } catch (Exception e) {
                Log.w("SettingsConf", e);
                settingsFile.delete();
            }
        }

        Log.w("GameState", "Loading from local storage...");
        final File stateFile = new File(host.getFilesDir(), "game_state.bin");
        Log.w("GameState", "Open file for loading:" + stateFile.getAbsolutePath());
        if (stateFile.exists()) {
            Log.w("GameState", "File exist!");
            try (ObjectInputStream fis = new ObjectInputStream(host.openFileInput(stateFile.getName()))) {
                gameState.readFrom(fis, gameState);
                // Only a save with exactly nine stages is kept, matching the nine level ids in
                // sceneIds. Any other count, like a parse error, deletes the file and falls back
                // to resetDefaults.
                if (gameState.stages.size() != 9) {
                    throw new Exception("Incorrect stages size");
                }
            } catch (Exception e) {
                Log.w("GameState", e);
                stateFile.delete();
                Log.w("GameState", "File broken and removed");
                gameState.resetDefaults();
            }
        } else {
            gameState.resetDefaults();
        }

        timer.endTime = System.currentTimeMillis();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display;

        // From API 30 the display comes from the Activity and the metrics from resources; older
        // releases use the deprecated WindowManager calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = host.getDisplay();
            displayMetrics = host.getResources().getDisplayMetrics();
        } else {
            //noinspection deprecation
            display = host.getWindowManager().getDefaultDisplay();
            //noinspection deprecation
            display.getMetrics(displayMetrics);
        }

        // scaledDensity includes the user's font scale, so below it is checked against a measured
        // scale.
        scale = displayMetrics.scaledDensity;
        Log.d("Scale", "Native scale = " + scale);

        // The test image is 320 px wide at scale 1; its decoded width gives the real scale
        final BitmapSprite testImage = ImageLoader.load(host, R.raw.test_image);
        Log.d("Scale", "Base testImage.width = 320");
        Log.d("Scale", "Phone testImage.width = " + testImage.getWidth());

        // For example, a decoded width of 840 gives realScale 2.625, which rounds to 262500.
        float realScale = (float) testImage.getWidth() / 320f;
        int realScaleRounded = (int) Math.ceil(realScale * 100_000);
        Log.d("Scale", "realScale = " + realScaleRounded);

        int scaleRounded = (int) Math.ceil(scale * 100_000);
        Log.d("Scale", "multScale = " + scaleRounded);

        // Both scales are compared as the ceiling of value times 100000, so differences below
        // 0.00001 count as equal. If scaledDensity is 3.0 but the image decodes at 840 px, 300000
        // differs from 262500 and scale becomes 2.625.
        if (realScaleRounded != scaleRounded) {
            scale = realScale;
            Log.d("Scale", "Result scale =" + scale);
        }

        Point scaled = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Rect size = metrics.getBounds();
            WindowInsets insets = metrics.getWindowInsets();
            Insets tot = insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            int rightInset = tot.right;
            int verticalInsets = tot.top + tot.bottom;

            // The status bar's top and bottom insets come off the width, in the same way
            // getUsableScreenSize takes the status bar height off x. For example, bounds of 2400 x
            // 1080 with an 80 px top inset give (2320, 1080).
            int newWidth = size.width() - verticalInsets;

            scaled.set(newWidth, size.height());

            final int screenLayout = host.getResources().getConfiguration().screenLayout;
            // On extra-large screens the display size replaces the window bounds when their widths
            // differ.
            if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                isLargeScreen = true;
                Point displaySize = new Point();
                display.getSize(displaySize);
                if (scaled.x != displaySize.x) {
                    scaled.set(displaySize.x, displaySize.y);
                }
            }

            // The usable size replaces the bounds-based size whenever the widths differ. With a
            // real width of 2400 and an 80 px status bar both give x 2320, so scaled keeps its
            // bounds-based height.
            Point point = getUsableScreenSize(host, display);
            if (scaled.x != point.x) {
                scaled = point;
            }
        } else {
            scaled = getUsableScreenSize(host, display);
        }

        // This static resolver is assigned before any room is built.
        FileResolver.instance = new FileResolver(host.getAssets(), new ContextWrapper(host), true);

        // One SoundLoader is shared by every room constructor that takes soundPool.
        soundPool = new SoundLoader(host, 10);
        adManager = new AdManager(host);
        // If building any room runs out of memory, the rooms built so far stay in scenes,
        // CompactScreen under 666 becomes current, and no transition is started.
        try {
            scenes.put(1, new SplashScreenBase(this, host, scaled.x, scaled.y));
            scenes.put(200, new SplashScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(3, new AnnouncementScreen(this, host, scaled.x, scaled.y));

            scenes.put(211, new MainControlScreen(this, host, soundPool, scaled.x, scaled.y));

            scenes.put(4, new StageSelectLayer(this, host, scaled.x, scaled.y));
            scenes.put(210, new StageSelectScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(5, new SubScreen(this, host, scaled.x, scaled.y));
            scenes.put(250, new MainMenuScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(11, new ResultScreen(this, host, scaled.x, scaled.y));
            scenes.put(14, new LoadingScreen(this, host, scaled.x, scaled.y));
            scenes.put(251, new SettingsScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(16, new SettingsLoadingScreen(this, host, scaled.x, scaled.y));
            scenes.put(17, new SettingsExitScreen(this, host, scaled.x, scaled.y));

            scenes.put(10021, new Zone1Screen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(61, new LevelLoadingScreen(this, host, scaled.x, scaled.y));
            scenes.put(62, new LevelExitScreen(this, host, scaled.x, scaled.y));
            scenes.put(63, new LevelSelectReturnScreen(this, host, scaled.x, scaled.y));
            scenes.put(10022, new ReviewScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10023, new Stage1Screen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10031, new Zone2Screen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10032, new Zone2BonusScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10033, new Stage2Screen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10041, new Zone3Screen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10042, new Zone3BonusScreen(this, host, soundPool, scaled.x, scaled.y));
            scenes.put(10043, new Stage3Screen(this, host, soundPool, scaled.x, scaled.y));

            // For example, transition 1 leads to 200, the SplashScreen, and 17 leads back to 211.
            sceneTypes.put(1, 200);
            sceneTypes.put(3, 211);

            sceneTypes.put(4, 210);
            sceneTypes.put(5, 211);
            sceneTypes.put(11, 250);
            sceneTypes.put(14, 211);
            sceneTypes.put(16, 251);
            sceneTypes.put(17, 211);

            // lvl: 999 means the target is taken from sceneIds by level index
            sceneTypes.put(61, 999);
            // Indexes run in groups of three per zone, so enterSceneFor(61, 4) lands on 10032.
            sceneIds.put(0, 10021);
            sceneIds.put(1, 10022);
            sceneIds.put(2, 10023);

            sceneIds.put(3, 10031);
            sceneIds.put(4, 10032);
            sceneIds.put(5, 10033);

            sceneIds.put(6, 10041);
            sceneIds.put(7, 10042);
            sceneIds.put(8, 10043);

            sceneTypes.put(62, 211);
            sceneTypes.put(63, 210);

            ((AdManager)adManager).announcement = (AnnouncementScreen) scenes.get(3);
            // The first transition starts here: id 1 gives switchScene no outgoing room and
            // targets 200.
            enterScene(1);

        } catch (OutOfMemoryError e) {
            scenes.put(666, new CompactScreen(this, host, scaled.x, scaled.y));
            // getCurrentScene then returns the CompactScreen.
            currentSceneId = 666;
        }
    }

    /**
     * Gives loadingRoom the room being left, the destination room and its id, sets its state to 1,
     * and then makes the loading room itself current. A destination id missing from scenes yields
     * a null pendingRoom.
     */
    public final void switchScene(int id, LoadingRoom loadingRoom, int to) {
        // This is read before currentSceneId is overwritten below, so it is the room being left;
        // id 1 has none.
        BaseRoom current = id == 1 ? null : scenes.get(currentSceneId);
        BaseRoom next = scenes.get(to);
        loadingRoom.activeRoom = current;
        loadingRoom.pendingRoom = next;
        loadingRoom.targetLevel = to;
        loadingRoom.state = 1;
        currentSceneId = id;
    }

    /**
     * The id must be in sceneTypes, or unboxing the null fails, and its room must be a
     * LoadingRoom. An id mapped to 999 would pass 999 itself as the target, so such ids go through
     * enterSceneFor.
     */
    public void enterScene(int id) {
        switchScene(id, (LoadingRoom) scenes.get(id), sceneTypes.get(id));
    }

    public void enterSceneFor(int id, int index) {
        final LoadingRoom loadingRoom = (LoadingRoom) scenes.get(id);
        final Integer integer = sceneTypes.get(id);
        // Comparing integer with 999 unboxes it, so id must be in sceneTypes. For (61, 7) the
        // lookup gives 999, then sceneIds gives 10042.
        switchScene(id, loadingRoom, (integer == 999 ? sceneIds.get(index) : integer));
    }

    public BaseRoom getCurrentScene() {
        return scenes.get(currentSceneId);
    }

    /**
     * Takes the full physical size from getRealSize and subtracts the system status_bar_height
     * dimension from x. If that resource is not found, the height stays 0 and x is the full width.
     * For example, 2400 x 1080 with an 80 px bar gives (2320, 1080).
     */
    public final Point getUsableScreenSize(final Activity context, Display display) {
        Point point = new Point();
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        display.getRealSize(point);
        point.x -= statusBarHeight;

        return point;
    }
}
