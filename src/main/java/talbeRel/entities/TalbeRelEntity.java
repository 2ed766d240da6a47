package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

import org.dalredor.ApoEntity;

public abstract class TalbeRelEntity extends ApoEntity {

	/**
	 * bClose defaults to false here; the second constructor takes it from the caller.
	 */
	public TalbeRelEntity(BufferedImage iEntity, int x, int y, float vecY) {
		super( iEntity, x, y, iEntity.getWidth(), iEntity.getHeight() );
		super.setVecY( vecY );
		super.setBClose( false );
		super.setBUse( false );
	}
	
	public TalbeRelEntity(BufferedImage iEntity, int x, int y, float vecY, boolean bClose) {
		super( iEntity, x, y, iEntity.getWidth(), iEntity.getHeight() );
		super.setVecY( vecY );
		super.setBClose( bClose );
		super.setBUse( false );
	}
	
	public abstract void think(TalbeRelGameGround g, int time);

}
