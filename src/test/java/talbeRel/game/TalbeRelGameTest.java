/*
 * Tests drive a TalbeRelGame only through simulated keys, mouse clicks and ticks on its ground
 * component and HUD, then check the ground's level number, start and loose flags, the entities in
 * given cells, and the HUD's tool counts. setUp builds a new game before each test, so every test
 * begins on level 1 with a fresh tool stock. The helpers find an entity by cell or a player by
 * type, tick until a condition holds, and move on to level two. The tube test writes its own level
 * file to a temporary folder and points user.dir there while setUp runs, so the game loads that
 * level.
 */
package talbeRel.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talbeRel.TalbeRelTestHelp.cell;
import static talbeRel.TalbeRelTestHelp.click;
import static talbeRel.TalbeRelTestHelp.key;
import static talbeRel.TalbeRelTestHelp.tick;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.dalredor.ApoEntity;
import org.dalredor.ApoImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelIO;
import talbeRel.entities.TalbeRelBlock;
import talbeRel.entities.TalbeRelBreakableWall;
import talbeRel.entities.TalbeRelEnd;
import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;
import talbeRel.entities.TalbeRelKeyHole;
import talbeRel.entities.TalbeRelPlayer;
import talbeRel.entities.TalbeRelTrampoline;
import talbeRel.entities.TalbeRelTube;

/**
 * What the game does on the shipped levels, through TalbeRelGame as the program joins its ground and
 * HUD. Level 1: a green start at cell (3, 25), a breakable wall at (12, 25), the finish at
 * (20, 26). Level 2: the green lane with a jump block at (9, 26) before a pit, the red lane with
 * a key, a breakable wall at (10, 15) and a key hole at (16, 15), and an enemy at (14, 7).
 */
class TalbeRelGameTest {

    /**
     * Both are replaced in setUp; the HUD is taken from the ground rather than from the game.
     */
    private TalbeRelGameGround ground;
    private TalbeRelGameHud hud;

    @BeforeEach
    void setUp() {
        TalbeRelGame game = new TalbeRelGame();
        // The cast relies on the ground being the game's first component; anything else there
        // throws ClassCastException.
        this.ground = (TalbeRelGameGround) game.getComponent(0);
        this.hud = this.ground.getHud();
    }

    private ApoEntity at(int x, int y) {
        // Gives null for an empty cell, which many assertions use to show that something was
        // removed or has moved away.
        return this.ground.getEntity(cell(x), cell(y), null);
    }

    private TalbeRelPlayer player(int type) {
        // Searches the box from (0, 0) that is 480 by 480 and returns the first player of the
        // given type, or null once that walker is gone.
        for (ApoEntity entity : this.ground.getAllEntity(0, 0, 480, 480, null)) {
            if (entity instanceof TalbeRelPlayer && ((TalbeRelPlayer) entity).getType() == type) {
                return (TalbeRelPlayer) entity;
            }
        }
        return null;
    }

