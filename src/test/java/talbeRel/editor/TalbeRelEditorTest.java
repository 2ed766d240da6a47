package talbeRel.editor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talbeRel.TalbeRelTestHelp.cell;
import static talbeRel.TalbeRelTestHelp.click;
import static talbeRel.TalbeRelTestHelp.hasFocus;
import static talbeRel.TalbeRelTestHelp.waitFor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.dalredor.ApoEntity;
import org.dalredor.ApoImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talbeRel.TalbeRelIO;
import talbeRel.TalbeRelImages;
import talbeRel.TalbeRelMain;
import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;
import talbeRel.entities.TalbeRelTube;
import talbeRel.game.TalbeRelGame;
import talbeRel.game.TalbeRelGameGround;

/**
 * What the editor does, through TalbeRelEditor as TalbeRelMain builds it; what the ground holds is
 * read back from the level that its Save writes.
 */
class TalbeRelEditorTest {

    private static final BufferedImage TILES = new ApoImage().getPic("/images/tiles.png", false);

    @TempDir
    Path dir;

    private TalbeRelEditorGround ground;
    private TalbeRelEditorHud hud;

    @BeforeEach
    void setUp() {
        TalbeRelEditor editor = new TalbeRelEditor(null, TILES);
        editor.setSize(640, 480);
        this.ground = (TalbeRelEditorGround) editor.getComponent(0);
        this.hud = (TalbeRelEditorHud) editor.getComponent(1);
    }

    /** Clicks a HUD button by the top left corner that TalbeRelEditorHud.init gives it. */
    private void button(TalbeRelEditorHud hud, int x, int y) {
        click(hud, x + 5, y + 5);
    }

    private void place(int tileX, int tileY, int x, int y) {
        button(this.hud, tileX, tileY);
        click(this.ground, cell(x), cell(y));
    }

