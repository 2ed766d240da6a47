package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

public class TalbeRelBlock extends TalbeRelEntity {

	/**
	 * Konstruktor fuer eine Blockklasse
	 * @param iBlock Image des Blocks
	 * @param x x-Koordinate des Blocks in Pixel
	 * @param y y-Koordinate des Blocks in Pixel
	 */
	public TalbeRelBlock(BufferedImage iBlock, int x, int y) {
		// A plain block passes 0 where the jump block passes BLOCKJUMP_VEC_Y.
		super(iBlock, x, y, 0f);
	}
	
	/**
	 * Konstruktor fuer eine Blockklasse
	 * @param iBlock Image des Blocks
	 * @param x x-Koordinate des Blocks in Pixel
	 * @param y y-Koordinate des Blocks in Pixel
	 * @param bClose Boolean ob andere Objekte dadurch aufgehalten werden
	 */
	public TalbeRelBlock(BufferedImage iBlock, int x, int y, boolean bClose) {
		super(iBlock, x, y, 0f, bClose);
	}

	/**
	 * Plain blocks do nothing per tick, so they stay fixed in place.
	 */
	@Override
	public void think(TalbeRelGameGround game, int time) {
		
	}

}
