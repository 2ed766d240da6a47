/*
 * Represents a key as a static entity with zero vertical velocity and an empty think.
 */
package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

public class TalbeRelKey extends TalbeRelEntity {

	public TalbeRelKey(BufferedImage iBlock, int x, int y) {
		super(iBlock, x, y, 0);
	}
	
	public TalbeRelKey(BufferedImage iBlock, int x, int y, boolean bClose ) {
		super(iBlock, x, y, 0, bClose);
	}

	public void think(TalbeRelGameGround g, int time) {
	}

}
