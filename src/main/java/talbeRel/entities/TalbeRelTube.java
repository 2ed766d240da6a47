/*
 * Models an entry tube that can be paired with an exit tube drawn from the same image. A hover
 * test over either tube records bMouseOver, and render outlines both in red while it is set. A
 * countdown time value is kept for other code and decreases in think only while it is positive.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoEntity;

public class TalbeRelTube extends TalbeRelEntity {

	/**
	 * Exit tube, null until one of the setFinishTube methods is called; it shares the entry's
	 * image and size.
	 */
	private ApoEntity finishTube = null;
	private boolean bMouseOver;
	private int time;
	
	public TalbeRelTube(BufferedImage iTube, int x, int y) {
		super(iTube, x, y, TalbeRelConstants.TUBE_VEC_Y );
	}
	
	public TalbeRelTube(BufferedImage iTube, int x, int y, boolean bClose) {
		super(iTube, x, y, TalbeRelConstants.TUBE_VEC_Y, bClose );
	}
	
	public void init() {
		super.init();
		this.bMouseOver = false;
		this.time = 0;
	}
	
	public ApoEntity getFinishTube() {
		return finishTube;
	}

	public void setFinishTube(ApoEntity finishTube) {
		this.finishTube = finishTube;
	}

	public void setFinishTube( int x, int y ) {
		this.finishTube = new ApoEntity( this.getIBackground(), x, y, this.getWidth(), this.getHeight() );
	}
	
	/**
	 * Hit test with a side effect: bMouseOver is set to whether the point is in the entry or the
	 * exit, so it reflects the last point tested.
	 */
	public boolean intersects( float x, float y ) {
		boolean bIntersects = super.intersects(x, y);
		if (bIntersects || (this.finishTube != null && this.finishTube.intersects(x, y))) {
			bMouseOver = true;
			return true;
		}
		bMouseOver = false;
		return false;
	}
	
	public boolean isBMouseOver() {
		return bMouseOver;
	}

	public void setBMouseOver(boolean bMouseOver) {
		this.bMouseOver = bMouseOver;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void think(TalbeRelGameGround g, int time) {
		// The countdown can drop below zero by up to one tick, e.g. 10 minus 16 gives -6, and then
		// stops.
		if (this.time > 0) {
			this.time -= time;
		}
	}

	public void render( Graphics2D g ) {
		super.render(g);
		if ( this.finishTube != null ) {
			this.finishTube.render(g);
		}
		if (this.bMouseOver ) {
			
			g.setColor( Color.RED );
			// Width and height minus 1 keep the outline inside the tube's bounds.
			g.drawRect( (int)this.getX(), (int)this.getY(), (int)( this.getWidth()-1 ), (int)( this.getHeight()-1 ) );
			if ( this.finishTube != null ) {
				g.drawRect( (int)this.finishTube.getX(), (int)this.finishTube.getY(), (int)( this.finishTube.getWidth()-1 ), (int)( this.finishTube.getHeight()-1 ) );
			}
		}
	}
	
}
