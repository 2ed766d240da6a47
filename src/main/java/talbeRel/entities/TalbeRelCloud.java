package talbeRel.entities;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoEntity;

public class TalbeRelCloud extends ApoEntity {
	
	public TalbeRelCloud(BufferedImage iCloud) {
		// The random start position is replaced by init(), which also sets the first speed.
		super(iCloud, (int)(Math.random() * 480), (int)(Math.random() * 300), iCloud.getWidth(), iCloud.getHeight());
		this.init();
	}
	
	@Override
	public void init() {
		super.init();
		// Initial speed lies in [-0.03, 0.03) in either direction.
		this.setVecX( (((float)(Math.random() * 1.2)-0.6F))/20f);
		this.setX((int)(Math.random() * 480));
		this.setY((int)(Math.random() * 200));
	}
	
	/**
	 * Setzt eine neue Wolke, sodass diese entweder von links nach rechts, oder von rechts nach links fliegt.
	 * @param bLeft Boolean ob diese von rechts nach links fliegt.
	 */
	public void newCloud(boolean bLeft) {
		if (bLeft) {
			// Leftward speed lies in [-0.03, -0.005), so the cloud never stands still.
			this.setVecX( (((float)(Math.random() * 0.5)-0.6F))/20f);
		} else {
			// Rightward speed lies in [0.005, 0.03).
			this.setVecX( (((float)(Math.random() * 0.5)+0.1F))/20f);
		}
		this.setY((int)(Math.random() * 200));
	}
	
	/**
	 * Fliegt die Wolke ueber den Bildschirme.
	 * @param time die vergangene Zeit
	 */
	@Override
	public void think(int time) {
		this.setX(this.getX()+this.getVecX() * time);
		// x is kept, so an off-screen cloud turns around at that spot with a new height.
		if (this.getX() + this.getWidth() < 0) {
			this.newCloud(false);
		} else if (this.getX() > 480) {
			this.newCloud(true);
		}
	}
	
	@Override
	public void render(Graphics2D g) {
		g.drawImage(this.getIBackground(), (int)this.getX(), (int)this.getY(), null);
		
		g.setColor(Color.BLACK);
		// The first mark is at the centre. A second one 10 pixels toward the direction of travel
		// shows which way the cloud is facing.
		g.fillRect((int)(this.getX()+this.getWidth()/2f), (int)(this.getY()+this.getHeight()/2f-4), 2, 8);
		if (this.getVecX() > 0) {
			g.fillRect((int)(this.getX()+this.getWidth()/2f+10), (int)(this.getY()+this.getHeight()/2f-4), 2, 8);
		} else {
			g.fillRect((int)(this.getX()+this.getWidth()/2f-10), (int)(this.getY()+this.getHeight()/2f-4), 2, 8);
		}
	}

}
