package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

/**
 * class for the first enemy in the game
 *
 */
public class TalbeRelEnemy extends TalbeRelAnimation {
	
	/*
	 * the start speed of the enemy
	 */
	private float startVecX;
	
	/*
	 * if set, the enemy does not turn around at edges
	 */
	private boolean bFall;
	
	/*
	 * each entity has a collision class, and this calculates all specific actions
	 */
	private TalbeRelCollision collision;

	public TalbeRelEnemy(BufferedImage iEnemy, int x, int y, int tiles, long time, float vecX) {
		super(iEnemy, x, y, tiles, time);
		
		/*
		 * starts the enemy
		 */
		this.startVecX = vecX / TalbeRelConstants.WAIT_TIME;
		
		this.bFall = false;
		
		this.init();
	}
	
	@Override
	public void init() {
		super.init();
		
		/*
		 * setting the start values
		 */
		this.setVecX(this.startVecX);
		super.setVecY(0);
		
		// The collision object is kept across init, so a restart only clears its death flag.
		if (collision == null) {
			collision = new TalbeRelCollision();
		} else {
			collision.init();
		}
	}
	
	/**
	 * if the enemy is hitted by another entity the enemy will die
	 * @return
	 */
	public boolean isBDie() {
		return this.collision.isBDie();
	}
	
	/**
	 * called, if the enemy will die
	 * @param bDie
	 */
	public void setBDie(boolean bDie) {
		this.collision.setBDie(bDie);
		// Dying always makes the enemy hop up, regardless of bDie.
		this.setVecY(-TalbeRelConstants.PLAYER_DIE_VEC_Y);
	}
	
	public boolean isBFall() {
		return this.bFall;
	}

	public void setBFall(boolean bFall) {
		this.bFall = bFall;
	}

	@Override
	public void setVecX(float vecX) {
		super.setVecX(vecX);
		// The speed magnitude is clamped to 0.5..1.5 per WAIT_TIME while keeping its sign. Zero
		// falls in the negative branch and becomes -0.5/WAIT_TIME.
		if (this.getVecX() > 0) {
			if (this.getVecX() > 1.5f/TalbeRelConstants.WAIT_TIME) {
				super.setVecX(1.5f/TalbeRelConstants.WAIT_TIME);
			} else if (this.getVecX() < 0.5f/TalbeRelConstants.WAIT_TIME) {
				super.setVecX(0.5f/TalbeRelConstants.WAIT_TIME);
			}
		} else {
			if (this.getVecX() < -1.5f/TalbeRelConstants.WAIT_TIME) {
				super.setVecX(-1.5f/TalbeRelConstants.WAIT_TIME);
			} else if (this.getVecX() > -0.5f/TalbeRelConstants.WAIT_TIME) {
				super.setVecX(-0.5f/TalbeRelConstants.WAIT_TIME);
			}
		}
	}
	
	@Override
	public void think(TalbeRelGameGround game, int time) {
		super.think(time);
		/*
		 * all actions for possible enemies will be done in the collision class
		 */
		this.collision.collision(game, time, this);
	}
}
