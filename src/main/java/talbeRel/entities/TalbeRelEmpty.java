package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.image.BufferedImage;

/**
 * A placeholder that only occupies a cell's coordinates. It has no behaviour of its own.
 */
public class TalbeRelEmpty extends TalbeRelEntity {

	/*
	 * can a player use it for a tunnel?
	 */
	private boolean bTube;
	
	/**
	 * Constructor an empty entity. Only to fill the coordinates 
	 * @param iBlock
	 * @param x
	 * @param y
	 */
	public TalbeRelEmpty(BufferedImage iBlock, int x, int y) {
		super(iBlock, x, y, 0);
	}
	
	/**
	 * Constructor an empty entity. Only to fill the coordinates 
	 * @param iBlock
	 * @param x
	 * @param y
	 * @param bClose empty blocks, can be hidden
	 */
	public TalbeRelEmpty(BufferedImage iBlock, int x, int y, boolean bClose) {
		super(iBlock, x, y, 0, bClose);
	}

	/**
	 * This class only stores the flag.
	 */
	public boolean isBTube() {
		return bTube;
	}

	public void setBTube(boolean bTube) {
		this.bTube = bTube;
	}
	
	@Override
	public void think(TalbeRelGameGround game, int time) {
		
	}
}
