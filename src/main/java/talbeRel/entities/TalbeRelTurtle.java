/*
 * Moves a turtle horizontally at a fixed speed and drives it with a TalbeRelCollision, which also
 * owns its death flag. Each visible tick first advances the animation, then runs the collision
 * step; a hidden turtle does nothing.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

public class TalbeRelTurtle extends TalbeRelAnimation {

	private TalbeRelCollision collision;
	
	public TalbeRelTurtle(BufferedImage iTurtle, int x, int y, int tiles, int time) {
		super(iTurtle, x, y, tiles, time);
		// Moves TURTLE_VEC_X px per WAIT_TIME.
		this.setVecX( TalbeRelConstants.TURTLE_VEC_X / TalbeRelConstants.WAIT_TIME );
		this.setBClose( false );
		this.init();
	}
	
	/**
	 * Keeps the same collision object across restarts and only resets it.
	 */
	public void init() {
		super.init();
		if ( this.collision == null) {
			this.collision = new TalbeRelCollision();
		} else {
			this.collision.init();
		}
	}
	
	public boolean isBDie( ) {
		return this.collision.isBDie();
	}
	
	public void setBDie( boolean bDie ) {
		this.collision.setBDie( bDie );
	}
	
	public void think(TalbeRelGameGround g, int time) {
		if (this.isBVisible() == true) {
			super.think(time);
			this.collision.collision(g, time, this);
		}
	}

}
