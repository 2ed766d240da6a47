package talbeRel.entities;

import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoAnimation;

public class TalbeRelEnd extends TalbeRelEntity {

	/*
	 * the image of the end, when it is really finished
	 */
	private BufferedImage iEnd;
	
	private int type;
	
	private ApoAnimation fume;
	
	private boolean bEnd;
	
	/**
	 * @param iBlock the image of the end, when it is not finished
	 * @param iEnd the image of the end
	 * @param iFume the animation section of the fume
	 * @param x
	 * @param y
	 */
	public TalbeRelEnd(BufferedImage iBlock, BufferedImage iEnd, BufferedImage iFume, int x, int y) {
		super(iBlock, x, y, 0);
		this.iEnd = iEnd;
		// The fume animation is drawn 16 pixels above the end.
		fume = new ApoAnimation(iFume, x, y - 16, 3, 100);
		this.setType(0);
	}
	
	/**
	 * @param iBlock the image of the end, when it is not finished
	 * @param iEnd the image of the end
	 * @param iFume the animation section of the fume
	 * @param x
	 * @param y
	 * @param type the player type that can finish at this end
	 */
	public TalbeRelEnd(BufferedImage iBlock, BufferedImage iEnd, BufferedImage iFume, int x, int y, int type) {
		super(iBlock, x, y, 0);
		this.iEnd = iEnd;
		fume = new ApoAnimation(iFume, x, y - 16, 3, 100);
		this.setType(type);
	}
	
	@Override
	public void init() {
		super.init();
		
		// A reset end accepts a player again.
		this.setBEnd(false);
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public BufferedImage getIEnd() {
		return this.iEnd;
	}
	/**
	 * if the player clicks on the end, it will be hidden
	 */
	public void mouseClick(TalbeRelGameGround game) {
		this.setBVisible(false);
	}
	
	public boolean isBEnd() {
		return bEnd;
	}

	public void setBEnd(boolean bEnd) {
		this.bEnd = bEnd;
	}
	
	@Override
	public void think(TalbeRelGameGround game, int time) {
		/*
		 * only if a player reach a end this will be called
		 */
		if (this.isBEnd()) {
			fume.think(time);
			/*
			 * if the animation is finished the level is declared as finished
			 */
			if (fume.getFrame() == 0 && fume.getCurTime() < time) {
				game.setFinish(this.getType());
				this.setBVisible(false);
				this.setBEnd(false);
			}
		}
	}
	
	@Override
	public void render(Graphics2D g) {
		if (this.isBEnd()) {
			fume.render(g);
		}
		// A hidden end draws iEnd in place, so a click or a finish switches it to the finished
		// image.
		if (!this.isBVisible()) {
			g.drawImage(this.getIEnd(), (int)(this.getX()), (int)(this.getY()), null);
		} else {
			super.render(g);
		}
	}

}
