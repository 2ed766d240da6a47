package talbeRel.game;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelImages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.dalredor.ApoButton;
import org.dalredor.ApoComponent;
import org.dalredor.ApoConstants;

/**
 * Class for the heads up display of the game
 * 
 * <p>Title: TalbeRelGameHud</p>
 * <p>Description: heads up display</p>
 */
public class TalbeRelGameHud extends ApoComponent {
	
	private static final long serialVersionUID = 1L;
	
	/** background graphic */
	private BufferedImage iBackground;
	/** tiles graphics */
	private BufferedImage iTiles;
	
	/** ground component */
	private TalbeRelGameGround ground;
	
	/** which time limit in seconds is set for the level? */
	private int time;
	/** how many pieces of each tool are left */
	private int[] aTools;
	
	/** the time the level has left (in milli seconds) */
	private long levelTime;
	
	/** cursor to prevent the system cursor */
	private Cursor cursor;
	
	/** game */
	private TalbeRelGame game;
	
	public TalbeRelGameHud(TalbeRelGame game, BufferedImage iTiles) {
		super(true, true, TalbeRelConstants.WAIT_TIME);
		this.game = game;
		this.iTiles = iTiles;
		// iTiles has to be assigned before this call, because the cursor is cut from the tile
		// sheet.
		this.setMouseCursor(2, 4);
	}
	
	@Override
	public void init() {
		// Buttons and background are built only once, and later calls keep them. The size has to
		// be set before the first call, because the background and button positions use getWidth
		// and getHeight.
		if (this.iBackground == null) {
			TalbeRelImages images = new TalbeRelImages();
			this.iBackground = images.getHudBackgroundGame(
						GraphicsEnvironment.getLocalGraphicsEnvironment()
	                    .getDefaultScreenDevice().getDefaultConfiguration()
	                    .createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.TRANSLUCENT), this.iTiles);
			// init the button object
			super.setButtons(new ApoButton[13]);
			// quit button
			int width = 70;
			int height = 30;
			String text = "Quit";
			
			// create the button graphics. all button graphics (e.g. a normal button, if mouse is moved over the button
			// if the button is pressed...) will be in this image
			BufferedImage iButton = images.getButton(
								GraphicsEnvironment.getLocalGraphicsEnvironment()
                                .getDefaultScreenDevice().getDefaultConfiguration()
                                .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);
			// now create the button object
			super.getButtons()[0] = new ApoButton(iButton, this.getWidth() - width - 5, 
						this.getHeight() - height - 5, width, height, text);

			// if this is an applet, there will be no quit button
			if (ApoConstants.B_APPLET) {
				super.getButtons()[0].setBVisible(false);
			}
			
			width = 70;
			height = 30;
			text = "Prev";
			
			iButton = images.getButton(
								GraphicsEnvironment.getLocalGraphicsEnvironment()
                                .getDefaultScreenDevice().getDefaultConfiguration()
                                .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);

			super.getButtons()[1] = new ApoButton(iButton, 5, this.getHeight() - height - 75, width, height, text);
			
			width = 70;
			height = 30;
			text = "Next";
			
			iButton = images.getButton(
								GraphicsEnvironment.getLocalGraphicsEnvironment()
                                .getDefaultScreenDevice().getDefaultConfiguration()
                                .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);

			super.getButtons()[2] = new ApoButton(iButton, this.getWidth() - width - 5, this.getHeight() - height - 75, width, height, text);

			width = 150;
			height = 30;
			text = "Start";
			
			iButton = images.getButton(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);

			// Start and Stop share the same place, and only one of them is visible at a time.
			super.getButtons()[3] = new ApoButton(iButton, 5, this.getHeight() - height - 110, width, height, text);
			
			width = 150;
			height = 30;
			text = "Stop";
			
			iButton = images.getButton(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);

			super.getButtons()[4] = new ApoButton(iButton, 5, this.getHeight() - height - 110, width, height, text);
			super.getButtons()[4].setBVisible(false);

			width = 70;
			height = 30;
			text = "Editor";
			
			iButton = images.getButton(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), text);

			super.getButtons()[5] = new ApoButton(iButton, 5, this.getHeight() - height - 5, width, height, text);

			// if this is an applet, there will be no editor button
			if (ApoConstants.B_APPLET) {
				super.getButtons()[5].setBVisible(false);
			} else {
				super.getButtons()[5].setBVisible(true);
			}
			
