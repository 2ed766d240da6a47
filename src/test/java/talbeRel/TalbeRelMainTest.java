package talbeRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talbeRel.TalbeRelTestHelp.cell;
import static talbeRel.TalbeRelTestHelp.hasFocus;
import static talbeRel.TalbeRelTestHelp.waitFor;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import talbeRel.entities.TalbeRelStart;
import talbeRel.game.TalbeRelGame;
import talbeRel.game.TalbeRelGameGround;

class TalbeRelMainTest {

    @Test
    void startShowsTheGameWithLevelOneAndHandsItTheKeyboard() throws Exception {
        TalbeRelMain[] main = new TalbeRelMain[1];
        SwingUtilities.invokeAndWait(() -> main[0] = new TalbeRelMain("images/logo.png"));
        try {
            TalbeRelGame game = (TalbeRelGame) main[0].getContentPane().getComponent(0);
            TalbeRelGameGround ground = (TalbeRelGameGround) game.getComponent(0);
            assertEquals("=== TalbeRel ===", main[0].getTitle());
            assertEquals(1, ground.getLevelNumber());
            assertInstanceOf(TalbeRelStart.class, ground.getEntity(cell(3), cell(25), null));
            assertTrue(waitFor(() -> hasFocus(ground)), "Enter and the arrows reach the ground");
        } finally {
            main[0].dispose();
        }
    }

}
