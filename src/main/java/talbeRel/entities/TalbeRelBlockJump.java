package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TalbeRelBlockJump extends TalbeRelEntity {
	
	private boolean bJump;
	
	private int curTime;

	/**
	 * Konstruktor fuer eine Blockklasse
	 * @param iBlockJump Image des BlockJump
	 * @param x x-Koordinate des Blocks in Pixel
	 * @param y y-Koordinate des Blocks in Pixel
	 */
	public TalbeRelBlockJump(BufferedImage iBlockJump, int x, int y) {
		super(iBlockJump, x, y, TalbeRelConstants.BLOCKJUMP_VEC_Y);
	}
	
	@Override
	public void init() {
		// Resets the bounce so a re-initialised block never starts mid-bounce.
		super.init();
		this.setCurTime(0);
		this.setBJump(false);
	}

	/**
	 * Spielt man gerade den Ausschlag ab?
	 * @return Boolean ob der Block ausschlaegt
	 */
	public boolean isBJump() {
		return bJump;
	}

	/**
	 * Setzt ob der Block gerade ausschlaegt
	 * @param bJump Boolean ob der Block ausschlaegt
	 */
	public void setBJump(boolean bJump) {
		this.bJump = bJump;
	}

	/**
	 * Gibt die aktuelle Zeit zurueck
	 * @return Die aktuelle Zeit seit dem der Ausschlag laeuft
	 */
	public int getCurTime() {
		return curTime;
	}

	/**
	 * Setzt die aktuelle Zeit, seit dem der Ausschlag laeuft
	 * @param curTime die neue aktuelle Zeit, seit dem der Ausschlag laeuft
	 */
	public void setCurTime(int curTime) {
		this.curTime = curTime;
	}
	
	public void mouseClick(TalbeRelGameGround game) {
		// A click during a running bounce changes nothing; the timer keeps counting.
		if (!this.isBJump()) {
			this.setBJump(true);
		}
	}
	
	@Override
	public void think(TalbeRelGameGround game, int time) {
		if (this.isBJump()) {
			this.setCurTime(this.getCurTime()+time);
			// The bounce ends after just over 200 time units, and the overshoot is dropped rather
			// than carried over.
			if (this.getCurTime() > TalbeRelConstants.BLOCK_JUMP_TIME) {
				this.setCurTime(0);
				this.setBJump(false);
			}
		}
	}
	
	@Override
	public void render(Graphics2D g) {
		if (this.isBJump()) {
			// While bouncing, the image is drawn 2 pixels higher instead of the normal render.
			g.drawImage(this.getIBackground(), (int) this.getX(), (int) (this.getY()-2), null);
		} else {
			super.render(g);
		}
	}

}
