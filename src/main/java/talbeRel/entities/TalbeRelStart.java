/*
 * Shows an animated start block with an arrow under it until the player clicks it. mouseClick
 * starts the block only once, and only if the tile directly above is empty or holds a key or key
 * hole; after that the arrow is no longer drawn.
 */
package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoEntity;

public class TalbeRelStart extends TalbeRelAnimation {

	private boolean bStart;
	private BufferedImage iArrow;
	/**
	 * Player type, 0 when built with the first constructor.
	 */
	private int type;
	
	public TalbeRelStart( BufferedImage iStart, BufferedImage iArrow, int x, int y, int tiles, int time ) {
		super(iStart, x, y, tiles, time);
		
		this.iArrow = iArrow;
		this.setType( 0 );
	}
	
	public TalbeRelStart( BufferedImage iStart, BufferedImage iArrow, int x, int y, int tiles, int time, int player ) {
		super(iStart, x, y, tiles, time);
		
		this.iArrow = iArrow;
		this.setType( player );
	}
	
	public void init() {
		super.init();
		this.bStart = false;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isBStart() {
		return bStart;
	}

	public void setBStart(boolean bStart) {
		this.bStart = bStart;
	}
	
	public BufferedImage getIArrow( ) {
		return this.iArrow;
	}
	
	/**
	 * Returns true only for the click that starts the block; every later click returns false.
	 */
	public boolean mouseClick( TalbeRelGameGround game ) {
		if ( !this.isBStart() ) {
			
			// starting is only possible if the tile above is free or holds a key or key hole
			ApoEntity entity = game.getEntity( this.getX(), this.getY()-this.getHeight(), this.getWidth(), this.getHeight()-1, this );
			if (entity == null) {
				this.setBStart( true );
				return true;
			} else {
				if ( ( entity instanceof TalbeRelKeyHole ) || ( entity instanceof TalbeRelKey ) ) {
					this.setBStart( true );
					return true;
				}
			}
		}
		return false;
	}
	
	public void think(TalbeRelGameGround game, int time) {
		super.think(time);
	}

	public void render( Graphics2D g ) {
		super.render( g );
		
		if ( !this.isBStart() ) {
			
			// The arrow sits directly below the block while it is not yet started.
			g.drawImage( this.getIArrow(), (int)this.getX(), (int)(this.getY()+this.getHeight()), null );
		}
	}

}
