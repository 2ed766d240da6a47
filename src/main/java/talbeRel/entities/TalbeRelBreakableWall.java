package talbeRel.entities;

import talbeRel.TalbeRelConstants;
import talbeRel.game.TalbeRelGameGround;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.dalredor.ApoEntity;

public class TalbeRelBreakableWall extends TalbeRelAnimation {
	
	private boolean bBreak;

	private ArrayList<ApoEntity>particle;

	private int waitTime;
	
	/**
	 * zerstoerbare Block.
	 * 
	 * @param iBreak
	 *            image fuer den zerstoerbaren Block
	 * @param x
	 *            - Koordinate des Blockes
	 * @param y
	 *            - Koordinate des Blockes
	 * @param tiles
	 *            Anzahl der Frames der Animation
	 * @param time
	 *            Zeit fuer das Umschalten auf das naechste FRame
	 */
	public TalbeRelBreakableWall(BufferedImage iBreak, int x, int y, int tiles, int time) {
		super(iBreak, x, y, tiles, time);
	}

	@Override
	public void init() {
		super.init();
		this.bBreak = false;
		// Random delay before the next swing, from 80*WAIT_TIME up to just under 280*WAIT_TIME.
		this.waitTime = (int)(Math.random()*200*TalbeRelConstants.WAIT_TIME+80*TalbeRelConstants.WAIT_TIME);
		
		// Four quarter-image particles all start at the wall's top-left corner. The left quarters
		// fly right, the right quarters fly left, and all start upward.
		this.particle = new ArrayList<>();
		this.particle.add(new ApoEntity(this.getIBackground().getSubimage((int) (0 * this.getWidth() / 2f), (int) (0 * this.getHeight() / 2f), (int) (this.getWidth() / 2f), (int) (this.getHeight() / 2f)), (int)this.getX(), (int)this.getY(), this.getWidth() / 2f, this.getHeight() / 2f));
		this.particle.get(this.particle.size()-1).setVecX(0.05f);
		this.particle.get(this.particle.size()-1).setVecY(-0.075f);
		this.particle.add(new ApoEntity(this.getIBackground().getSubimage((int) (0 * this.getWidth() / 2f), (int) (1 * this.getHeight() / 2f), (int) (this.getWidth() / 2f), (int) (this.getHeight() / 2f)), (int)this.getX(), (int)this.getY(), this.getWidth() / 2f, this.getHeight() / 2f));
		this.particle.get(this.particle.size()-1).setVecX(0.075f);
		this.particle.get(this.particle.size()-1).setVecY(-0.05f);
		
		this.particle.add(new ApoEntity(this.getIBackground().getSubimage((int) (1 * this.getWidth() / 2f), (int) (0 * this.getHeight() / 2f), (int) (this.getWidth() / 2f), (int) (this.getHeight() / 2f)), (int)this.getX(), (int)this.getY(), this.getWidth() / 2f, this.getHeight() / 2f));
		this.particle.get(this.particle.size()-1).setVecX(-0.05f);
		this.particle.get(this.particle.size()-1).setVecY(-0.075f);
		this.particle.add(new ApoEntity(this.getIBackground().getSubimage((int) (1 * this.getWidth() / 2f), (int) (1 * this.getHeight() / 2f), (int) (this.getWidth() / 2f), (int) (this.getHeight() / 2f)), (int)this.getX(), (int)this.getY(), this.getWidth() / 2f, this.getHeight() / 2f));
		this.particle.get(this.particle.size()-1).setVecX(-0.075f);
		this.particle.get(this.particle.size()-1).setVecY(-0.05f);
	}

	/**
	 * Zerbricht die Mauer gerade?
	 * @return Boolean ob die Mauer gerade zerbricht
	 */
	public boolean isBBreak() {
		return bBreak;
	}

	/**
	 * Setzt, ob die Mauer gerade zerbricht.
	 * @param bBreak Boolean ob die Mauer gerade zerbricht.
	 */
	public void setBBreak(boolean bBreak) {
		this.bBreak = bBreak;
	}
	
	/**
	 * Gibt die Zeit bis zum naechsten Schlag zurueck.
	 * @return Zeit bis zum naechsten Schlag
	 */
	public int getWaitTime() {
		return waitTime;
	}

	/**
	 * Setzt die Zeit bis zum naechsten Schlag.
	 * @param waitTime neue Zeit bis zum naechsten Schlag
	 */
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * Zerstoert die zerstoerbare Mauer, sodass diese verschwindet.
	 */
	public void breakWall() {
		// Only a visible wall can break, so repeated calls start the particle burst once.
		if (isBVisible()) {
			this.setBBreak(true);
			this.setBVisible(false);
		}
	}
	
	@Override
	public void think(TalbeRelGameGround game, int time) {
		if (this.isBVisible()) {
			// The countdown runs only while the animation rests on frame 0. Once it has started,
			// it plays through via think(time).
			if (this.getCurTime() < TalbeRelConstants.WAIT_TIME && this.getFrame() == 0 && this.getWaitTime() > 0) {
				this.setWaitTime(this.getWaitTime()-time);
			} else if (this.getWaitTime() <= 0){
				// When the countdown expires, a new delay is drawn and the animation is advanced.
				this.setWaitTime((int)(Math.random()*200*TalbeRelConstants.WAIT_TIME+80*TalbeRelConstants.WAIT_TIME));
				this.think(time);
			}else{
				this.think(time);
			}
		} else {
			if (this.isBBreak()) {
				// Iterates backwards so that remove(i) does not skip the next particle.
				for (int i = this.particle.size()-1;i >= 0; i--) {
					this.particle.get(i).setX(this.particle.get(i).getX()+this.particle.get(i).getVecX()*time);
					this.particle.get(i).setY(this.particle.get(i).getY()+this.particle.get(i).getVecY()*time);
					// Horizontal damping factor is 0.995+(10-time)/2000, e.g. 0.995 at time 10 and
					// 0.99 at time 20.
					this.particle.get(i).setVecX(this.particle.get(i).getVecX()*(0.995f+(1.0f*(10f-time)/2000f)));
					// Constant downward acceleration per time unit acts as gravity.
					this.particle.get(i).setVecY(this.particle.get(i).getVecY()+0.0009999999f*time);
					// A particle is dropped once it leaves past the left or right edge or below
					// the bottom. Rising above the top does not remove it.
					if ((this.particle.get(i).getX() > game.getWidth()) || (this.particle.get(i).getX()+this.particle.get(i).getWidth() < 0) || (this.particle.get(i).getY() > game.getHeight())) {
						this.particle.remove(i);
					}
				}
				if (this.particle.size() <= 0) {
					// Clearing bBreak once every particle is gone stops both particle updates and
					// rendering.
					this.setBBreak(false);
				}
			}
		}
	}
	
	@Override
	public void render(Graphics2D g) {
		super.render(g);
		if (!this.isBVisible() && this.isBBreak()) {
			for (int i = 0; i < this.particle.size(); i++) {
				this.particle.get(i).render(g);
			}
		}
	}

}
