/*
 * Moves the player through three exclusive modes each tick: rising out of the start block,
 * travelling through a tube to its exit, and normal movement handed to a TalbeRelCollision. bStart
 * is checked before bTube, so the start rise always finishes first. The collision object also owns
 * the death flag, which the die accessors forward to.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoFloatPoint;

public class TalbeRelPlayer extends TalbeRelEntity {

	private int type;
	private boolean bStart, bTube;
	/**
	 * Exit tube position; (-1, -1) after init until setTubeEnd is called.
	 */
	private ApoFloatPoint tubeEnd;
	private TalbeRelCollision collision;
	
	public TalbeRelPlayer(BufferedImage iPlayer, int x, int y, int type, float vecX) {
		super(iPlayer, x, y, 0);
		this.setVecX( vecX );
		this.setType( type );
		this.init();
	}
	
	/**
	 * Reuses the existing collision object and resets it, and puts the player back into the start
	 * rise.
	 */
	public void init() {
		super.init();
		if ( this.collision == null) {
			this.collision = new TalbeRelCollision();
		} else {
			this.collision.init();
		}
		this.setBStart( true );
		this.tubeEnd = new ApoFloatPoint( -1, -1 );
	}
	
	public int getType( ) {
		return this.type;
	}
	
	public void setType( int type ) {
		this.type = type;
	}
	
	public boolean isBStart( ) {
		return this.bStart;
	}
	
	public void setBStart( boolean bStart ) {
		this.bStart = bStart;
	}
	
	public boolean isBDie( ) {
		return this.collision.isBDie();
	}
	
	/**
	 * Marking death also launches the player upward with PLAYER_DIE_VEC_Y, whether bDie is true or
	 * false.
	 */
	public void setBDie( boolean bDie ) {
		this.collision.setBDie( bDie );
		this.setVecY(-TalbeRelConstants.PLAYER_DIE_VEC_Y );
	}
	
	public boolean isBTube( ) {
		return this.bTube;
	}
	
	public void setBTube( boolean bTube ) {
		this.bTube = bTube;
	}
	
	public ApoFloatPoint getTubeEnd( ) {
		return this.tubeEnd;
	}
	
	public void setTubeEnd( ApoFloatPoint tubeEnd ) {
		this.tubeEnd = tubeEnd;
	}
	
	public void think(TalbeRelGameGround game, int time){
		if (this.isBVisible() == true) {
			
			if (this.isBStart() == true) {
				
				// rise out of the start block until the next tile row is reached
				int oldY = (int)super.getY() / 16;
				this.setY( super.getY() - 0.05f * time );
				int newY = (int)super.getY() / 16;
				
				if ( oldY != newY ) {
					
					this.setBStart(false);
					super.setY( ( (int)super.getY()/16 + 1 ) * 16 );
				}
			} else if (this.isBTube() == true) {
				
				// x and y are snapped down to the 16 px grid so they can be compared with the exit
				// position.
				int x = ((int)(this.getX() / 16.0f) ) * 16;
				int oldY = ((int)(this.getY() / 16.0f) ) * 16;
				int newY = 0;
				
				// vecY 0 means moving down the tube at 0.05 px per ms; any other value means
				// moving up.
				if (super.getVecY() == 0) {
					
					newY = ((int)( (this.getY() + 0.05f * time) / 16.0f) ) * 16;
				} else {
					
					newY = ((int)( (this.getY() - 0.05f * time) / 16.0f) ) * 16;
				}
				
				/*
				 * Wenn Spieler die andere Röhre erreicht
				 */
				if ( oldY != newY) {
					
					// Arrival: the grid cell is one row above the exit, so the player leaves tube
					// mode and stands on top of the exit.
					if (x == (int)this.tubeEnd.x && oldY == (int)(this.tubeEnd.y - 16) ) {
						
						this.setBTube( false );
						super.setVecY( 0 );
						super.setY(this.tubeEnd.y - 16 );
						super.setX(this.tubeEnd.x);
					} else {
						
						// Otherwise, on a row change the player jumps to the exit column, 1 px
						// above its top, and starts moving up.
						super.setY( (int)(this.tubeEnd.y - 1) );
						super.setX(this.tubeEnd.x);
						super.setVecY( -1 );
					}
				} else {
					
					if (super.getVecY() == 0) {
						
						this.setY( super.getY() + 0.05f * time );
					} else {
						
						this.setY( super.getY() - 0.05f * time );
					}
				}
			} else {
				
				// Normal movement and the death state are handled entirely by the collision
				// object.
				this.collision.collision( game, time, this );
			}
		}
	}

	public void render( Graphics2D g ) {
		super.render( g );
	}

}