    private void tickUntil(java.util.function.BooleanSupplier done, int most) {
        // The condition is checked before each tick, so a condition that already holds costs no
        // tick; the final assertion fails if it is still false after most ticks.
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            tick(this.ground, 1);
        }
        assertTrue(done.getAsBoolean(), "not reached in " + most + " ticks");
    }

    private void toLevelTwo() {
        key(this.ground, KeyEvent.VK_RIGHT);
        // The level change shows only after a tick, as the stop and wrap tests also assume.
        tick(this.ground, 1);
        assertEquals(2, this.ground.getLevelNumber());
    }

    @Test
    void walkerReachesItsFinishAndTheNextLevelLoads() {
        // The same HUD click both starts the round here and stops it in stopReloadsTheLevel.
        click(this.hud, 80, 355);
        assertTrue(this.ground.isBStart());
        // The breakable wall is cleared before the walker is spawned at the green start, so it has
        // an open path to the finish.
        click(this.ground, cell(12), cell(25));
        click(this.ground, cell(3), cell(25));
        assertTrue(player(TalbeRelConstants.PLAYER_GREEN) != null);
        tickUntil(() -> this.ground.getLevelNumber() == 2, 1500);
        // Once level 2 has loaded, the round is no longer running and is not marked lost.
        assertFalse(this.ground.isBStart());
        assertFalse(this.ground.isBLoose());
    }

    @Test
    void toolPlacedLowersItsCountAndARightClickGivesItBack() {
        key(this.ground, KeyEvent.VK_ENTER);
        // Digit n picks tool slot n - 1: key 1 is slot 0 (blocks), key 3 is slot 2, key 6 is slot
        // 5.
        key(this.ground, KeyEvent.VK_1);
        click(this.ground, cell(8), cell(20));
        // Level 1 gives three blocks, so one placement leaves 2, and the right-click (BUTTON3)
        // both removes the block and restores 3.
        assertEquals(2, this.hud.getATools()[0]);
        assertInstanceOf(TalbeRelBlock.class, at(8, 20));
        click(this.ground, cell(8), cell(20), MouseEvent.BUTTON3);
        assertEquals(3, this.hud.getATools()[0]);
        assertNull(at(8, 20));
        // a placed turtle walks
        key(this.ground, KeyEvent.VK_2);
        click(this.ground, cell(15), cell(25));
        // The single turtle is used up; after 50 ticks it has left its cell.
        assertEquals(0, this.hud.getATools()[1]);
        tick(this.ground, 50);
        assertNull(at(15, 25));
    }

    @Test
    void walkerThatFallsOffFailsAndTheLevelComesBackAsItWas() {
        toLevelTwo();
        key(this.ground, KeyEvent.VK_ENTER);
        // Clicking the breakable wall during a round removes it.
        click(this.ground, cell(10), cell(15));
        assertNull(at(10, 15));
        click(this.ground, cell(3), cell(25));
        tick(this.ground, 100);
        assertNull(at(14, 7), "the enemy walks while the round runs");
        // Losing resets the level: the enemy is back in its cell, the wall is restored and the
        // green walker is gone.
        tickUntil(this.ground::isBLoose, 1500);
        assertFalse(this.ground.isBStart());
        assertInstanceOf(TalbeRelEnemy.class, at(14, 7));
        assertInstanceOf(TalbeRelBreakableWall.class, at(10, 15));
        assertNull(player(TalbeRelConstants.PLAYER_GREEN));
    }

    @Test
    void stopReloadsTheLevel() {
        click(this.hud, 80, 355);
        key(this.ground, KeyEvent.VK_1);
        click(this.ground, cell(8), cell(20));
        assertEquals(2, this.hud.getATools()[0]);
        click(this.hud, 80, 355);
        tick(this.ground, 1);
        assertFalse(this.ground.isBStart());
        // Stopping reloads the same level: the block count goes back to 3 and the placed block is
        // gone.
        assertEquals(3, this.hud.getATools()[0]);
        assertNull(at(8, 20));
        assertEquals(1, this.ground.getLevelNumber());
    }

    @Test
    void nextFromTheLastLevelGivesOneAndPrevFromOneGivesTheLast() {
        // Going back from level 1 wraps to MAX_LEVEL, and the HUD button at (130, 390) then moves
        // forward and wraps to 1.
        key(this.ground, KeyEvent.VK_LEFT);
        tick(this.ground, 1);
        assertEquals(TalbeRelConstants.MAX_LEVEL, this.ground.getLevelNumber());
        click(this.hud, 130, 390);
        tick(this.ground, 1);
        assertEquals(1, this.ground.getLevelNumber());
    }

    @Test
    void placementIsRefusedOnAFilledCellAndForATrampolineWithNothingUnderIt() {
        key(this.ground, KeyEvent.VK_ENTER);
        key(this.ground, KeyEvent.VK_1);
        click(this.ground, cell(5), cell(26));
        // The level's own wall is in (5, 26), so nothing is placed and the count stays at 3.
        assertEquals(3, this.hud.getATools()[0]);
        assertFalse(at(5, 26).isBClose(), "the level's wall stays");
        key(this.ground, KeyEvent.VK_3);
        click(this.ground, cell(8), cell(20));
        // A trampoline over empty space at (8, 20) is refused; at (8, 25), above the floor row 26,
        // it is placed and the count drops from 2 to 1.
        assertEquals(2, this.hud.getATools()[2]);
        assertNull(at(8, 20));
        click(this.ground, cell(8), cell(25));
        assertEquals(1, this.hud.getATools()[2]);
        assertInstanceOf(TalbeRelTrampoline.class, at(8, 25));
    }

    @Test
    void aBoxWithANegativeSizeSpansBackFromItsCorner() {
        // From corner (cell(2), cell(25) - 4), a width of -16 and a height of -4 reach left and
        // up, so exactly one entity is found: the wall at (1, 25).
        ArrayList<ApoEntity> found = this.ground.getAllEntity(cell(2), cell(25) - 4, -16, -4, null);
        assertEquals(1, found.size());
        assertFalse(found.get(0).isBClose(), "the level's wall at (1, 25)");
    }

    @Test
    void timeRunsOutOnlyAfterTheFirstAction() {
        key(this.ground, KeyEvent.VK_ENTER);
        // Before any tool is placed the clock does not run down, however long think runs.
        this.hud.think(200000);
        assertFalse(this.ground.isBLoose());
        key(this.ground, KeyEvent.VK_1);
        click(this.ground, cell(8), cell(20));
        // getTime() * 1000 + 10 goes just past the remaining time, the level is lost, and one tick
        // ends the round and clears the block.
        this.hud.think(this.hud.getTime() * 1000 + 10);
        assertTrue(this.ground.isBLoose());
        tick(this.ground, 1);
        assertFalse(this.ground.isBStart());
        assertNull(at(8, 20));
    }

    @Test
    void keyOpensTheKeyHole() {
        toLevelTwo();
        key(this.ground, KeyEvent.VK_ENTER);
        click(this.ground, cell(3), cell(15));
        // The red walker picks up the key, but the key hole stays shut until the breakable wall is
        // cleared; passing through the hole uses the key, which brings the count back to 0.
        tickUntil(() -> this.ground.getKeys() == 1, 1000);
        assertInstanceOf(TalbeRelKeyHole.class, at(16, 15));
        click(this.ground, cell(10), cell(15));
        tickUntil(() -> at(16, 15) == null, 1500);
        assertEquals(0, this.ground.getKeys());
    }

    @Test
    void jumpBlockSetOffThrowsTheWalkerOverThePit() {
        toLevelTwo();
        key(this.ground, KeyEvent.VK_ENTER);
        click(this.ground, cell(3), cell(25));
        // The test waits until the walker is at x = 142 (9 * 16 - 2), then sets off the jump
        // block, so the walker clears the pit and reaches the finish at (22, 26).
        tickUntil(() -> player(TalbeRelConstants.PLAYER_GREEN).getX() >= 9 * 16 - 2, 1000);
        click(this.ground, cell(9), cell(26));
        TalbeRelEnd finish = (TalbeRelEnd) at(22, 26);
        tickUntil(() -> !finish.isBVisible(), 1500);
        assertFalse(this.ground.isBLoose());
    }

    @Test
    void tubeCarriesTheWalkerToItsOtherEnd(@TempDir Path dir) throws Exception {
        // The array is indexed [row][column]: a floor at row 26 with a gap at column 10, an upper
        // floor at row 20 open below column 16 and at column 20, the start at (3, 25) and the
        // finish at (24, 20).
        int[][] level = new int[30][30];
        for (int x = 1; x <= 28; x++) {
            level[26][x] = (x == 10) ? 0 : TalbeRelConstants.WALL;
            level[20][x] = (x < 16 || x == 20) ? 0 : TalbeRelConstants.WALL;
        }
        level[25][1] = TalbeRelConstants.WALL;
        level[25][28] = TalbeRelConstants.WALL;
        level[25][3] = TalbeRelConstants.START_GREEN;
        level[20][24] = TalbeRelConstants.FINISH_GREEN;
        TalbeRelIO io = new TalbeRelIO(new ApoImage().getPic("/images/tiles.png", false));
        // The tool array gives one item, in slot 5, which key 6 selects.
        io.setAll(100, level, new int[] {0, 0, 0, 0, 0, 1}, new ArrayList<ApoEntity>(), new ArrayList<TalbeRelEnemyCanon>(), new ArrayList<TalbeRelTube>());
        Files.createDirectory(dir.resolve("levels"));
        io.writeLevel(dir.resolve("levels").resolve("Original_1.mush").toString());
        String userDir = System.getProperty("user.dir");
        // The original user.dir is restored in finally, even if setUp throws, so later tests are
        // not affected.
        System.setProperty("user.dir", dir.toString());
        try {
            setUp();
        } finally {
            System.setProperty("user.dir", userDir);
        }
        key(this.ground, KeyEvent.VK_ENTER);
        key(this.ground, KeyEvent.VK_6);
        // The tube takes two clicks, one in the floor gap at (10, 26) and one in the upper gap at
        // (20, 20), and its count reaches 0 only after both.
        click(this.ground, cell(10), cell(26));
        click(this.ground, cell(20), cell(20));
        assertEquals(0, this.hud.getATools()[5]);
        click(this.ground, cell(3), cell(25));
        // The walker rising above pixel row 20 * 16 shows the tube carried it up to the upper
        // floor, where the finish is.
        tickUntil(() -> player(TalbeRelConstants.PLAYER_GREEN).getY() < 20 * 16, 1500);
        TalbeRelEnd finish = (TalbeRelEnd) at(24, 20);
        tickUntil(() -> !finish.isBVisible(), 1500);
    }

}
