/*
 * Holds one layer of a 7x7 tile board and runs the per-tile turn logic for it. processTile is
 * called per tile and does two things. When every tile on this layer is idle, it scans for lines
 * of three same-coloured tiles through findMatches on this and all three layers, then queues
 * popups and sounds. It then advances the tile by its type: movers go through moveTile, which can
 * push, lift tiles onto other layers through placeTile, or block, and activateAdjacent collects
 * flag 7 and 8 tiles that change the deadline or score. The set passed in lets types 0, 1 and -1
 * skip tiles already handled; drawTile maps cells to screen pixels.
 */
package app.board;

import android.os.Build;
import android.os.VibrationEffect;
import android.util.Log;

import app.ads.AdManager;
import app.ads.SceneManager;
import app.game.screen.ElapsedTimeTask;
import app.graphics.TextPainter;
import app.storage.Sound;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Board {

    /**
     * Owner of all layers; supplies the sound pool, renderer, timing flags, vibrator and the score
     * and star counters that moves change.
     */
    public final GameBoard game;
    /**
     * Flag 7 and 8 tiles that activateAdjacent has set to status 2; removeTile takes them out
     * again.
     */
    public final Set<Tile> pending;
    /**
     * Pixel lift subtracted in drawTile, growing with the layer: layer 2 at scale 1 and
     * spriteScale 1 gives 2*58 = 116.
     */
    public final int offsetY;
    public final int layer;
    /**
     * Indexed [row][col] by tileAt, isEmptyCell and removeTile; move code treats 0..6 as the valid
     * range on both axes.
     */
    public final Tile[][] grid;
    // pairs of neighbour offsets that form a line of three with the centre tile
    public final int[][][] neighborOffsets = {
            {{1, 0,},  {2, 0,}},
            {{-1, 0,}, {1, 0,}},
            {{-2, 0,}, {-1, 0,}},
            {{0, 1,},  {0, 2,}},
            {{0, -1,}, {0, 1,}},
            {{0, -2,}, {0, -1,}},
            {{0, -1,}, {1, -1,}},
            {{0, 1,},  {1, 0,}},
            {{-1, 0,}, {-1, 1,}},
            {{0, -1,}, {-1, -1,}},
            {{0, 1,},  {-1, 0,}},
            {{1, 0,},  {1, 1,}},
            {{0, 1,},  {1, 1,}},
            {{0, -1,}, {1, 0,}},
            {{-1, 0,}, {-1, -1,}},
            {{0, 1,},  {-1, 1,}},
            {{0, -1,}, {-1, 0,}},
            {{1, 0,},  {1, -1,}}
    };
    // screen position of each cell, scaled in the constructor
    public final int[][][] pixelPositions = {
            {{102, 391}, {173, 347}, {247, 304}, {319, 261}, {392, 218}, {466, 176}, {542, 135}},
            {{173, 433}, {247, 389}, {319, 346}, {382, 303}, {466, 261}, {539, 218}, {613, 176}},
            {{246, 475}, {318, 432}, {391, 389}, {463, 346}, {536, 303}, {612, 259}, {687, 220}},
            {{318, 517}, {391, 477}, {464, 430}, {536, 388}, {609, 346}, {682, 303}, {759, 261}},
            {{388, 561}, {461, 516}, {533, 477}, {606, 432}, {678, 389}, {754, 347}, {829, 306}},
            {{460, 605}, {535, 561}, {607, 517}, {680, 476}, {752, 432}, {826, 389}, {902, 347}},
            {{534, 648}, {607, 602}, {679, 560}, {752, 517}, {824, 474}, {900, 432}, {975, 391}}
    };
    /**
     * Static, so one loaded sound is shared by every Board; the constructor reloads each only when
     * the pool reports it not loaded.
     */
    public static Sound failSound;
    public static Sound congratSound;
    public static Sound starSound;
    public static Sound superSound;

    /**
     * pixelPositions is an instance initialiser, so each Board scales its own copy exactly once
     * here. For example {102, 391} with spriteScale 1.5 and scale 1 becomes {153, 586}, because
     * the cast truncates 586.5.
     */
    public Board(GameBoard game, int layer, int columnCount, int rowCount, float spriteScale) {
        super();
        this.pending = new HashSet<Tile>();
        this.game = game;
        this.layer = layer;
        this.grid = new Tile[columnCount][rowCount];

        for (int r = 0; r < pixelPositions.length; ++r) {
            for (int c = 0; c < pixelPositions[r].length; ++c) {
                pixelPositions[r][c][0] = (int) (pixelPositions[r][c][0] * spriteScale * SceneManager.scale);
                pixelPositions[r][c][1] = (int) (pixelPositions[r][c][1] * spriteScale * SceneManager.scale);
            }
        }
        this.offsetY = (int) (layer * SceneManager.scale * 58f * spriteScale);
        // The first Board loads the sound; later boards find it loaded and reuse it.
        if (!game.soundPool.isLoaded(failSound)) {
            failSound = game.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/chain_def.mp3", FileType.Internal));
        }
        if (!game.soundPool.isLoaded(congratSound)) {
            congratSound = game.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/chain_congrat.mp3", FileType.Internal));
        }
        if (!game.soundPool.isLoaded(starSound)) {
            starSound = game.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/chain_star.mp3", FileType.Internal));
        }
        if (!game.soundPool.isLoaded(superSound)) {
            superSound = game.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/chain_super.mp3", FileType.Internal));
        }
    }

    /**
     * Special results get a type-2 popup delayed by delay + 500, the star sound when musicOn is
     * set, and a 500 ms vibration; other results get the fail sound. Every result then gets a
     * type-0 popup showing its points, and that popup's delay is left unset when delay is 0.
     */
    public final void playMoveEffect(Tile tile, Board.MoveResult result, long delay) {
        if (result.special) {
            ScorePopup task = new ScorePopup(2, game.context, game.renderer, null, tile.getScreenX(), tile.getScreenY());
            task.prepare();
            task.delay = delay + 500L;
            game.renderer.queueEntity(task);
            if (game.timing.musicOn) {
                starSound.play();
            }
            // VibrationEffect exists only from API 26, so older devices skip vibration; a failing
            // vibrate call is logged and the move goes on.
            if (Build.VERSION.SDK_INT >= 26) {
                if (game.timing.effectsOn) {
                    try {
                        VibrationEffect ve = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);
                        game.vibrator.vibrate(ve);
                    } catch (Exception e) {
                        Log.w("Board", e);
                    }
                }
            }
        } else {
            if (game.timing.musicOn) {
                failSound.play();
            }
        }
        ScorePopup task = new ScorePopup(0, game.context, game.renderer, String.valueOf(result.points), tile.getScreenX(), tile.getScreenY());
        task.prepare();
        if (delay != 0L) {
            task.delay = delay + 250L;
        }
        game.renderer.queueEntity(task);
    }

    public void processTile(Set<Tile> set, Tile tile) {
        if (tile != null) {
            // The whole grid is scanned and the scan stops at the first busy tile, so matching
            // only runs once this layer has settled.
            boolean idle = true;
            List<MoveResult> queue = new ArrayList<MoveResult>();
            for (Tile[] col : grid) {
                for (Tile temp : col) {
                    if (temp != null) {
                        if (!temp.isIdle()) {
                            idle = false;
                            break;
                        }
                    }
                }
                if (!idle) {
                    break;
                }
            }
            if (idle) {
                // The filter 0 is passed to isAnyOf on the tapped tile. Only when it completes a
                // line are all cells of layers 0 to 2 rescanned with filter 2, and each result
                // with a nonzero count gets its own popup 500 ms later.
                MoveResult result = findMatches(tile, 0);
                if (result.matched) {
                    playMoveEffect(tile, result, 0L);
                    queue.add(result);
                    for (int i = 0; i < 3; i++) {
                        Board col = game.getLayer(i);
                        for (Tile[] tiles : col.grid) {
                            for (Tile tile1 : tiles) {
                                result = col.findMatches(tile1, 2);
                                if (result.count > 0) {
                                    queue.add(result);
                                    playMoveEffect(tile, result, 500L);
                                }
                            }
                        }
                    }
                }
            }
            // Totals over every queued result decide the reward. With more than 5 tiles, total
            // points are added to game.input.stageIndex with an Extra Bonus popup; with 4 or 5
            // tiles there is only a Congratulation popup. Example: a first line of 3 plus one
            // follow-up line of 3 gives 6, which earns the bonus; a single line of 3 gets no extra
            // popup.
            if (queue.size() > 0) {
                int count = 0;
                int points = 0;
                for (MoveResult aQueue : queue) {
                    count += aQueue.count;
                    points += aQueue.points;
                }
                if (count > 5) {
                    ScorePopup task = new ScorePopup(3, game.context, game.renderer, "Extra Bonus", tile.getScreenX(), tile.getScreenY());
                    task.prepare();
                    task.delay = 500L;
                    game.renderer.queueEntity(task);
                    game.input.stageIndex += points;
                    if (game.timing.musicOn) {
                        superSound.play();
                    }
                } else if (count > 3) {
                    int x = game.getX() + game.getSpriteHeight() / 2;
                    int y = game.getY();
                    // Keeps the Congratulation popup at least 64*scale pixels from the top; with
                    // scale 2 a y of 40 becomes 128.
                    if (y < 64f * SceneManager.scale) {
                        y = (int) (64f * SceneManager.scale);
                    }
                    ScorePopup task = new ScorePopup(1, game.context, game.renderer, "Congratulation", x, y);
                    task.prepare();
                    task.delay = 500L;
                    game.renderer.queueEntity(task);
                    if (game.timing.musicOn) {
                        congratSound.play();
                    }
                }
            }
            switch (tile.getType()) {
                case 1:
                    if (!set.contains(tile)) {
                        // The direction's x part is added to the row and its y part to the column;
                        // a target outside 0..6 is the border case.
                        int dx = tile.getDirX();
                        int dy = tile.getDirY();
                        boolean move = true;
                        if (tile.isIdle()) {
                            int row = tile.getRow() + dx;
                            int col = tile.getCol() + dy;

                            boolean borderCase = row >= 7 || row < 0 || col >= 7 || col < 0;
                            if (!borderCase) {
                                // activateAdjacent runs before moveTowards because it reads the
                                // cell at the tile's current position plus the step.
                                move = moveTile(set, tile, dx, dy);
                                if (move) {
                                    activateAdjacent(tile, dx, dy);
                                    tile.moveTowards(this, dx, dy);
                                } else {
                                    tile.setStatus(0);
                                }
                            } else {
                                // At the edge, flag 2 or 4 tiles lose their state and the tile
                                // stops, but a flag 6 tile is instead set to status 2 and
                                // recorded.
                                if (tile.hasAnyFlag(2, 4)) {
                                    tile.setState(0);
                                }
                                tile.setStatus(0);
                                if (tile.hasAnyFlag(6)) {
                                    tile.setStatus(2);
                                    set.add(tile);
                                }
                            }
                        }
                        // move stays true when the tile was not idle, so a tile still in motion
                        // keeps animating.
                        if (move) {
                            tile.animate();
                        }
                        set.add(tile);
                    }
                    break;
                case 0:
                    if (!set.contains(tile)) {
                        // An idle type 0 tile is given status -1; a busy one keeps animating.
                        if (tile.isIdle()) {
                            tile.setStatus(-1);
                        } else {
                            tile.animate();
                        }
                        set.add(tile);
                    }
                    break;
                case 2:
                    // Type 2 tiles tick on every call and are not recorded in the set.
                    tile.onTick(0L, null);
                    break;
                case -1:
                    if (!set.contains(tile)) {
                        // On layer 2 the tile falls first when both lower cells are empty.
                        dropIfUnsupported(tile);
                        if (layer > 0) {
                            int destination = layer - 1;
                            Board col = game.getLayer(destination);
                            if (col != null && col.grid[tile.getRow()][tile.getCol()] == null) {
                                // a tile with flag 3 stays while any neighbour cell is taken
                                if (tile.hasAnyFlag(3)) {
                                    boolean sticks = isEmptyCell(tile.getRow() - 1, tile.getCol()) &
                                            isEmptyCell(tile.getRow() + 1, tile.getCol()) &
                                            isEmptyCell(tile.getRow(), tile.getCol() - 1) &
                                            isEmptyCell(tile.getRow(), tile.getCol() + 1);
                                    // Recording the tile before break keeps it on this layer for
                                    // the rest of the pass; endTurn still runs after the switch.
                                    if (!sticks) {
                                        set.add(tile);
                                        break;
                                    }
                                }
                                if (!tile.isPlaced()) {
                                    dropIfUnsupported(tile);
                                }
                                // The unscored removal clears this layer's cell before the tile is
                                // written into the lower grid at the same row and column. Rotation
                                // -180 selects the upward-sliding branch of drawTile.
                                removeTile(tile, false);
                                col.grid[tile.getRow()][tile.getCol()] = tile;
                                tile.animate();
                                tile.setRotation(-180);
                                tile.setStatus(0);
                                // A placed flag 0 tile that lands on the bottom layer gets state
                                // 5.
                                if (tile.hasAnyFlag(0) && tile.isPlaced() && destination == 0) {
                                    tile.setState(5);
                                }
                                set.add(tile);
                            } else {
                                // With no lower board or an occupied cell below, the tile is just
                                // recorded so it is not retried this pass.
                                set.add(tile);
                            }
                        } else {
                            set.add(tile);
                        }
                    }
                    break;
                case 3:
                    // Type 3 tiles leave the grid and score, with no check against the set.
                    removeTile(tile, true);
                    break;
                default:
                    break;
            }
            // Runs for every non-null tile whatever branch was taken.
            tile.endTurn();
        }
    }

    /**
     * Looks at the cell one step from the mover without a bounds check, so callers must pass an
     * in-range step, as processTile does after its border test. Flag 7 tiles change the time, flag
     * 8 tiles give a rewarded ad or points, and a tile with both does both.
     */
    public final void activateAdjacent(Tile active, int dx, int dy) {
        Tile tile = tileAt(active.getRow() + dx, active.getCol() + dy);
        if (tile != null && tile.hasAnyFlag(8, 7)) {
            tile.setStatus(2);
            pending.add(tile);
            if (tile.hasAnyFlag(7)) {
                // collectValue is in seconds: 12 adds 12000 ms to deadline and addedTime, or 7000
                // without a box ad; under 5 without one subtracts time.
                long value = TimeUnit.SECONDS.toMillis(tile.collectValue(false));
                if (!((AdManager) game.renderer.host).hasBoxAd()) {
                    value -= TimeUnit.SECONDS.toMillis(5);
                }
                game.renderer.deadline += (value);
                game.renderer.addedTime += (value);
            }
            if (tile.hasAnyFlag(8)) {
                int value = tile.collectValue(false);
                if (((AdManager) game.renderer.host).hasRewardedAd()) {
                    // The countdown is frozen before the ad is shown; the task gets the value and
                    // the start time.
                    game.renderer.freezeCountdown();
                    ElapsedTimeTask task = new ElapsedTimeTask(game.renderer, value, System.currentTimeMillis());
                    ((AdManager) game.renderer.host).showRewardedAd(null, task);
                } else {
                    // Without a rewarded ad, a tenth of the value is added with integer division:
                    // 25 adds 2.
                    game.renderer.profile.stageIndex += (value / 10);
                }
            }
        }
    }

    /**
     * Hands the tile to another layer's Board through setOwner and restarts its animation at
     * rotation -90 with status 0; grids are not written here. A null tile is ignored and the queue
     * is optional.
     */
    public final void placeTile(Set<Tile> queue, Tile tile, int destination) {
        if (tile != null) {
            tile.setOwner(game.layers.get(destination));
            tile.animate();
            tile.setRotation(-90);
            tile.setStatus(0);
            if (queue != null) {
                queue.add(tile);
            }
        }
    }

    /**
     * Each tile goes into its own cell and takes this layer's number; a later tile at the same
     * cell overwrites an earlier one. Returns this so calls can be chained.
     */
    public Board addTiles(Tile... args) {
        for (Tile s : args) {
            grid[s.getRow()][s.getCol()] = s;
            s.setLayer(layer);
        }
        return this;
    }

    /**
     * Runs three passes over the 18 offset pairs, marking each line of three as matched with
     * status 2. Pass 0 uses both offset parts as row and column steps inside this layer. Passes 1
     * and 2 use the second part as a layer step and the first as a column step in pass 1 or a row
     * step in pass 2. A cell index outside the grid throws, and that pair is skipped.
     */
    public final MoveResult findMatches(Tile center, int... flags) {
        MoveResult result = new MoveResult();
        if (center != null && center.isAnyOf(flags)) {
            // 0: within this layer, 1 and 2: across layers
            int pass = 0;
            // index into neighborOffsets
            int off = 0;
            do {
                try {
                    int[] off0 = neighborOffsets[off][0];
                    int[] off1 = neighborOffsets[off][1];
                    Tile a = null;
                    Tile b = null;
                    if (pass == 0) {
                        a = tileAt(center.getRow() + off0[0], center.getCol() + off0[1]);
                        b = tileAt(center.getRow() + off1[0], center.getCol() + off1[1]);
                    }
                    if (pass == 1) {
                        Board left = game.getLayer(layer + off0[1]);
                        Board right = game.getLayer(layer + off1[1]);
                        a = left.tileAt(center.getRow(), center.getCol() + off0[0]);
                        b = right.tileAt(center.getRow(), center.getCol() + off1[0]);
                    }
                    if (pass == 2) {
                        Board left = game.getLayer(layer + off0[1]);
                        Board right = game.getLayer(layer + off1[1]);
                        a = left.tileAt(center.getRow() + off0[0], center.getCol());
                        b = right.tileAt(center.getRow() + off1[0], center.getCol());
                    }
                    if (a != null && b != null) {
                        // Partners with flag 2, 4 or 3 never complete a line; the centre is not
                        // filtered this way.
                        if (!a.hasAnyFlag(2, 4, 3)
                                && !b.hasAnyFlag(2, 4, 3)) {
                            if (center.getColor() == a.getColor() && center.getColor() == b.getColor()) {
                                center.setStatus(2);
                                a.setStatus(2);
                                b.setStatus(2);
                                // Already-scored tiles still get status and matched set but add
                                // neither count nor points.
                                if (!center.isScored()) {
                                    ++result.count;
                                    result.points += center.collectValue(false);
                                }
                                if (!a.isScored()) {
                                    ++result.count;
                                    result.points += a.collectValue(false);
                                }
                                if (!b.isScored()) {
                                    ++result.count;
                                    result.points += b.collectValue(false);
                                }
                                // Any flag 1 tile in the line makes the result special, which
                                // makes playMoveEffect use the star sound and vibration.
                                if (center.hasAnyFlag(1) || a.hasAnyFlag(1) || b.hasAnyFlag(1)) {
                                    result.special = true;
                                }
                                result.matched = true;
                                center.setMatched(true);
                                a.setMatched(true);
                                b.setMatched(true);
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    System.out.println();
                }
                // reached end of pass; continue with next pass
                if (++off == neighborOffsets.length) {
                    if (++pass == 1) {
                        off = 1;
                    }
                    if (pass == 2) {
                        off = 2;
                    }
                    if (pass == 3) {
                        // all passes done
                        break;
                    }
                }
            } while (true);
        }
        return result;
    }

    /**
     * Decides whether temp may step by (dx, dy) and carries out any push or lift; the caller has
     * already checked that the target cell is inside the board. An empty target or a flag 7 or 8
     * tile lets it step at once. Otherwise the cell beyond the blocker decides a plain push.
     */
    public final boolean moveTile(Set<Tile> set, Tile temp, int dx, int dy) {
        Tile tile;
        int row = temp.getRow() + dx;
        int col = temp.getCol() + dy;
        tile = tileAt(row, col);
        boolean move = (tile == null || tile.hasAnyFlag(8, 7));
        if (move) {
            return true;
        }
        int pushRow = row + dx;
        int pushCol = col + dy;
        // Past the edge a push only works for a flag 6 mover without flag 2 or 4; inside the board
        // the cell beyond must be empty.
        move = pushRow >= 7 || pushRow < 0 || pushCol >= 7 || pushCol < 0;
        if (move) {
            move = !temp.hasAnyFlag(2, 4) && temp.hasAnyFlag(6);
        } else {
            move = tileAt(pushRow, pushCol) == null || tile.hasAnyFlag(8, 7);
        }
        // Flag 2 and 4 movers never push. They lift the blocker onto layer 1 and the layer 1 tile
        // there onto layer 2, which needs one of those two cells empty and neither holding a flag
        // 3 tile. A flag 4 mover also gives the blocker its colour. Success or failure, the
        // mover's state and status are reset.
        if (temp.hasAnyFlag(2, 4)) {
            Tile next0 = game.getLayer(1).tileAt(row, col);
            Tile next1 = game.getLayer(2).tileAt(row, col);
            if (tile.hasAnyFlag(3)) {
                temp.setState(0);
                temp.setStatus(0);
                if (set != null) {
                    set.add(temp);
                }
                return false;
            }
            if (next0 == null || next1 == null) {
                boolean lock0 = next0 != null && next0.hasAnyFlag(3);
                boolean lock1 = next1 != null && next1.hasAnyFlag(3);
                if (!lock0 && !lock1) {
                    placeTile(set, next0, 2);
                    placeTile(set, tile, 1);
                    if (temp.hasAnyFlag(4)) {
                        temp.setState(0);
                        tile.setColor(temp.getColor());
                        if (!tile.hasAnyFlag(1)) {
                            tile.setState(0);
                        }
                    }
                    temp.setState(0);
                    temp.setStatus(0);
                    if (set != null) {
                        set.add(temp);
                    }
                    return true;
                }
            }
            temp.setState(0);
            temp.setStatus(0);
            if (set != null) {
                set.add(temp);
            }
            return false;
        }
        // A flag-6 mover always succeeds, marking both tiles with status 2; hitting a flag-1 tile
        // lowers starsLeft.
        if (temp.hasAnyFlag(6)) {
            // Both tiles are recorded so the rest of the pass skips them.
            temp.setStatus(2);
            tile.setStatus(2);
            if (set != null) {
                set.add(temp);
                set.add(tile);
            }
            if (tile.hasAnyFlag(1)) {
                game.starsLeft--;
            }
            return true;
        } else if (tile.hasAnyFlag(5)) {
            // A flag 5 blocker is set to status 2 and the mover proceeds without pushing it.
            tile.setStatus(2);
            if (set != null) {
                set.add(temp);
                set.add(tile);
            }
            return true;
        } else if (tile.hasAnyFlag(3)) {
            temp.setState(0);
            temp.setStatus(0);
            if (set != null) {
                set.add(temp);
            }
            return false;
        }
        // Reaching here the blocker lacks flag 3, so the else branch only runs when move is false.
        // The blocker is stepped through moveBy and moveTowards before the mover is reset.
        if (move && !tile.hasAnyFlag(3)) {
            tile.animate();
            if (set != null) {
                set.add(tile);
            }
            tile.moveBy(dx, dy);
            tile.moveTowards(this, dx, dy);
            tile.setStatus(0);
            if (set != null) {
                set.add(tile);
            }
            temp.setStatus(0);
            if (set != null) {
                set.add(temp);
            }
            return true;
        } else {
            return move;
        }
    }

    /**
     * Centres the sprite on (x, y), adds the cell's scaled pixel position and then slides by the
     * fraction of getProgress. Rotation chooses the slide: 0 moves left and down, 90 right and
     * down, -180 up, and -90 down. Example: progress 2.25 gives px 0.25. The casts apply to scale
     * before multiplying, so scale 1.5 shifts by 1 and 20 pixels. Any other rotation skips the
     * cell position.
     */
    public void drawTile(TextPainter painter, int x, int y, Tile temp) {
        if (temp != null) {
            float px = temp.getProgress() - (int) temp.getProgress();
            x = x - game.sprite.getWidth() / 2;
            y = y - game.sprite.getHeight() / 2;
            x += (int) SceneManager.scale * 1;
            y -= (int) SceneManager.scale * 20;
            if (temp.getRotation() == 0) {
                x = (int) (pixelPositions[temp.getRow()][temp.getCol()][0] - SceneManager.scale * 30.400000000000002 * px + x);
                y = (int) (SceneManager.scale * 19.200000000000003 * px + pixelPositions[temp.getRow()][temp.getCol()][1] + y);
            }
            if (temp.getRotation() == 90) {
                x = (int) (SceneManager.scale * 30.400000000000002 * px + pixelPositions[temp.getRow()][temp.getCol()][0] + x);
                y = (int) (SceneManager.scale * 19.200000000000003 * px + pixelPositions[temp.getRow()][temp.getCol()][1] + y);
            }
            if (temp.getRotation() == -180) {
                x += pixelPositions[temp.getRow()][temp.getCol()][0];
                y = (int) (pixelPositions[temp.getRow()][temp.getCol()][1] - SceneManager.scale * 19.200000000000003 * px + y);
            }
            if (temp.getRotation() == -90) {
                x += pixelPositions[temp.getRow()][temp.getCol()][0];
                y = (int) (SceneManager.scale * 19.200000000000003 * px + pixelPositions[temp.getRow()][temp.getCol()][1] + y);
            }
            // Higher layers are drawn higher up by offsetY.
            y -= offsetY;
            temp.render(painter, x, y);
        }
    }

    /**
     * Has no bounds check: an out-of-range index throws ArrayIndexOutOfBoundsException, which
     * findMatches catches.
     */
    public Tile tileAt(int row, int col) {
        return grid[row][col];
    }

    public final boolean isEmptyCell(int row, int column) {
        // Checks the range first, so a cell off the board counts as not empty instead of throwing.
        return row <= 6 && column <= 6 && row >= 0 && column >= 0 && grid[row][column] == null;
    }

    /**
     * Scoring removal takes a star for kind 1 and adds collectValue(true) to
     * game.input.stageIndex. Flag 5, 7 and 8 tiles leave pending, and their cell is only cleared
     * when it holds a flag 5 tile; every other tile clears its cell.
     */
    public void removeTile(Tile temp, boolean scored) {
        if (scored) {
            if (temp.getKind() == 1) {
                game.starsLeft--;
            }
            game.input.stageIndex += temp.collectValue(true);
        }
        if (temp.hasAnyFlag(5, 8, 7)) {
            pending.remove(temp);
            Tile tile = grid[temp.getRow()][temp.getCol()];
            if (tile != null && tile.hasAnyFlag(5)) {
                grid[temp.getRow()][temp.getCol()] = null;
            }
        } else {
            grid[temp.getRow()][temp.getCol()] = null;
        }
    }

    public final void dropIfUnsupported(Tile temp) {
        // Only top-layer tiles can fall, and only when neither lower layer has a tile in the same
        // cell.
        if (layer == 2) {
            Board b0 = game.getLayer(0);
            Board b1 = game.getLayer(1);
            Tile p0 = b0.tileAt(temp.getRow(), temp.getCol());
            Tile p1 = b1.tileAt(temp.getRow(), temp.getCol());
            if (p0 == null && p1 == null) {
                temp.fall();
            }
        }
    }

    /**
     * Totals from one findMatches call: count is the number of newly scored tiles and points is
     * the sum of their values.
     */
    public static class MoveResult {
        public long serial;
        public boolean special; // play the star sound and vibrate
        public boolean matched; // play matches effect
        public int count;
        public int points;

        public MoveResult() {
            // serial is an instance field starting at 0, so every new result holds 1.
            this.serial += 1L;
        }
    }
}
