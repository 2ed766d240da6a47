/*
 * Abstract base for animated game objects: the constructor passes image, position, frame count and
 * frame time to ApoAnimation and clears the inherited BClose and BUse flags.
 */
package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

import org.dalredor.ApoAnimation;

public abstract class TalbeRelAnimation extends ApoAnimation {

	public TalbeRelAnimation(BufferedImage iAnimation, int x, int y, int tiles, long time) {
		super(iAnimation, x, y, tiles, time);
		super.setBClose(false);
		super.setBUse(false);
	}
	
	/**
	 * Subclasses implement their update here, receiving the game ground and the elapsed time.
	 */
	public abstract void think(TalbeRelGameGround game, int time);

}
