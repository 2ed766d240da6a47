/*
 * Hosts the level editor: it places a 480×480 ground on the left and a 160-wide hud beside it,
 * links each to the other, and forwards each think or render call to the ground first and then the
 * hud.
 */
package talbeRel.editor;

import talbeRel.TalbeRelMain;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoComponent;
import org.dalredor.ApoTimer;

public class TalbeRelEditor extends ApoComponent
{
	
	private static final long serialVersionUID = 1L;

	private TalbeRelEditorGround ground;
	
	private TalbeRelEditorHud hud;
	
	private TalbeRelMain main;
	
	private ApoTimer timer;
	
	private int fps;
	
	private long time;
	
	private boolean bThink;
	
	//==================================================================================================================
	// Konstruktor
	//==================================================================================================================
	
	public TalbeRelEditor( TalbeRelMain main, BufferedImage iTiles )
	{
		super(false, false, 100000, false);
		
		this.main = main;
		
		// Sizes are set before init because the ground's init builds its background and grid from
		// its own width and height.
		this.ground = new TalbeRelEditorGround(iTiles);
		this.ground.setLocation(0, 0);
		this.ground.setSize(480, 480);
		this.add( this.ground );
		this.hud = new TalbeRelEditorHud(this, iTiles);
		this.hud.setLocation(480, 0);
		this.hud.setSize(160, 480);
		this.add( this.hud );
		this.ground.init();
		this.ground.setHud(this.hud);
		this.hud.init();
		this.hud.setGround(this.ground);
		
		this.setThink(true);
	}
	
	public void start()
	{
		super.start();
		// The null check stops repeated start calls from creating a second timer; stop clears the
		// field so a later start creates a fresh one.
		if (this.timer == null)
		{
			this.timer = new ApoTimer( this, 25L);
			this.timer.start();
			
			this.time = System.nanoTime();
		}
	}
	
	public void stop()
	{
		super.stop();
		if (this.timer != null)
		{
			this.timer.stop();
			this.timer = null;
		}
	}
	
	public void init()
	{
		
	}
	
	public void think(int delta)
	{
		this.ground.think(delta);
		this.hud.think(delta);
	}
	
	public void render()
	{
		// Nothing is forwarded while think is off; the constructor turns it on.
		if (this.isThink())
		{
			this.fps++;
			// The fps counter is reset once each second, measured with System.nanoTime.
			if (System.nanoTime() - this.time >= 1000000000)
			{
				this.time = System.nanoTime();
				this.fps = 0;
			}
			this.ground.render();
			this.hud.render();
		}
	}

	public boolean isThink()
	{
		return bThink;
	}

	public void setThink(boolean think)
	{
		this.bThink = think;
	}
	
	public void render(Graphics2D g)
	{
		
	}
	
	public void setGame()
	{
		this.main.setGame();
	}
	
	public void setButtonFunction(String function)
	{
		
	}
	
}
