/*
 * Moves a shot horizontally at its velocity and leaves a trail of fume animations behind it. think
 * adds one fume animation per call and drops fume entries that are back at frame 0 with a current
 * time below WAIT_TIME_THINK; render draws the fume before the shot so the shot appears on top.
 */
package talbeRel.entities;

import talbeRel.TalbeRelConstants;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.dalredor.ApoAnimation;
import org.dalredor.ApoEntity;

public class TalbeRelShoot extends ApoEntity {

	private ArrayList<ApoAnimation> fume;
	private BufferedImage iFume;
	
	public TalbeRelShoot(BufferedImage iShoot, BufferedImage iFume, int x, int y, float vecX) {
		super(iShoot, x, y, iShoot.getWidth(), iShoot.getHeight());
		this.iFume = iFume;
		this.setVecX( vecX );
		fume = new ArrayList<ApoAnimation>();
	}
	
	/**
	 * Velocity is px per ms, so vecX 0.1 and 20 ms move the shot 2 px.
	 */
	public void think(int time) {
		this.setX( this.getX() + this.getVecX() * time );
		// the fume trails behind the shot
		int x = 1;
		if (this.getVecX() > 0) {
			x = -1;
		}
		// Fume is placed one shot width behind the shot, on the side opposite its motion.
		fume.add( new ApoAnimation( this.iFume, (int)(this.getX()+x*this.getWidth()), (int)this.getY(), TalbeRelConstants.FUME_TILES, TalbeRelConstants.FUME_TIME ) );
		for ( int i = fume.size()-1; i >= 0; i-- ) {
			fume.get(i).think(time);
			// A fume entry is dropped when ApoAnimation reports frame 0 together with a current
			// time below WAIT_TIME_THINK.
			if (fume.get(i).getCurTime() < TalbeRelConstants.WAIT_TIME_THINK && fume.get(i).getFrame() == 0 ) {
				
				fume.remove(i);
			}
		}
	}

	public void render( Graphics2D g ) {
		for ( int i = fume.size()-1; i >= 0; i-- ) {
			fume.get(i).render(g);
		}
		
		super.render( g );
	}

}