    /** Clicks Save (or Load) and picks the file in the chooser that it opens, as a user does. */
    private void choose(TalbeRelEditorHud hud, int x, int y, File file) throws Exception {
        SwingUtilities.invokeLater(() -> button(hud, x, y));
        JFileChooser chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(25);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    chooser = find(window);
                }
            }
        }
        JFileChooser shown = chooser;
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(file);
            shown.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JFileChooser find(Container container) {
        for (Component component : container.getComponents()) {
            JFileChooser chooser = (component instanceof JFileChooser) ? (JFileChooser) component : (component instanceof Container) ? find((Container) component) : null;
            if (chooser != null) {
                return chooser;
            }
        }
        return null;
    }

    private TalbeRelIO save(String name) throws Exception {
        File file = this.dir.resolve(name).toFile();
        choose(this.hud, 85, 405, file);
        TalbeRelIO io = new TalbeRelIO(TILES);
        io.setLevelName(file.getPath() + ".mush");
        io.readLevel();
        return io;
    }

    @Test
    void tilesEnemiesCanonsAndTubesArePlacedAndARightClickTakesThemAway() throws Exception {
        place(10, 50, 2, 2);
        place(10, 260, 4, 4);
        click(this.ground, cell(2), cell(2));
        place(10, 295, 6, 6);
        place(80, 295, 8, 8);
        click(this.ground, cell(12), cell(8));
        TalbeRelIO io = save("placed1");
        assertEquals(1, io.getAPlayground()[2][2]);
        assertEquals(1, io.getEnemies().size(), "an enemy goes on empty cells only");
        assertEquals(64, io.getEnemies().get(0).getX());
        assertEquals(96, io.getCanons().get(0).getY());
        assertEquals(192, io.getTubes().get(0).getFinishTube().getX());
        for (int i = 2; i <= 8; i += 2) {
            click(this.ground, cell(i), cell(i), MouseEvent.BUTTON3);
        }
        io = save("placed2");
        assertEquals(0, io.getAPlayground()[2][2]);
        assertTrue(io.getEnemies().isEmpty() && io.getCanons().isEmpty() && io.getTubes().isEmpty());
    }

    /** A left press at the first point, drags through the others and a release at the last. */
    private void drag(int... xy) {
        this.ground.dispatchEvent(new MouseEvent(this.ground, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, xy[0], xy[1], 1, false, MouseEvent.BUTTON1));
        for (int i = 2; i < xy.length; i += 2) {
            this.ground.dispatchEvent(new MouseEvent(this.ground, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, xy[i], xy[i + 1], 0, false));
        }
        this.ground.dispatchEvent(new MouseEvent(this.ground, MouseEvent.MOUSE_RELEASED, 0, 0, xy[xy.length - 2], xy[xy.length - 1], 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void aDragPlacesOneEnemyOrCanonACellAndNoTube() throws Exception {
        button(this.hud, 10, 260);
        drag(cell(4), cell(4), cell(4) + 3, cell(4) + 2, cell(4) + 5, cell(4) + 4, cell(5), cell(4));
        button(this.hud, 10, 295);
        drag(cell(6), cell(6), cell(6) + 3, cell(6) + 3);
        button(this.hud, 80, 295);
        drag(cell(8), cell(8), cell(9), cell(8), cell(10), cell(8), cell(11), cell(8));
        click(this.ground, cell(12), cell(8));
        TalbeRelIO io = save("dragged1");
        assertEquals(2, io.getEnemies().size());
        assertEquals(1, io.getCanons().size());
        assertEquals(1, io.getTubes().size());
        assertEquals(192, io.getTubes().get(0).getFinishTube().getX());
    }

    @Test
    void aTubeWaitingForItsFinishIsErasedDroppedByTheWheelAloneAndLeftOutOfASave() throws Exception {
        button(this.hud, 80, 295);
        click(this.ground, cell(2), cell(2));
        click(this.ground, cell(2), cell(2), MouseEvent.BUTTON3);
        click(this.ground, cell(4), cell(4));
        click(this.ground, cell(6), cell(4));
        click(this.ground, cell(8), cell(8));
        click(this.ground, cell(10), cell(8));
        for (int rotation : new int[] {1, -1}) {
            this.ground.dispatchEvent(new MouseWheelEvent(this.ground, MouseEvent.MOUSE_WHEEL, 0, 0, cell(4), cell(4), 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
        }
        click(this.ground, cell(2), cell(12));
        TalbeRelIO io = save("pending1");
        assertEquals(2, io.getTubes().size(), "a tube over which the wheel turns stays");
        assertEquals(64, io.getTubes().get(0).getX());
        click(this.ground, cell(2), cell(12), MouseEvent.BUTTON3);
        save("pending2");
        assertArrayEquals(Files.readAllBytes(this.dir.resolve("pending2.mush")), Files.readAllBytes(this.dir.resolve("pending1.mush")));
    }

    @Test
    void aRotatedEnemyButtonIsMirroredButNotUpsideDown() {
        BufferedImage tile = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        tile.setRGB(0, 0, Color.RED.getRGB());
        BufferedImage button = new TalbeRelImages().getButtonEnemy(new BufferedImage(96, 20, BufferedImage.TYPE_INT_ARGB), tile, true);
        assertEquals(Color.RED.getRGB(), button.getRGB(23, 2));
    }

    @Test
    void settingsArrowsKeepTheirRangesAndChangeTheSelectedEnemyAndCanon() throws Exception {
        place(10, 260, 4, 4);
        place(10, 295, 6, 6);
        button(this.hud, 80, 10);
        assertFalse(this.ground.isBBuild());
        for (int i = 0; i < 51; i++) {
            button(this.hud, 130, 55);
        }
        button(this.hud, 80, 80);
        for (int i = 0; i < 170; i++) {
            button(this.hud, 80, 215);
        }
        assertArrayEquals(new int[] {50, 0, 0, 0, 0, 0}, this.hud.getATools());
        assertEquals(20, this.hud.getTime());
        for (int i = 0; i < 600; i++) {
            button(this.hud, 130, 215);
        }
        assertEquals(600, this.hud.getTime());

        click(this.ground, cell(4), cell(4));
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        this.ground.render(image.createGraphics());
        assertEquals(Color.RED.getRGB(), image.getRGB(64, 64), "the selected enemy is framed");
        button(this.hud, 80, 277);
        button(this.hud, 130, 297);
        click(this.ground, cell(6), cell(6));
        button(this.hud, 130, 297);
        button(this.hud, 80, 297);
        button(this.hud, 80, 297);
        TalbeRelIO io = save("settings1");
        TalbeRelEnemy enemy = (TalbeRelEnemy) io.getEnemies().get(0);
        assertEquals(-0.15f, enemy.getVecX(), 0.0001f);
        assertTrue(enemy.isBFall());
        assertEquals(4900, io.getCanons().get(0).getTime());
        assertEquals(600, io.getTime());
    }

    @Test
    void levelSavedAndLoadedComesBackWhole() throws Exception {
        place(80, 85, 3, 10);
        place(80, 120, 9, 11);
        place(80, 260, 5, 5);
        place(10, 295, 7, 7);
        place(80, 295, 2, 12);
        click(this.ground, cell(4), cell(12));
        button(this.hud, 80, 10);
        button(this.hud, 130, 105);
        button(this.hud, 130, 215);
        click(this.ground, cell(5), cell(5));
        button(this.hud, 130, 277);
        button(this.hud, 130, 297);
        File folder = this.dir.resolve("my.levels").toFile();
        folder.mkdir();
        File saved = new File(folder, "level5.mush");
        choose(this.hud, 85, 405, new File(folder, "level5"));
        assertTrue(saved.isFile(), "saved beside its name, in the folder whose name holds a dot");

        TalbeRelEditor other = new TalbeRelEditor(null, TILES);
        other.setSize(640, 480);
        TalbeRelEditorHud otherHud = (TalbeRelEditorHud) other.getComponent(1);
        choose(otherHud, 5, 405, saved);
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0}, otherHud.getATools());
        assertEquals(181, otherHud.getTime());
        File again = new File(folder, "again5");
        choose(otherHud, 85, 405, again);
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(folder, "again5.mush").toPath()));
        TalbeRelIO io = new TalbeRelIO(TILES);
        io.setLevelName(saved.getPath());
        io.readLevel();
        ArrayList<ApoEntity> enemies = io.getEnemies();
        assertEquals(0.15f, enemies.get(0).getVecX(), 0.0001f);
        assertTrue(((TalbeRelEnemy) enemies.get(0)).isBFall());
        assertEquals(4, io.getAPlayground()[10][3]);
        TalbeRelEnemyCanon canon = io.getCanons().get(0);
        TalbeRelTube tube = io.getTubes().get(0);
        assertEquals(112, canon.getX());
        assertEquals(64, tube.getFinishTube().getX());
    }

    @Test
    void aReleaseFiresOnlyTheButtonPressedOnItAndButtonsShowHoverAndPress() {
        this.hud.mousePressed(new MouseEvent(this.hud, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 380, 1, false, MouseEvent.BUTTON1));
        this.hud.mouseReleased(new MouseEvent(this.hud, MouseEvent.MOUSE_RELEASED, 0, 0, 120, 20, 1, false, MouseEvent.BUTTON1));
        assertTrue(this.ground.isBBuild());
        button(this.hud, 80, 10);
        assertFalse(this.ground.isBBuild());
        button(this.hud, 5, 10);
        assertTrue(this.ground.isBBuild());

        int[] normal = loadButtonPixels();
        this.hud.mouseMoved(new MouseEvent(this.hud, MouseEvent.MOUSE_MOVED, 0, 0, 10, 410, 0, false));
        int[] hovered = loadButtonPixels();
        this.hud.mousePressed(new MouseEvent(this.hud, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 410, 1, false, MouseEvent.BUTTON1));
        assertFalse(Arrays.equals(normal, hovered));
        assertFalse(Arrays.equals(hovered, loadButtonPixels()));
    }

    private int[] loadButtonPixels() {
        BufferedImage image = new BufferedImage(160, 480, BufferedImage.TYPE_INT_RGB);
        this.hud.render(image.createGraphics());
        return image.getRGB(5, 405, 70, 30, null, 0, 70);
    }

    @Test
    void gameShowsTheGameAgainAsItWasLeft() throws Exception {
        TalbeRelMain[] main = new TalbeRelMain[1];
        SwingUtilities.invokeAndWait(() -> main[0] = new TalbeRelMain("images/logo.png"));
        try {
            TalbeRelGame game = (TalbeRelGame) main[0].getContentPane().getComponent(0);
            TalbeRelGameGround gameGround = (TalbeRelGameGround) game.getComponent(0);
            SwingUtilities.invokeAndWait(() -> click(gameGround.getHud(), 130, 390));
            assertTrue(waitFor(() -> gameGround.getLevelNumber() == 2));
            SwingUtilities.invokeAndWait(() -> click(gameGround.getHud(), 40, 460));
            TalbeRelEditor editor = (TalbeRelEditor) main[0].getContentPane().getComponent(0);
            SwingUtilities.invokeAndWait(() -> button((TalbeRelEditorHud) editor.getComponent(1), 5, 445));
            assertSame(game, main[0].getContentPane().getComponent(0));
            assertEquals(2, gameGround.getLevelNumber());
            assertTrue(waitFor(() -> hasFocus(gameGround)), "Enter and the arrows reach the ground again");
        } finally {
            main[0].dispose();
        }
    }

}
