/*
 * Fires pairs of shots from a fixed canon and moves, collides and removes them each tick. think
 * adds elapsed time to a timer and, once the firing interval is reached, spawns one shot heading
 * left and one heading right. It then advances every live shot and resolves hits against the game
 * ground, then against the shots of the other canons taken from game.getCanons(). Shots live in
 * this canon's list, which other canons may also shrink when shots cancel, and render draws them
 * before the canon body.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.dalredor.ApoEntity;

public class TalbeRelEnemyCanon extends TalbeRelEntity {

	/**
	 * iShoot holds both shot sprites side by side: the left-moving one at x 0 and the right-moving
	 * one at x 16, each 16x16.
	 */
	private BufferedImage iShoot, iFume;
	private ArrayList<TalbeRelShoot> shoots;
	/**
	 * time is the firing interval in ms; currentTime collects elapsed ms since the last volley.
	 */
	private int time, currentTime;
	/**
	 * Shot speed factor, turned into px per ms by dividing by 20 when firing.
	 */
	private float vecX;
	
	public TalbeRelEnemyCanon(BufferedImage iCanon, BufferedImage iShoot, BufferedImage iFume, int x, int y, int time) {
		super(iCanon, x, y, 0);
		this.iShoot = iShoot;
		this.iFume = iFume;
		this.time = time;
		this.vecX = 2;
		this.init();
	}
	
	public void init() {
		super.init();
		this.currentTime = 0;
		this.shoots = new ArrayList<TalbeRelShoot>();
	}
	
	public float getVecX( ) {
		return this.vecX;
	}
	
	/**
	 * Clamps the speed factor into [1, 3], so a shot moves between 0.05 and 0.15 px per ms.
	 */
	public void setVecX( float vecX ) {
		this.vecX = vecX;
		if (this.vecX > 3) {
			this.vecX = 3;
		} else if (this.vecX < 1) {
			this.vecX = 1;
		}
	}
	
	public int getTime( ) {
		return this.time;
	}
	
	/**
	 * Clamps the interval into [3000, 10000] ms; the constructor assigns time directly and so
	 * skips this range.
	 */
	public void setTime( int time ) {
		if (time < 3000) {
			time = 3000; 
		} else if (time > 10000) {
			time = 10000;
		}
		this.time = time;
	}
	
	public ArrayList<TalbeRelShoot> getShoots( ) {
		return this.shoots;
	}
	
	/**
	 * Fires when enough time has built up, then updates and collides every shot; must run once per
	 * tick with the elapsed ms.
	 */
	public void think(TalbeRelGameGround game, int time) {
		this.currentTime += time;
		
		if (this.currentTime >= this.getTime()) {

			// Subtracting the interval rather than resetting keeps the overshoot, e.g. interval
			// 3000 and currentTime 3020 leaves 20 toward the next volley.
			this.currentTime -= this.getTime();
			// The left shot starts 1 px left of the canon with speed -vecX/20, so vecX 2 gives
			// -0.1 px per ms; the right shot mirrors it.
			this.shoots.add( new TalbeRelShoot( this.iShoot.getSubimage(0, 0, 16, 16), this.iFume, (int)this.getX()-1, (int)this.getY(), -(this.getVecX()/20.0f) ) );
			this.shoots.add( new TalbeRelShoot( this.iShoot.getSubimage(16, 0, 16, 16), this.iFume, (int)this.getX()+1, (int)this.getY(), (this.getVecX()/20.0f) ) );
		}
		
		// Iterates backwards so removing shot i does not shift the shots still to be visited.
		for ( int i = this.shoots.size()-1; i >= 0; i-- ) {
			this.shoots.get(i).think( time );
			if (this.shoots.get(i).getX() < 0) {
				
				this.shoots.remove(i);
				continue;
			}
			if (this.shoots.get(i).getX() + this.shoots.get(i).getWidth() >= game.getWidth()) {
				
				this.shoots.remove(i);
				continue;
			}
			// A coarse hit test on the full shot bounds comes first; only a visible entity found
			// there leads to the finer test.
			ApoEntity entity = game.getEntity(this.shoots.get(i).getX(), this.shoots.get(i).getY(), this.shoots.get(i).getWidth(), this.shoots.get(i).getHeight(), this );
			if (entity != null) {
				if (entity.isBVisible()) {
					// The finer test shrinks the shot by 2 px on each side and 1 px top and
					// bottom, so grazing contact is ignored.
					ApoEntity enemy = game.getEntity(this.shoots.get(i).getX()+2, this.shoots.get(i).getY()+1, this.shoots.get(i).getWidth()-4, this.shoots.get(i).getHeight()-2, this );
					if (enemy != null) {
						if (enemy.isBVisible()) {
							
							if (enemy instanceof TalbeRelPlayer) {
								
								((TalbeRelPlayer)enemy).setVecY(-TalbeRelConstants.PLAYER_DIE_VEC_Y);
								((TalbeRelPlayer)enemy).setBDie(true);
								this.shoots.remove(i);
								continue;
							} else if (enemy instanceof TalbeRelEnemy) {
								
								enemy.setBVisible(false);
								this.shoots.remove(i);
								continue;
							} else if (entity instanceof TalbeRelEnemyCanon) {
								
								// the canon's own body does not stop its shots
								if (entity == this) {
									
								} else {
									
									this.shoots.remove(i);
									continue;
								}
							} else {
								
								this.shoots.remove(i);
								continue;
							}
						}
					}
				}
			}
			// shots of different canons cancel each other out
			boolean bBreak = false;
			// A shot touching any shot of another canon removes both, and at most one such pair is
			// removed for shot i.
			ArrayList<TalbeRelEnemyCanon> canons = game.getCanons();
			for ( int j = 0; j < canons.size(); j++ ) {
				
				if (canons.get(j) != this) {
					
					ArrayList<TalbeRelShoot> shoots = canons.get(j).getShoots();
					for ( int k = 0; k < shoots.size(); k++ ) {
						if (this.shoots.get(i).intersects( shoots.get(k) ) ) {
							
							this.shoots.remove(i);
							shoots.remove(k);
							
							bBreak = true;
							break;
						}
					}
				}
				if (bBreak == true) {
					
					break;
				}
			}
		}
	}

	public void render( Graphics2D g ) {
		for ( int i = 0; i < this.shoots.size(); i++ ) {
			this.shoots.get( i ).render( g );
		}
		super.render( g );
	}

}
