package talbeRel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import talbeRel.game.TalbeRelGameGround;

/**
 * Drives the program's components as a user and the timer do: mouse and key events, and ticks.
 */
public final class TalbeRelTestHelp {

    private TalbeRelTestHelp() {
    }

    /** The pixel in the middle of a 16 px cell. */
    public static int cell(int i) {
        return i * 16 + 8;
    }

    public static void click(Component c, int x, int y, int button) {
        int mask = (button == MouseEvent.BUTTON3) ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, mask, x, y, 1, false, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, button));
    }

    public static void click(Component c, int x, int y) {
        click(c, x, y, MouseEvent.BUTTON1);
    }

    /** A released key, handed to the component's own key listeners: the focus is not needed. */
    public static void key(Component c, int code) {
        for (KeyListener listener : c.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** Ticks of 10 ms, as the game's timers give them to the ground and the HUD. */
    public static void tick(TalbeRelGameGround ground, int ticks) {
        for (int i = 0; i < ticks; i++) {
            ground.think(10);
            ground.getHud().think(10);
        }
    }

    /** Waits up to five seconds for what the program's own timers bring about. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    public static boolean hasFocus(Component c) {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == c;
    }

}
