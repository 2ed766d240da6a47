/*
 * Shows a trampoline with a fixed vertical velocity (TRAMPOLINE_VEC_Y) and a timed jump state.
 * Once bJump is set, think counts elapsed ms and clears it after TRAMPOLINE_TIME, while render
 * shows the jump image during that time instead of the normal sprite.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TalbeRelTrampoline extends TalbeRelEntity {

	private boolean bJump;
	private BufferedImage iJump;
	/**
	 * ms spent in the current jump state; only counts while bJump is set.
	 */
	private int time;
	
	public TalbeRelTrampoline(BufferedImage iTrampoline, BufferedImage iJump, int x, int y) {
		super(iTrampoline, x, y, TalbeRelConstants.TRAMPOLINE_VEC_Y );
		this.iJump = iJump;
	}
	
	public TalbeRelTrampoline(BufferedImage iTrampoline, BufferedImage iJump, int x, int y, boolean bClose) {
		super(iTrampoline, x, y, TalbeRelConstants.TRAMPOLINE_VEC_Y, bClose );
		this.iJump = iJump;
	}
	
	public void init() {
		super.init();
		this.time = 0;
	}
	
	public boolean isBJump() {
		return this.bJump;
	}

	public void setBJump(boolean bJump) {
		this.bJump = bJump;
	}

	public void think(TalbeRelGameGround g, int time) {
		if (this.isBJump() == true) {
			this.time += time;
			
			// The timer resets to 0 rather than carrying the overshoot, so each jump state lasts
			// just over TRAMPOLINE_TIME.
			if (this.time > TalbeRelConstants.TRAMPOLINE_TIME) {
				this.setBJump(false);
				this.time = 0;
			}
		}
	}

	public void render( Graphics2D g ) {
		// While jumping, nothing is drawn when iJump is null or the entity is hidden.
		if ( !this.isBJump() ) {
			
			super.render( g );
		} else if ( this.iJump != null && this.isBVisible() ) {
			
			g.drawImage( this.iJump, (int)(this.getX()), (int)(this.getY()), null );
		}
	}

}