			// here _all_ graphics for _every_ tile button has to be inserted
			width = 70;
			height = 35;
			text = "Block";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(112, 0, 16, 16), text);

			super.getButtons()[6] = new ApoButton(iButton, 10, 65, width, height, text);
			
			text = "Turtle";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(16, 48, 16, 16), text);

			super.getButtons()[7] = new ApoButton(iButton, 80, 65, width, height, text);
			
			text = "Trampoline";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(64, 64, 16, 16), text);

			super.getButtons()[8] = new ApoButton(iButton, 10, 105, width, height, text);
			
			text = "Jump Right";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(80, 64, 16, 16), text);

			super.getButtons()[9] = new ApoButton(iButton, 80, 105, width, height, text);
			
			text = "Jump Left";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(96, 64, 16, 16), text);

			super.getButtons()[10] = new ApoButton(iButton, 10, 145, width, height, text);
			
			text = "Tube";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(0, 32, 16, 16), text);

			super.getButtons()[11] = new ApoButton(iButton, 80, 145, width, height, text);
			
			text = "Hammer";
			
			iButton = images.getButtonGame(
							GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getDefaultScreenDevice().getDefaultConfiguration()
                            .createCompatibleImage(width * 3, height, Transparency.TRANSLUCENT), iTiles.getSubimage(32, 64, 16, 16), text);

			// Centered: 160 / 2 - 70 / 2 = 45.
			super.getButtons()[12] = new ApoButton(iButton, this.getWidth() / 2 - width / 2, 185, width, height, text);
			// The hammer is the selected tool at the start.
			super.getButtons()[12].setBSelect(true);
		}
	}

	/**
	 * set the current mouse cursor
	 * 
	 * @param iCoord
	 * @param jCoord
	 */
	private void setMouseCursor(int iCoord, int jCoord) {
		// A 32x32 cursor image: the tile at column iCoord, row jCoord (2,4 gives pixel 32,64) is
		// drawn at the top left, then the tile at 48,64 over it. The hot spot is the top left
		// corner.
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D)image.getGraphics();
		g.drawImage(this.iTiles.getSubimage(iCoord * 16, jCoord * 16, 16, 16), 0, 0, null);
		g.drawImage(this.iTiles.getSubimage(48, 64, 16, 16), 0, 0, null);

		g.dispose();
		this.cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Cursor");
		this.setCursor(this.cursor);
	}
	
	/**
	 * get the ground the hud belongs to
	 * @return
	 */
	public TalbeRelGameGround getGround() {
		return this.ground;
	}
	
	/**
	 * set the ground object the hud belongs to
	 * @param ground
	 */
	public void setGround(TalbeRelGameGround ground) {
		this.ground = ground;
	}

	/**
	 * get the tools the player has
	 * @return
	 */
	public int[] getATools() {
		return this.aTools;
	}

	/**
	 * set the tools the player has
	 * @param tools
	 */
	public void setATools(int[] tools) {
		this.aTools = tools;
	}

	/**
	 * get the current time of the current level
	 * @return
	 */
	public int getTime() {
		return this.time;
	}
	
	/**
	 * set the current time for the current level
	 * @param time
	 */
	public void setTime(int time) {
		this.time = time;
		// Seconds become milliseconds as a long, e.g. 90 gives 90000. The 1000L keeps large values
		// from overflowing int.
		this.levelTime = this.time * 1000L;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		for (int i = 0; i < super.getButtons().length; i++) {
			// button was pressed
			if (super.getButtons()[i].getReleased(x, y)) {
				String function = super.getButtons()[i].getFunction();
				if ("Quit".equals(function)) {
				    // In an applet, pressing Quit does nothing.
				    if (!ApoConstants.B_APPLET) {
	                    System.exit(0);
	                }
				} else if ("Prev".equals(function)) {
					this.setPrev();
				} else if ("Next".equals(function)) {
					this.setNext();
				} else if ("Start".equals(function)) {
					this.setStart();
				} else if ("Stop".equals(function)) {
					this.ground.stopGame();
				} else if ("Editor".equals(function)) {
				    // call the editor
					this.setEditor();
				} else if ((("Block".equals(function)) || 
						("Turtle".equals(function)) || 
						("Trampoline".equals(function)) || 
						("Jump Left".equals(function)) || 
						("Jump Right".equals(function)) ||
						("Tube".equals(function)) ||
						("Hammer".equals(function))) && this.ground.isBStart()
						// a tool can only be chosen while some of it is left; the hammer always can
						&& ((i < 12) && (i >= 6) && (this.aTools[i - 6] > 0) || (i == 12))) {
					// Button index i maps to ground tile i - 7, so Block (6) passes -1 and Hammer
					// (12) passes 5. Counts are read from aTools[i - 6], so aTools needs at least
					// six entries.
					this.ground.setTile(i - 7);
					this.ground.newTile(1);
				}
			}
		}
		
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		// Entering and leaving are handled like a move at the event position.
		this.mouseMoved(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		this.mouseMoved(e);
	}

	private void setEditor() {
		if (this.game != null) {
			this.game.getGame().setEditor();
		}
	}
	
	/**
	 * set the previous level
	 */
	private void setPrev() {
		this.ground.setPrev();
	}

	/**
	 * set the next level
	 */
	private void setNext() {
		this.ground.setNext();
	}
	
	/**
	 * if the start button is pressed, the hud has to be changed, so make the stop button visible
	 */
	public void setStart() {
		// Hides Prev, Next, Start, Stop and Editor, then shows only Stop. Quit and the tool
		// buttons stay as they are.
		for (int i = 1; i < 6; i++) {
			super.getButtons()[i].setBVisible(false);
		}
		super.getButtons()[4].setBVisible(true);

		this.ground.startGame();
	}
	
	/**
	 * called by ground. if the game is finished, the stop button has to be changed back to the start button
	 */
	public void setStop() {
		for (int i = 1; i < 6; i++) {
			super.getButtons()[i].setBVisible(true);
		}
		super.getButtons()[4].setBVisible(false);
		// The loop above made Editor visible again, so it is hidden once more for applets.
		if (ApoConstants.B_APPLET) {
			super.getButtons()[5].setBVisible(false);
		}
	}
	
	/**
	 * change the number of tiles from the tool tool by plus. there is an upper and lower bound
	 * @param tool
	 * @param plus
	 */
	public void changeTool(int tool, int plus) {
		// The count is clamped to 0..50, e.g. 48 + 5 gives 50 and 2 - 5 gives 0.
		this.aTools[tool] += plus;
		if (this.aTools[tool] < 0) {
			this.aTools[tool] = 0;
		} else if (this.aTools[tool] > 50) {
			this.aTools[tool] = 50;
		}
	}
	
	/**
	 * every element that will <b>NOT</b> be set, the button select will be set to false, all others to true
	 * @param button
	 */
	public void setSelectButton(int button) {
		// Only tool buttons (index 6 and up) are touched, so at most one of them ends up selected.
		// An index below 6 deselects all of them.
		for (int i = 6; i < super.getButtons().length; i++) {
			if (i != button) {
				super.getButtons()[i].setBSelect(false);
			} else {
				super.getButtons()[i].setBSelect(true);
			}
		}
	}
	
	@Override
	public void think(int time) {
		// The level time only runs while the ground reports both isBClick and isBStart.
		if (!this.ground.isBClick()) {
			return;
		}
		if (this.ground.isBStart()) {
			this.levelTime -= time;
			// if the time ran out, the player haven't clear the level
			if (this.levelTime < 0) {
				// Reaching exactly 0 does not lose yet; only a negative remainder does. The lose
				// flag is set before stopGame, so it is already in place when the ground stops.
				this.ground.setBLoose(true);
				this.ground.stopGame();
			}
		}
	}
	
	@Override
	public void render() {
		this.repaint();
	}

	@Override
	public boolean isThink() {
		return true;
	}
	
	@Override
	public void render(Graphics2D g) {
		g.drawImage(this.iBackground, 0, 0, null);

		// show the buttons
		for (int i = 0; i < super.getButtons().length; i++) {
			super.getButtons()[i].render(g);
			// Only visible buttons get the red frame, so a selected but hidden button is not
			// marked.
			if ((super.getButtons()[i].isBVisible()) && (super.getButtons()[i].isBSelect())) {
				g.setColor(Color.red);
				g.drawRoundRect((int)super.getButtons()[i].getX(), (int)super.getButtons()[i].getY(), (int)(super.getButtons()[i].getWidth() - 1), (int)(super.getButtons()[i].getHeight() - 1), 20, 20);
			}
		}

		int x = 60;
		int y = 80;
		// write down the tools number
		g.setColor(Color.white);
		g.setFont(TalbeRelConstants.FONTBUTTONTILE);
		// Counts are drawn in two columns (x 60 and 130). A new row starts 40 pixels lower after
		// every odd index, lining up with the two columns and 40 pixel rows of the tool buttons.
		for (int i = 0; i < this.aTools.length; i++) {
			g.drawString(Integer.toString(this.aTools[i]), x, y);
			x += 70;
			if ((i % 2) != 0) {
				x = 60;
				y += 40;
			}
		}
		
		g.setColor(Color.black);
		// show the seconds left to finish the level
		String s = Long.toString(this.levelTime / 1000);
		int w = g.getFontMetrics().stringWidth(s);
		// The number ends at the center line, and the word starts 5 pixels right of it.
		g.drawString(s, this.getWidth() / 2 - w, 310);
		g.drawString("seconds", this.getWidth() / 2 + 5, 310);
		
		// show the levelnumber
		s = "Levelnumber: " + Integer.toString(this.ground.getLevelNumber());
		w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, this.getWidth() / 2 - w / 2, 270);
	}

	@Override
	public void setButtonFunction(String sFunction) {

	}

}
