/*
 * Marks a jump pad that stores a fixed vertical velocity (JUMP_VEC_Y) and a left or right
 * direction flag; it has no behaviour of its own per tick.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

public class TalbeRelJump extends TalbeRelEntity {

	/**
	 * Direction flag read by other code through isBLeft.
	 */
	private boolean bLeft;
	
	public TalbeRelJump(BufferedImage iTrampoline, int x, int y, boolean bLeft) {
		super(iTrampoline, x, y, TalbeRelConstants.JUMP_VEC_Y );
		this.bLeft = bLeft;
	}
	
	public TalbeRelJump(BufferedImage iTrampoline, int x, int y, boolean bLeft, boolean bClose) {
		super(iTrampoline, x, y, TalbeRelConstants.JUMP_VEC_Y, bClose );
		this.bLeft = bLeft;
	}
	
	public boolean isBLeft() {
		return this.bLeft;
	}

	public void setBLeft(boolean bLeft) {
		this.bLeft = bLeft;
	}

	/**
	 * Left empty because the pad never changes over time.
	 */
	@Override
	public void think(TalbeRelGameGround g, int time) {
	}

}
