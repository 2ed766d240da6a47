/*
 * Runs one puzzle level on a 16-pixel tile grid: it reads the level through TalbeRelIO, turns its
 * cell codes into entities, steps them in fixed time slices, lets the mouse place or take back
 * tools, and paints the scene. Static pieces live in the aEntity grid at [row][column], and moving
 * pieces (enemies, spawned players, tubes, turtles) live in the entities list; both are thought
 * and drawn every step. init loads the first level, and loadAll and then reset rebuild the state
 * from io for each new level or retry. Tool stock sits in the hud's getATools array: placing a
 * tool decrements it and a right click returns it through hud.changeTool. Level changes, stops,
 * wins and losses are raised as flags, and think handles them at the start of its next call.
 */
package talbeRel.game;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelIO;
import talbeRel.TalbeRelImages;
import talbeRel.entities.TalbeRelAnimation;
import talbeRel.entities.TalbeRelBlock;
import talbeRel.entities.TalbeRelBlockJump;
import talbeRel.entities.TalbeRelBreakableWall;
import talbeRel.entities.TalbeRelCloud;
import talbeRel.entities.TalbeRelEnd;
import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;
import talbeRel.entities.TalbeRelEntity;
import talbeRel.entities.TalbeRelJump;
import talbeRel.entities.TalbeRelKey;
import talbeRel.entities.TalbeRelKeyHole;
import talbeRel.entities.TalbeRelPlayer;
import talbeRel.entities.TalbeRelStart;
import talbeRel.entities.TalbeRelTrampoline;
import talbeRel.entities.TalbeRelTube;
import talbeRel.entities.TalbeRelTurtle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import org.dalredor.ApoComponent;
import org.dalredor.ApoConstants;
import org.dalredor.ApoEntity;

public class TalbeRelGameGround extends ApoComponent {
	
	/** serial Version ID */
	private static final long serialVersionUID = 1L;

	/** the mushroom Font */
	private final Font mushroomFont = new Font("SansSerif", Font.BOLD, 20);
	
	/** the background image */
	private BufferedImage iBackground;
	
	/**
	 * Sprite sheet of 16x16 cells; every tile image is cut from it at (column * 16, row * 16).
	 */
	private BufferedImage iTiles;
	
	/**
	 * Panel 50 pixels smaller than the component in each direction, drawn at (25, 25) with the
	 * level or failure text whenever play is not running.
	 */
	private BufferedImage iStat;
	
	/** the cloud array */
	private TalbeRelCloud[] clouds;
	
	/** a list of tubes */
	private ArrayList<TalbeRelTube> tubes;

	/**
	 * Tube created by the first tube click, which waits for the second click to set its far end.
	 */
	private TalbeRelTube cursorTube;
	
	/**
	 * Moving pieces read from the level plus every player spawned from a start; each one is also
	 * in entities.
	 */
	private ArrayList<ApoEntity> enemies;
	
	/**
	 * Canons read from the level; loadAll puts each into the grid cell under its position.
	 */
	private ArrayList<TalbeRelEnemyCanon> canons;
	
	/**
	 * Entities that move or span cells; think and render walk it from the last index down.
	 */
	private ArrayList<ApoEntity> entities;
	
	/**
	 * Level cell codes; loadAll turns each code it recognises into an aEntity entry and sets that
	 * cell to EMPTY.
	 */
	private int [][] aPlayground;
	
	/**
	 * Per-cell static entities indexed [row][column]; the entity in cell [i][j] sits at x = j *
	 * 16, y = i * 16.
	 */
	private ApoEntity [][] aEntity;
	
	private Cursor cursor;
	
	/**
	 * Sixteen single tiles cut from the sheet once in init.
	 */
	private BufferedImage[] iTilesArray;
	
	/**
	 * Previews at 30 percent opacity for tools 0 to 5, drawn over the hovered cell while play
	 * runs.
	 */
	private BufferedImage[] iCursor;
	
	/**
	 * Opaque tool images for indexes 0 to 6, used for the mouse cursor and as the images of placed
	 * tools.
	 */
	private BufferedImage[] iCursorTwo;
	
	/**
	 * Holds tool stock, time and the selected button; reset and changeTile check it for null,
	 * while the input handlers and stopGame call it directly.
	 */
	private TalbeRelGameHud hud;
	
	/**
	 * Hovered cell as column and row, or -1 when there is no cell the current tool may act on.
	 */
	private int mouseX, mouseY;
	
	/**
	 * Selected tool index in 0..6; reset and init set 6, and newTile wraps within that range.
	 */
	private int tile;
	
	/**
	 * Number of red start cells in the level; the level counts as won once finishGoalRed reaches
	 * it.
	 */
	private int goalRed;
	
	/**
	 * Number of green start cells, compared with finishGoalGreen in the same way.
	 */
	private int goalGreen;
	
	/**
	 * Red players that have reached a finish in this run, counted by setFinish.
	 */
	private int finishGoalRed;
	
	private int finishGoalGreen;
	
	/**
	 * Key counter shown at the bottom of the panel and read and written through getKeys and
	 * setKeys.
	 */
	private int keys;
	
	/**
	 * True while a run is in play; it gates mouse handling, tool selection and the thinking of
	 * enemies and canons.
	 */
	private boolean bStart;
	
	/**
	 * True between the first and second click of tube placement.
	 */
	private boolean bTube;
	
	/**
	 * Stop request handled by the next think call, which reloads the level.
	 */
	private boolean bStop;
	
	private boolean bWin;
	
	/**
	 * Set when a player dies; it makes the overlay show the failure text.
	 */
	private boolean bLoose;
	
	/**
	 * Request for the next level, handled by think; render skips repainting while it is set.
	 */
	private boolean bNext;
	
	/**
	 * Request for the previous level, handled by think in the same way as bNext.
	 */
	private boolean bPrev;
	
	/**
	 * Set by the first action that changes the board during a run, and cleared on load and on
	 * stop.
	 */
	private boolean bClick;
	
	/**
	 * Reads level files and holds the level number, time limit and tool stock.
	 */
	private TalbeRelIO io;
	
	/**
	 * Base location for level files when running as an applet.
	 */
	private final String APPLET = "http://game-levels.example/levels/";
	
	/**
	 * Levels folder under the working directory, used when not running as an applet.
	 */
	private String APPLICATION;
	
	/**
	 * Base path chosen by the constructor, to which level file names are appended.
	 */
	private String currentApp;
	
	public TalbeRelGameGround(BufferedImage iTiles) {
		super(true, true, TalbeRelConstants.WAIT_TIME);
		
		// The level base is fixed here once, from the applet flag.
		if (ApoConstants.B_APPLET) {
			currentApp = APPLET;
		} else {
			this.APPLICATION = System.getProperty("user.dir") + File.separator + "levels" + File.separator;
			
			currentApp = this.APPLICATION;
		}
		
		this.iTiles = iTiles;
		// The IO gets the same sprite sheet, so objects it builds share these tile images.
		this.io = new TalbeRelIO(this.iTiles);
		
		// Starts with the cursor built from sheet cell (2, 4) under the overlay cell (3, 4).
		this.setMouseCursor(2, 4);
	}

	@Override
	public void init() {
		// The first call builds every image and loads the first level; later calls only reset
		// lists, flags and the cell grid.
		if (this.iBackground == null) {
			TalbeRelImages images = new TalbeRelImages();
			// Background and stat panel are made at the current component size, so the component
			// must already have its size when init runs.
			this.iBackground = images.getBackground(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.TRANSLUCENT));
			this.iStat = images.getIStat(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth() - 50, this.getHeight() - 50, Transparency.TRANSLUCENT), this.iTiles);
			
			if (this.iTilesArray == null) {
				this.iTilesArray = new BufferedImage[16];
				
				this.iTilesArray[0] = this.getTile(5, 0);
				this.iTilesArray[1] = this.getTile(0, 0);
				this.iTilesArray[2] = this.getTile(0, 1);
				this.iTilesArray[3] = this.getTile(4, 1);
				this.iTilesArray[4] = this.getTile(4, 1);
				this.iTilesArray[5] = this.getTile(2, 2);
				this.iTilesArray[6] = this.getTile(4, 2);
				this.iTilesArray[7] = this.getTile(0, 5);
				this.iTilesArray[8] = this.getTile(4, 5);
				this.iTilesArray[9] = this.getTile(4, 4);
				this.iTilesArray[10] = this.getTile(5, 4);
				this.iTilesArray[11] = this.getTile(6, 4);
				this.iTilesArray[12] = this.getTile(6, 3);
				this.iTilesArray[13] = this.getTile(0, 4);
				this.iTilesArray[14] = this.getTile(5, 5);
				this.iTilesArray[15] = this.getTile(0, 2);
			}
			
			if (this.iCursor == null) {
				this.iCursor = new BufferedImage[6];
				this.iCursor[0] = this.getTile(7, 0, 0.3f);
				this.iCursor[1] = this.getTile(1, 3, 0.3f);
				this.iCursor[2] = this.getTile(4, 4, 0.3f);
				this.iCursor[3] = this.getTile(5, 4, 0.3f);
				this.iCursor[4] = this.getTile(6, 4, 0.3f);
				this.iCursor[5] = this.getTile(0, 2, 0.3f);
			}
			
			if (this.iCursorTwo == null) {
				this.iCursorTwo = new BufferedImage[7];
				this.iCursorTwo[0] = this.getTile(7, 0);
				this.iCursorTwo[1] = this.getTile(1, 3);
				this.iCursorTwo[2] = this.getTile(4, 4);
				this.iCursorTwo[3] = this.getTile(5, 4);
				this.iCursorTwo[4] = this.getTile(6, 4);
				this.iCursorTwo[5] = this.getTile(0, 2);
				this.iCursorTwo[6] = this.getTile(2, 4);
			}
			
			if (this.clouds == null) {
				// Math.random() * 5 lies in [0, 5), so this gives 5 to 9 clouds.
				int num = (int)(Math.random() * 5) + 5;
				this.clouds = new TalbeRelCloud[num];
				
				for (int i = 0; i < this.clouds.length; i++) {
					// Cloud width comes out as 40 to 139 pixels and height as 20 to 29 pixels.
					int width = (int)(Math.random() * 100) + 40;
					int height = (int)(Math.random() * 10) + 20;
					
					BufferedImage iCloud = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
					iCloud = images.getICloud(iCloud);
					
					this.clouds[i] = new TalbeRelCloud(iCloud);
				}
			}
			
			// Loading the first level file runs loadAll(true), which needs the cursor images built
			// above.
			this.setLoad(currentApp + "Original_1.mush");
		} else {
			// Later calls drop lists and flags back to an empty, idle state without reading a
			// level.
			this.tubes = new ArrayList<TalbeRelTube>();
			this.enemies = new ArrayList<ApoEntity>();
			this.canons = new ArrayList<TalbeRelEnemyCanon>();
			
			this.mouseX = -1;
			this.mouseY = -1;
			this.bStart = false;
			
			this.bClick = false;
			
			this.bStop = false;
			this.bTube = false;
			this.bWin = false;
			this.bLoose = false;
			
			this.tile = 6;
			
			this.aPlayground = new int[this.getWidth() / 16][this.getHeight() / 16];
		}
	}
	
	public TalbeRelGameHud getHud() {
		return hud;
	}

	public void setHud(TalbeRelGameHud hud) {
		this.hud = hud;
	}

	public boolean isBStart() {
		return bStart;
	}

	public void setBStart(boolean bStart) {
		this.bStart = bStart;
	}

	public boolean isBClick() {
		return bClick;
	}

	public void setBClick(boolean bClick) {
		this.bClick = bClick;
	}
	
	/**
	 * x and y are sheet column and row; for example (5, 0) cuts the 16x16 square at pixels (80,
	 * 0).
	 */
	private BufferedImage getTile(int x, int y) {
		return this.iTiles.getSubimage(x * 16, y * 16, 16, 16);
	}
	
	/**
	 * Draws the cell into a new image with SRC_OVER at the given alpha, so 0.3f gives a copy that
	 * is 30 percent opaque and separate from the sheet.
	 */
	private BufferedImage getTile(int x, int y, float transparency) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D) image.getGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));
		g.drawImage(this.iTiles.getSubimage(x * 16, y * 16, 16, 16), 0, 0, null);
		g.dispose();
		
		return image;
	}
	
	private void setMouseCursor(int x, int y) {
		// The cursor image is 32x32 with the tile in its top-left quarter, overlaid by sheet cell
		// (3, 4); the hotspot is the top-left corner.
		BufferedImage image = new BufferedImage(16 * 2, 16 * 2, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D) image.getGraphics();
		g.drawImage(this.iTiles.getSubimage(x * 16, y * 16, 16, 16), 0, 0, null);
		g.drawImage(this.iTiles.getSubimage(3 * 16, 4 * 16, 16, 16), 0, 0, null);
		g.dispose();
		
		this.cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Cursor");
		this.setCursor(this.cursor);
	}
	
	private void setMouseCursor(BufferedImage iTile) {
		// Same as the other overload, but the caller supplies the tile under the overlay.
		BufferedImage image = new BufferedImage(16 * 2, 16 * 2, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D) image.getGraphics();
		g.drawImage(iTile, 0, 0, null);
		g.drawImage(this.iTiles.getSubimage(3 * 16, 4 * 16, 16, 16), 0, 0, null);
		g.dispose();
		
		this.cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Cursor");
		this.setCursor(this.cursor);
	}
	
	private void setLoad(String level) {
		// A null name loads nothing; otherwise the name goes to io, the file is read and the whole
		// board is rebuilt.
		int p = 0;
		
		if (level == null) {
			return;
		}
		
		if (p == 0) {
			String s = "";
			
			s = level;
			
			this.io.setLevelName(s);
			this.io.readLevel(ApoConstants.B_APPLET);
			
			this.loadAll(true);
		}
	}
	
	public void loadAll(boolean bNew) {
		// Run flags, finish counts and keys are cleared on every load, whether a new level or a
		// retry.
		this.bStart = false;
		this.bStop = false;
		this.bNext = false;
		this.bPrev = false;
		
		this.setBClick(false);
		this.finishGoalGreen = 0;
		this.finishGoalRed = 0;
		this.keys = 0;
		
		// Only a new load takes lists and grid again from io and rebuilds the entity grid; a false
		// argument only clears flags and runs reset.
		if (bNew) {
			this.goalGreen = 0;
			this.goalRed = 0;
			
			this.enemies = this.io.getEnemies();
			this.tubes = this.io.getTubes();
			
			this.canons = this.io.getCanons();
			
			this.aPlayground = this.io.getAPlayground();
			
			this.entities = new ArrayList<ApoEntity>();
			
			// Sized like the playground, so the playground must have at least one row.
			this.aEntity = new ApoEntity[this.aPlayground.length][this.aPlayground[0].length];
			
			// Enemies are copied in reverse order, so entities starts with the last enemy.
			for (int i = this.enemies.size() - 1; i >= 0; i--) {
				this.entities.add(this.enemies.get(i));
			}
			
			// Codes become entities at x = column * 16 and y = row * 16, and their cell is cleared
			// to EMPTY. The start codes count the green and red goals.
			for (int i = 0; i < this.aPlayground.length; i++) {
				for (int j = 0; j < this.aPlayground[0].length; j++) {
					this.aEntity[i][j] = null;
					
					if (this.aPlayground[i][j] == TalbeRelConstants.BREAKABLE_WALL) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						// A breakable wall gets a strip four tiles wide (64x16) from the sheet's
						// top row.
						this.aEntity[i][j] = new TalbeRelBreakableWall(this.iTiles.getSubimage(0, 0 * 16, 4 * 16, 16), j * 16, i * 16, 4, 100);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.JUMP_WALL) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelBlockJump(this.iTiles.getSubimage(0, 1 * 16, 16, 16), j * 16, i * 16);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.START_GREEN) {
						this.goalGreen++;
						
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						// A start holds a strip four tiles wide plus one marker tile; the marker
						// tile is the only difference between the green and red starts.
						this.aEntity[i][j] = new TalbeRelStart(this.iTiles.getSubimage(4 * 16, 1 * 16, 4 * 16, 16), this.iTiles.getSubimage(0, 3 * 16, 16, 16), j * 16, i * 16, 4, TalbeRelConstants.START_TIME, TalbeRelConstants.PLAYER_GREEN);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.START_RED) {
						this.goalRed++;
						
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelStart(this.iTiles.getSubimage(4 * 16, 1 * 16, 4 * 16, 16), this.iTiles.getSubimage(3 * 16, 5 * 16, 16, 16), j * 16, i * 16, 4, TalbeRelConstants.START_TIME, TalbeRelConstants.PLAYER_RED);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.FINISH_GREEN) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						// A finish holds its own tile, a second tile and a strip three tiles wide;
						// the green and red finishes differ only in the first tile and the type.
						this.aEntity[i][j] = new TalbeRelEnd(this.iTiles.getSubimage(2 * 16, 2 * 16, 16, 16), this.iTiles.getSubimage(2 * 16, 5 * 16, 16, 16), this.iTiles.getSubimage(5 * 16, 2 * 16, 3 * 16, 16), j * 16, i * 16, TalbeRelConstants.PLAYER_GREEN);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.FINISH_RED) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelEnd(this.iTiles.getSubimage(4 * 16, 2 * 16, 16, 16), this.iTiles.getSubimage(2 * 16, 5 * 16, 16, 16), this.iTiles.getSubimage(5 * 16, 2 * 16, 3 * 16, 16), j * 16, i * 16, TalbeRelConstants.PLAYER_RED);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.WALL) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelBlock(this.iTiles.getSubimage(5 * 16, 0 * 16, 16, 16), j * 16, i * 16);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.KEY) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelKey(this.iTiles.getSubimage(0, 5 * 16, 16, 16), j * 16, i * 16);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.KEY_HOLE) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelKeyHole(this.iTiles.getSubimage(4 * 16, 5 * 16, 16,16), j * 16, i * 16);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.TRAMPOLINE) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelTrampoline(this.iTiles.getSubimage(4 * 16, 4 * 16, 16, 16), this.iTiles.getSubimage(1 * 16, 5 * 16, 16, 16), j * 16, i * 16);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.TRAMPOLINE_LEFT) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelJump(this.iTiles.getSubimage(5 * 16, 4 * 16, 16, 16), j * 16, i * 16, true);
					} else if (this.aPlayground[i][j] == TalbeRelConstants.TRAMPOLINE_RIGHT) {
						this.aPlayground[i][j] = TalbeRelConstants.EMPTY;
						this.aEntity[i][j] = new TalbeRelJump(this.iTiles.getSubimage(6 * 16, 4 * 16, 16, 16), j * 16, i * 16, false);
					}
				}
			}
			
			// A canon goes into the cell under its position; for example a canon at (48, 32) lands
			// in aEntity[2][3] and replaces whatever loadAll put there.
			for (int i = 0; i < this.canons.size(); i++) {
				int x = (int)this.canons.get(i).getX() / 16;
				int y = (int)this.canons.get(i).getY() / 16;
				
				this.aEntity[y][x] = this.canons.get(i);
			}
			
			// Tubes follow the enemies in entities, so both think and render reach them before the
			// enemies.
			for (int i = 0; i < this.tubes.size(); i++) {
				this.entities.add(this.tubes.get(i));
			}
		}
		
		reset(bNew);
	}
	
	public void reset(boolean bNew) {
		// Time is restored on every reset, while tool stock is refilled only for a new level, so a
		// retry keeps tools as they are.
		if (this.hud != null) {
			this.hud.setTime(this.io.getTime());
			
			if (bNew) {
				this.hud.setATools(this.io.getATools());
			}
		}
		
		this.mouseX = -1;
		this.mouseY = -1;
		this.bTube = false;
		// Selection returns to tool 6 and the cursor is rebuilt from iCursorTwo.
		this.tile = 6;
		this.changeTile(this.tile);
		
		// Calling init on each grid and list entity puts it back in its start state for the new
		// run.
		for (int i = 0; i < this.aEntity.length; i++) {
			for (int j = 0; j < this.aEntity[0].length; j++) {
				if (this.aEntity[i][j] != null) {
					this.aEntity[i][j].init();
				}
			}
		}
		
		for (int i = 0; i < this.entities.size(); i++) {
			this.entities.get(i).init();
		}
	}
	
	public ArrayList<TalbeRelEnemyCanon> getCanons() {
		return this.canons;
	}
	
	public void setPrev() {
		// Only raises the flag; think reads the previous level on its next call.
		if (!this.bPrev) {
			this.bPrev = true;
		}
	}
	
	/**
	 * Only raises the flag; think moves to the next level on its next call.
	 */
	public void setNext() {
		if (!this.bNext) {
			this.bNext = true;
		}
	}
	
	public int getLevelNumber() {
		return this.io.getLevelNumber();
	}
	
	public void startGame() {
		this.bStart = true;
	}
	
	/**
	 * The flag is handled by think, which reloads the level; the hud must be set before this is
	 * called.
	 */
	public void stopGame() {
		this.bStop = true;
		this.setBClick(false);
		this.hud.setStop();
	}
	
	/**
	 * MousePressed-Event
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// The left button first refreshes the hover cell through mouseMoved, so a cell the current
		// tool may not use becomes -1 and nothing is placed.
		if (e.getButton() == MouseEvent.BUTTON1) {
			this.mouseMoved(e);
			
			if (this.isBStart() && this.mouseX != -1 && this.mouseY != -1) {
				if (this.tile == TalbeRelConstants.ICEBLOCK_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					// An ice block goes into the grid cell and uses up one unit of tool 0.
					this.aEntity[this.mouseY][this.mouseX] = new TalbeRelBlock(this.iCursorTwo[0], this.mouseX * 16, this.mouseY * 16, true);
					this.hud.getATools()[0]--;
				} else if (this.tile == TalbeRelConstants.TURTLE_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					// A turtle goes into the entities list rather than the grid, and uses up one
					// unit of tool 1.
					this.entities.add(new TalbeRelTurtle(this.iTiles.getSubimage(1 * 16, 3 * 16, 4 * 16, 16), this.mouseX * 16, this.mouseY * 16, 4, TalbeRelConstants.TURTLE_TIME));
					this.hud.getATools()[1]--;
				} else if (this.tile == TalbeRelConstants.TRAMPOLINE_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					// Placed trampolines and jumps also take grid cells, using up tools 2, 3 and
					// 4.
					this.aEntity[this.mouseY][this.mouseX] = new TalbeRelTrampoline(this.iCursorTwo[2], this.iTiles.getSubimage(1 * 16, 5 * 16, 16, 16), this.mouseX * 16, this.mouseY * 16, true);
					this.hud.getATools()[2]--;
				} else if (this.tile == TalbeRelConstants.JUMP_LEFT_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					this.aEntity[this.mouseY][this.mouseX] = new TalbeRelJump(this.iCursorTwo[3], this.mouseX * 16, this.mouseY * 16, true, true);
					this.hud.getATools()[3]--;
				} else if (this.tile == TalbeRelConstants.JUMP_RIGHT_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					this.aEntity[this.mouseY][this.mouseX] = new TalbeRelJump(this.iCursorTwo[4], this.mouseX * 16, this.mouseY * 16, false, true);
					this.hud.getATools()[4]--;
				} else if (this.tile == TalbeRelConstants.TUBE_CURSOR) {
					if (!this.isBClick()) {
						this.setBClick(true);
					}
					
					// Tube placement takes two clicks: the first adds the tube's start to tubes
					// and entities, and only the second sets its end and uses up one unit of tool
					// 5.
					this.bTube = !this.bTube;
					
					if (this.bTube) {
						this.cursorTube = new TalbeRelTube(this.iCursorTwo[5], this.mouseX * 16, this.mouseY * 16, true);
						this.tubes.add(this.cursorTube);
						this.entities.add(this.cursorTube);
					} else {
						this.cursorTube.setFinishTube(this.mouseX * 16, this.mouseY * 16);
						this.hud.getATools()[5]--;
					}
				} else if (this.tile == TalbeRelConstants.HAMMER_CURSOR) {
					// The hammer acts only on a visible grid entity in the clicked cell.
					if ((this.aEntity[this.mouseY][this.mouseX] != null) && (this.aEntity[this.mouseY][this.mouseX].isBVisible())) {
						if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelBreakableWall) {
							// Breaking is refused while the cell above holds an entity whose
							// isBClose() is true and which either has isBUse() true or is a
							// trampoline, block or jump.
							if ((this.mouseY == 0) || ((this.mouseY > 0) && ((this.aEntity[this.mouseY - 1][this.mouseX] == null) || !this.aEntity[this.mouseY - 1][this.mouseX].isBClose() || (this.aEntity[this.mouseY - 1][this.mouseX].isBClose() && !this.aEntity[this.mouseY - 1][this.mouseX].isBUse() && !(this.aEntity[this.mouseY - 1][this.mouseX] instanceof TalbeRelTrampoline) && !(this.aEntity[this.mouseY - 1][this.mouseX] instanceof TalbeRelBlock) && !(this.aEntity[this.mouseY - 1][this.mouseX] instanceof TalbeRelJump))))) {
								// Also refused while any tube's start or end touches the 4x4
								// square at the origin of the cell to the left or right.
								for (int i = 0; i < this.entities.size(); i++) {
									if (this.entities.get(i) instanceof TalbeRelTube) {
										if (this.mouseX > 0) {
											if (this.entities.get(i).intersects((this.mouseX - 1) * 16, this.mouseY * 16, 4f, 4f)) {
												return;
											} else if (((TalbeRelTube)this.entities.get(i)).getFinishTube() != null && ((TalbeRelTube)this.entities.get(i)).getFinishTube().intersects((this.mouseX - 1) * 16, this.mouseY * 16, 4f, 4f)) {
												return;
											}
										}
										
										if (this.mouseX < this.aEntity[0].length - 1) {
											if (this.entities.get(i).intersects((this.mouseX + 1) * 16, this.mouseY * 16, 4f, 4f)) {
												return;
											} else if (((TalbeRelTube)this.entities.get(i)).getFinishTube() != null && ((TalbeRelTube)this.entities.get(i)).getFinishTube().intersects((this.mouseX + 1) * 16, this.mouseY * 16, 4f, 4f)) {
												return;
											}
										}
									}
								}
								
								if (!this.isBClick()) {
									this.setBClick(true);
								}
								
								((TalbeRelBreakableWall)this.aEntity[this.mouseY][this.mouseX]).breakWall();
							}
						} else if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelStart) {
							// A green start spawns a green player, a red start a red one. A start
							// whose isBStart() is true does not spawn again.
							if ((((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).getType() == TalbeRelConstants.PLAYER_GREEN) && !((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).isBStart()) {
								if (((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).mouseClick(this)) {
									if (!this.isBClick()) {
										this.setBClick(true);
									}
									
									// The player appears at the start's x and one pixel above its
									// y, and goes into both enemies and entities.
									this.enemies.add(new TalbeRelPlayer(this.iTiles.getSubimage(3 * 16, 2 * 16, 16, 16), (int)this.aEntity[this.mouseY][this.mouseX].getX(), (int)(this.aEntity[this.mouseY][this.mouseX].getY() - 1f), TalbeRelConstants.PLAYER_GREEN, TalbeRelConstants.PLAYER_GREEN_VEC_X));
									this.entities.add(this.enemies.get(this.enemies.size() - 1));
								}
							} else if ((((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).getType() == TalbeRelConstants.PLAYER_RED) && !((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).isBStart()) {
								if (((TalbeRelStart)this.aEntity[this.mouseY][this.mouseX]).mouseClick(this)) {
									if (!this.isBClick()) {
										this.setBClick(true);
									}
									
									this.enemies.add(new TalbeRelPlayer(this.iTiles.getSubimage(6 * 16, 0 * 16, 16, 16), (int)this.aEntity[this.mouseY][this.mouseX].getX(), (int)(this.aEntity[this.mouseY][this.mouseX].getY() - 1f), TalbeRelConstants.PLAYER_RED, TalbeRelConstants.PLAYER_RED_VEC_X));
									this.entities.add(this.enemies.get(this.enemies.size() - 1));
								}
							}
						} else if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelBlockJump) {
							if (!this.isBClick()) {
								this.setBClick(true);
							}
							
							((TalbeRelBlockJump)this.aEntity[this.mouseY][this.mouseX]).mouseClick(this);
						}
					}
				}
				
				// Skipped while a tube is pending, because newTile would discard the half-placed
				// tube. Otherwise the selection is re-run from the same tool. Decrementing and
				// then stepping by +1 lands on this tool again while it has stock left, else on
				// the next tool with stock, or on the hammer.
				if (this.tile != TalbeRelConstants.HAMMER_CURSOR && !this.bTube) {
					this.tile--;
					this.newTile(1);
					this.mouseX = -1;
					this.mouseY = -1;
				}
			}
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			// The right button takes a placed piece back under the pointer and returns one unit to
			// the hud.
			this.mouseX = e.getX() / 16;
			this.mouseY = e.getY() / 16;
			
			// On an empty or hidden cell, only a tube that is closed, unused and has an end can be
			// taken back, through a hit on either its start or its end.
			if ((this.aEntity[this.mouseY][this.mouseX] == null) || !this.aEntity[this.mouseY][this.mouseX].isBVisible()) {
				int tool = -1;
				int entity = -1;
				
				for (int i = 0; i < this.entities.size(); i++) {
					if ((this.entities.get(i) instanceof TalbeRelTube) && this.entities.get(i).isBClose() && !this.entities.get(i).isBUse()) {
						if (((TalbeRelTube)this.entities.get(i)).getFinishTube() != null) {
							if (this.entities.get(i).intersects(this.mouseX * 16, this.mouseY * 16, 4f, 4f)) {
								tool = TalbeRelConstants.TUBE_CURSOR;
								entity = i;
								break;
							} else if (((TalbeRelTube)this.entities.get(i)).getFinishTube().intersects(this.mouseX * 16, this.mouseY * 16, 4f, 4f)) {
								tool = TalbeRelConstants.TUBE_CURSOR;
								entity = i;
								break;
							}
						}
					}
				}
				
				if (tool != -1) {
					this.hud.changeTool(tool, 1);
					// Only the entities entry is removed here; the tube's stock comes back through
					// changeTool.
					this.entities.remove(entity);
				}
			} else {
				// A grid entity can be taken back only when isBClose() is true and isBUse() is
				// false.
				if (this.aEntity[this.mouseY][this.mouseX].isBClose() && !this.aEntity[this.mouseY][this.mouseX].isBUse()) {
					int tool = -1;
					
					if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelBlock) {
						tool = TalbeRelConstants.ICEBLOCK_CURSOR;
						
						// A block stays in place while a trampoline or jump rests on it.
						if ((this.mouseY > 0) && ((this.aEntity[this.mouseY - 1][this.mouseX] instanceof TalbeRelTrampoline) || (this.aEntity[this.mouseY - 1][this.mouseX] instanceof TalbeRelJump))) {
							tool = -1;
						}
						
						if (tool == TalbeRelConstants.ICEBLOCK_CURSOR) {
							// A block also stays while a closed tube touches the cell to its left
							// or right, the same test the hammer makes.
							for (int i = 0; i < this.entities.size(); i++) {
								if (this.entities.get(i).isBClose() && (this.entities.get(i) instanceof TalbeRelTube)) {
									if (this.mouseX > 0) {
										if (this.entities.get(i).intersects((this.mouseX - 1) * 16, this.mouseY * 16, 4f, 4f)) {
											tool = -1;
											break;
										} else if (((TalbeRelTube)this.entities.get(i)).getFinishTube() != null && ((TalbeRelTube)this.entities.get(i)).getFinishTube().intersects((this.mouseX - 1) * 16, this.mouseY * 16, 4f, 4f)) {
											tool = -1;
											break;
										}
									}
									
									if (this.mouseX < this.aEntity[0].length - 1) {
										if (this.entities.get(i).intersects((this.mouseX + 1) * 16, this.mouseY * 16, 4f, 4f)) {
											tool = -1;
											break;
										} else if (((TalbeRelTube)this.entities.get(i)).getFinishTube() != null && ((TalbeRelTube)this.entities.get(i)).getFinishTube().intersects((this.mouseX + 1) * 16, this.mouseY * 16, 4f, 4f)) {
											tool = -1;
											break;
										}
									}
								}
							}
						}
					} else if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelTrampoline) {
						tool = TalbeRelConstants.TRAMPOLINE_CURSOR;
					} else if (this.aEntity[this.mouseY][this.mouseX] instanceof TalbeRelJump) {
						if (((TalbeRelJump)this.aEntity[this.mouseY][this.mouseX]).isBLeft()) {
							tool = TalbeRelConstants.JUMP_LEFT_CURSOR;
						} else {
							tool = TalbeRelConstants.JUMP_RIGHT_CURSOR;
						}
					}
					
					if (tool != -1) {
						this.hud.changeTool(tool, 1);
						this.aEntity[this.mouseY][this.mouseX] = null;
					}
				}
			}
			
			// The hover is cleared so no preview is drawn until the mouse moves again.
			this.mouseX = -1;
			this.mouseY = -1;
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	/**
	 * MouseEntered-Event
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		// Hovering is tracked only during play, the same as for mouseMoved.
		if (this.isBStart()) {
			this.mouseX = e.getX() / 16;
			this.mouseY = e.getY() / 16;
		}
	}
	
	/**
	 * MouseExited-Event
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		this.mouseX = -1;
		this.mouseY = -1;
	}
	
	/**
	 * MouseDragged-Event
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// A drag clears the hover, so no preview shows while a button is held.
		this.mouseX = -1;
		this.mouseY = -1;
	}
	
	/**
	 * MouseMovedEvent
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		// Checks the hovered cell against the rules of the selected tool; a cell that fails is set
		// to -1, which blocks both the preview and a left-click placement.
		if (this.isBStart()) {
			this.mouseX = e.getX() / 16;
			this.mouseY = e.getY() / 16;
			
			if (this.tile == TalbeRelConstants.HAMMER_CURSOR) {
				this.isFree(this.mouseX * 16, this.mouseY * 16);
			} else {
				// Any tool except the hammer needs a free cell, and isEntity also treats cells
				// outside the panel as taken.
				if (this.isEntity(this.mouseX * 16, this.mouseY * 16)) {
					this.mouseX = -1;
					this.mouseY = -1;
				} else if (this.tile == TalbeRelConstants.TRAMPOLINE_CURSOR || this.tile == TalbeRelConstants.JUMP_LEFT_CURSOR || this.tile == TalbeRelConstants.JUMP_RIGHT_CURSOR) {
					// Trampolines and jumps need something below; at the bottom row the cell below
					// lies outside the panel and so counts as taken.
					if (!this.isEntity(this.mouseX * 16, (this.mouseY + 1) * 16)) {
						this.mouseX = -1;
						this.mouseY = -1;
					}
				} else if (this.tile == TalbeRelConstants.TUBE_CURSOR) {
					// A tube needs taken cells on both sides; for example, at column 0 the left
					// test uses x = -16 and counts as taken.
					if (!this.isEntity((this.mouseX - 1) * 16, this.mouseY * 16) || !this.isEntity((this.mouseX + 1) * 16, this.mouseY * 16)) {
						this.mouseX = -1;
						this.mouseY = -1;
					}
				}
			}
		}
	}
	
	/**
	 * MouseWheelMoved-Event
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Each wheel step moves the selection by the rotation value and skips tools with no stock.
		if (this.isBStart()) {
			int wheel = e.getWheelRotation();
			this.newTile(wheel);
		}
	}
	
	/**
	 * KeyReleased-Event
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		// During play, Enter stops the run, and keys 1 to 7 select tools 0 to 6; otherwise Enter
		// starts through the hud and the arrows change level.
		int key = e.getKeyCode();
		
		if (this.isBStart()) {
			if (key == KeyEvent.VK_ENTER) {
				this.stopGame();
			} else if (key == KeyEvent.VK_7) {
				// The tile is set one below the target so that newTile(1) lands on it; for
				// example, key 7 sets 5 and then steps to 6. A tool with no stock makes the
				// selection move on to the next tool that has some.
				this.tile = 5;
				this.newTile(1);
			} else if (key == KeyEvent.VK_1) {
				this.tile = -1;
				this.newTile(1);
			} else if (key == KeyEvent.VK_2) {
				this.tile = 0;
				this.newTile(1);
			} else if (key == KeyEvent.VK_3) {
				this.tile = 1;
				this.newTile(1);
			} else if (key == KeyEvent.VK_4) {
				this.tile = 2;
				this.newTile(1);
			} else if (key == KeyEvent.VK_5) {
				this.tile = 3;
				this.newTile(1);
			} else if (key == KeyEvent.VK_6) {
				this.tile = 4;
				this.newTile(1);
			}
		} else {
			if (key == KeyEvent.VK_ENTER) {
				this.hud.setStart();
			} else if (key == KeyEvent.VK_LEFT) {
				this.setPrev();
			} else if (key == KeyEvent.VK_RIGHT) {
				this.setNext();
			}
		}
	}
	
	public int getTile() {
		return tile;
	}

	public void setTile(int tile) {
		this.tile = tile;
	}

	/**
	 * Changes the Tile
	 * @param wheel	wheel rotation
	 */
	public void newTile(int wheel) {
		// Changing tool while a tube waits for its end removes that tube, assuming it is still the
		// last entry of both tubes and entities.
		boolean bChange = true;
		
		if (this.bTube) {
			this.bTube = false;
			this.tubes.remove(this.tubes.size() - 1);
			this.entities.remove(this.entities.size() - 1);
		}

		// Steps by wheel and wraps past either end: with wheel 1, tile 6 becomes 7 and wraps to 0,
		// and with wheel -1, 0 wraps to 6. The loop stops at the hammer or at a tool whose stock
		// is not zero.
		while (bChange) {
			this.tile += wheel;
			
			if (this.tile < 0) {
				this.tile = 6;
			} else if (this.tile > 6) {
				this.tile = 0;
			}
			
			if (this.tile == TalbeRelConstants.HAMMER_CURSOR || this.hud.getATools()[this.tile] != 0) {
				bChange = false;
				this.changeTile(this.tile);
			}
		}
	}
	
	/**
	 * Checks if the position is a free space
	 * @param x		x position
	 * @param y		y position
	 * @return		true/false
	 */
	private boolean isFree(int x, int y) {
		// The point is taken if a visible list entity covers it or if any tube's end covers it;
		// tube ends are tested even when the tube itself is hidden.
		for (int i = 0; i < this.entities.size(); i++) {
			if (this.entities.get(i).isBVisible() && this.entities.get(i).intersects(x, y)) {
				return false;
			} else {
				if (this.entities.get(i) instanceof TalbeRelTube) {
					ApoEntity tube = ((TalbeRelTube)this.entities.get(i)).getFinishTube();
					
					if (tube != null && tube.intersects(x, y)) {
						return false;
					}
				}
			}
		}
		
		// In the grid, a finish blocks the cell even when not visible; x and y must lie inside the
		// panel, since the cell is indexed with no bounds check.
		if ((this.aEntity[y / 16][x / 16] != null) && (this.aEntity[y / 16][x / 16].isBVisible() || (this.aEntity[y / 16][x / 16] instanceof TalbeRelEnd))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Checks if the position is a entity
	 * @param x		x position
	 * @param y		y position
	 * @return		true/false
	 */
	public boolean isEntity(int x, int y) {
		// Points outside the panel count as taken, so edge cells pass the support tests in
		// mouseMoved.
		if (x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight()) {
			boolean bEntity = !this.isFree(x, y);
			
			return bEntity;
		}
		
		return true;
	}
	
	public void changeTile(int tile) {
		// Clears the hover, shows the tool as the cursor and selects hud button tile + 6; for
		// example, tool 0 selects button 6.
		this.mouseX = -1;
		this.mouseY = -1;
		this.tile = tile;
		this.setMouseCursor(this.iCursorTwo[tile]);
		
		if (this.hud != null) {
			this.hud.setSelectButton(tile + 6);
		}
	}
	
	/**
	 * Gets all entities at the position
	 * @param x				x position
	 * @param y				y position
	 * @param width			width
	 * @param height		height
	 * @param entity		own entity, this entity will not be considered
	 * @return				entity array
	 */
	public ArrayList<ApoEntity> getAllEntity(float x, float y, float width, float height, ApoEntity entity) {
		// Negative sizes are flipped; for example x = 100 and width = -20 becomes x = 80 and width
		// = 20.
		ArrayList<ApoEntity> newEntity = new ArrayList<ApoEntity>();
		
		if (width < 0) {
			width = Math.abs(width);
			x = x - width;
		}
		
		if (height < 0) {
			height = Math.abs(height);
			y = y - height;
		}
		
		for (int i = 0; i < this.aEntity.length; i++) {
			for (int j = 0; j < this.aEntity[0].length; j++) {
				// Grid entries count when they overlap, are not the asking entity, and are either
				// visible or a finish.
				if ((this.aEntity[i][j] != null) && this.aEntity[i][j].intersects(x, y, width, height) && (entity != this.aEntity[i][j]) && (this.aEntity[i][j].isBVisible() || (this.aEntity[i][j] instanceof TalbeRelEnd))) {
					newEntity.add(this.aEntity[i][j]);
				}
			}
		}
		
		for (int i = 0; i < this.entities.size(); i++) {
			if ((this.entities.get(i).isBVisible() || (this.entities.get(i) instanceof TalbeRelEnd)) && (entity != this.entities.get(i))) {
				// List entries drop dead players, enemies and turtles, and an enemy never sees
				// another enemy.
				if (this.entities.get(i).intersects(x, y, width, height) && !((this.entities.get(i) instanceof TalbeRelPlayer) && ((TalbeRelPlayer)this.entities.get(i)).isBDie()) && !((this.entities.get(i) instanceof TalbeRelEnemy) && ((TalbeRelEnemy)this.entities.get(i)).isBDie()) && !((this.entities.get(i) instanceof TalbeRelTurtle) && ((TalbeRelTurtle)this.entities.get(i)).isBDie()) && !((entity instanceof TalbeRelEnemy) && (this.entities.get(i) instanceof TalbeRelEnemy))) {
					if ((entity instanceof TalbeRelPlayer) && (this.entities.get(i) instanceof TalbeRelPlayer)) {
						// Players test each other against a box narrowed by 2 pixels on each side,
						// so two players side by side can touch before they block each other.
						if (new Rectangle2D.Float(this.entities.get(i).getX() + 2f, this.entities.get(i).getY(), this.entities.get(i).getWidth() - 4f, this.entities.get(i).getHeight()).intersects(x, y, width, height)) {
							newEntity.add(this.entities.get(i));
						}
					} else {
						newEntity.add(this.entities.get(i));
					}
				}
				
				// A box that hits a tube's end returns the tube itself, which can then appear a
				// second time in the result.
				if (this.entities.get(i) instanceof TalbeRelTube) {
					ApoEntity tube = ((TalbeRelTube)this.entities.get(i)).getFinishTube();
					
					if (tube != null && tube.intersects(x, y, width, height)) {
						newEntity.add(this.entities.get(i));
					}
				}
			}
		}
		
		return newEntity;
	}
	
	/**
	 * Gets one entity at the position
	 * @param x				x position
	 * @param y				y position
	 * @param width			width
	 * @param height		height
	 * @param entity		own entity, this entity will not be considered
	 * @return				the found entity or null
	 */
	public ApoEntity getEntity(float x, float y, float width, float height, ApoEntity entity) {
		return this.getEntity(x, y, width, height, entity, false);
	}
	
	/**
	 * Gets one entity at the position
	 * @param x				x position
	 * @param y				y position
	 * @param width			width
	 * @param height		height
	 * @param entity		own entity, this entity will not be considered
	 * @return				the found entity or null
	 */
	public ApoEntity getEntity(float x, float y, float width, float height, ApoEntity entity, boolean bDown) {
		// With several hits and bDown false, the first hit that meets the inset box, the vertical
		// centre line or the horizontal centre line is returned; otherwise the second hit is
		// returned, and a single hit or none gives that hit or null.
		ArrayList<ApoEntity> newEntity = this.getAllEntity(x, y, width, height, entity);
		
		if (newEntity.size() > 1) {
			int returnI = 1;
			
			if (!bDown) {
				for (int i = 0; i < newEntity.size(); i++) {
					// For a box at (0, 0) sized 16x16, the inset box is (3, 3, 10, 10), the
					// vertical line lies at x = 8 and the horizontal line at y = 8.
					if (newEntity.get(i).intersects(x + 3f, y + 3f, width - 6f, height - 6f)) {
						boolean z = newEntity.get(i) instanceof TalbeRelEnemyCanon;
						
						return newEntity.get(i);
					} else if (newEntity.get(i).intersects(x + width / 2f, y, 1f, height)) {
						return newEntity.get(i);
					} else if (newEntity.get(i).intersects(x, y + height / 2f, width, 1f)) {
						return newEntity.get(i);
					}
				}
			}
			
			return newEntity.get(returnI);
		} else {
			if (newEntity.size() > 0) {
				return newEntity.get(0);
			}
		}
		
		return null;
	}

	/**
	 * Gets one entity at the position
	 * @param x				x position
	 * @param y				y position
	 * @param entity		own entity, this entity will not be considered
	 * @return				the found entity or null
	 */
	public ApoEntity getEntity(float x, float y, ApoEntity entity, boolean bDown) {
		// Probes a single 1x1 point.
		return this.getEntity(x, y, 1, 1, entity, bDown);
	}
	
	public ApoEntity getEntity(float x, float y, ApoEntity entity) {
		return this.getEntity(x, y, 1, 1, entity, false);
	}
	
	public void setFinish(int type) {
		// Counts a player reaching a finish by colour; any other type is ignored.
		if (type == TalbeRelConstants.PLAYER_GREEN) {
			this.finishGoalGreen++;
		} else if (type == TalbeRelConstants.PLAYER_RED) {
			this.finishGoalRed++;
		}
	}
	
	public int getKeys() {
		return keys;
	}

	public void setKeys(int keys) {
		this.keys = keys;
	}
	
	@Override
	public boolean isBLoose() {
		return bLoose;
	}

	@Override
	public void setBLoose(boolean bLoose) {
		this.bLoose = bLoose;
	}
	
	@Override
	public boolean isBWin() {
		return bWin;
	}

	@Override
	public void setBWin(boolean bWin) {
		this.bWin = bWin;
	}

	/**
	 * Think-Methode
	 * @param time		time to think about
	 */
	@Override
	public void think(int time) {
		// Clouds move every frame, even while level changes, stops or the idle screen are handled.
		for (int i = 0; i < this.clouds.length; i++) {
			this.clouds[i].think(time);
		}
		
		if (this.bPrev) {
			this.bPrev = false;
			
			// Moving back from level 1 wraps to MAX_LEVEL. If the earlier file is missing, nothing
			// new is read and loadAll rebuilds from the data io already holds.
			if (this.io.getLevelNumber() != 1) {
				this.io.setLevelNumber(this.io.getLevelNumber() - 1);
				
				if (this.io.hasNextLevel(ApoConstants.B_APPLET)) {
					this.bWin = false;
					this.bLoose = false;
					this.io.readLevel(ApoConstants.B_APPLET);
				}
			} else {
				this.bWin = false;
				this.bLoose = false;
				this.io.setLevelNumber(TalbeRelConstants.MAX_LEVEL);
				this.io.readLevel(ApoConstants.B_APPLET);
			}
			
			this.loadAll(true);
			
			return;
		} else if (this.bNext) {
			this.bNext = false;
			
			// Moving forward past the last file wraps to level 1.
			this.io.setLevelNumber(this.io.getLevelNumber() + 1);
			
			if (this.io.hasNextLevel(ApoConstants.B_APPLET)) {
				this.bWin = false;
				this.bLoose = false;
				this.io.readLevel(ApoConstants.B_APPLET);
			} else {
				this.bWin = false;
				this.bLoose = false;
				this.io.setLevelNumber(1);
				this.io.readLevel(ApoConstants.B_APPLET);
			}
			
			this.loadAll(true);
			
			return;
		} else {
			// A win needs every green and red start to have brought a player home; a level with no
			// starts meets this at once, since 0 == 0.
			if (this.goalGreen == this.finishGoalGreen && this.goalRed == this.finishGoalRed) {
				this.bStart = false;
				this.stopGame();
				
				this.bNext = true;
				
				return;
			}
		}
		
		// A stop reloads the same level from io with a fresh state.
		if (this.bStop) {
			this.bStart = false;
			this.bStop = false;
			this.loadAll(true);
			
			return;
		}
		
		// Elapsed time runs as fixed steps; for example 25 with a step of 10 gives two steps, and
		// the remaining 5 is dropped, not kept.
		int curTime = time;
		time = TalbeRelConstants.WAIT_TIME_THINK;
		
		while (curTime >= TalbeRelConstants.WAIT_TIME_THINK) {
			curTime -= TalbeRelConstants.WAIT_TIME_THINK;
			
			// Walking from the end means entries added during a step are first reached in the next
			// step.
			for (int i = this.entities.size() - 1; i >= 0; i--) {
				if (this.entities.get(i) instanceof TalbeRelPlayer) {
					TalbeRelPlayer player = (TalbeRelPlayer)this.entities.get(i);
					
					// A dead, hidden player loses the run, and the level is rebuilt at once.
					if (!player.isBVisible() && player.isBDie()) {
						this.bStart = false;
						this.setBLoose(true);
						this.stopGame();
						this.loadAll(true);
						
						return;
					}
				}
				
				// Enemies and canons think only during play; other entities think while visible,
				// and plain animations always think.
				if (this.entities.get(i) instanceof TalbeRelEnemy) {
					if (this.entities.get(i).isBVisible() && this.isBStart()) {
						((TalbeRelAnimation)this.entities.get(i)).think(this, time);
					}
				} else if (this.entities.get(i) instanceof TalbeRelEnemyCanon) {
					if (this.entities.get(i).isBVisible() && this.isBStart()) {
						((TalbeRelEntity)this.entities.get(i)).think(this, time);
					}
				} else if (this.entities.get(i) instanceof TalbeRelEntity) {
					if (this.entities.get(i).isBVisible()) {
						((TalbeRelEntity)this.entities.get(i)).think(this, time);
					}
				} else if (this.entities.get(i) instanceof TalbeRelAnimation) { 
					((TalbeRelAnimation)this.entities.get(i)).think(this, time);
				}
			}
			
			// Grid entries follow the same rules, with canons running only during play.
			for (int i = 0; i < this.aEntity.length; i++) {
				for (int j = 0; j < this.aEntity[0].length; j++) {
					if (this.aEntity[i][j] != null) {
						if (this.aEntity[i][j] instanceof TalbeRelEnemyCanon) {
							if (this.aEntity[i][j].isBVisible() && this.isBStart()) {
								((TalbeRelEntity)this.aEntity[i][j]).think(this, time);
							}
						} else if (this.aEntity[i][j] instanceof TalbeRelEntity) {
							if (this.aEntity[i][j].isBVisible()) {
								((TalbeRelEntity)this.aEntity[i][j]).think(this, time);
							}
						} else if (this.aEntity[i][j] instanceof TalbeRelAnimation) {
							((TalbeRelAnimation)this.aEntity[i][j]).think(this, time);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void render() {
		// No repaint happens while a stop or level change waits for think.
		if (!this.bStop && !this.bPrev && !this.bNext) {
			this.repaint();
		}
	}
	
	@Override
	public boolean isThink() {
		return true;
	}
	
	/**
	 * Graphicsmethode fuer die Komponenete
	 * @param g
	 */
	@Override
	public void paintComponent(Graphics g) {
		render((Graphics2D)g);
	}
	
	/**
	 * Zeichenmethode des Spiels
	 */
	@Override
	public void render(Graphics2D g) {
		// Paints back to front: background, clouds, list entities, grid entities, counters, tool
		// preview and then the idle overlay.
		g.drawImage(this.iBackground, 0, 0, null);
		
		for (int i = 0; i < this.clouds.length; i++) {
			this.clouds[i].render(g);
		}
		
		for (int i = this.entities.size() - 1; i >= 0; i--) {
			// Skips an index that no longer exists if the list has shrunk during the loop.
			if (this.entities.size() - 1 >= i) {
				this.entities.get(i).render(g);
			}
		}
		
		for (int i = 0; i < this.aEntity.length; i++) {
			for (int j = 0; j < this.aEntity[0].length; j++) {
				if (this.aEntity[i][j] != null) {
					this.aEntity[i][j].render(g);
				}
			}
		}
		
		g.setColor(Color.black);
		g.setFont(this.mushroomFont);
		
		// Each colour counter appears only when the level has starts of that colour, shown as
		// arrived over total.
		if (this.goalRed > 0) {
			g.drawImage(this.iTiles.getSubimage(6 * 16, 0 * 16, 16, 16), 10, this.getHeight() - 30, null);
			g.drawString(Integer.toString(finishGoalRed) + "/" + Integer.toString(goalRed), 30, this.getHeight() - 14);
		}
		
		if (this.goalGreen > 0) {
			g.drawImage(this.iTiles.getSubimage(3 * 16, 2 * 16, 16, 16), 80, this.getHeight() - 30, null);
			g.drawString(Integer.toString(finishGoalGreen) + "/" + Integer.toString(goalGreen), 100, this.getHeight() - 14);
		}
		
		g.drawImage(this.iTiles.getSubimage(0, 5 * 16, 16, 16), 150, this.getHeight() - 30, null);
		g.drawString(Integer.toString(this.getKeys()), 170, this.getHeight() - 14);
		
		// The preview is limited to tools 0 to 5 because iCursor holds six images.
		if (this.isBStart() && this.mouseX != -1 && this.mouseY != -1 && this.tile < 6) {
			g.drawImage(this.iCursor[this.tile], this.mouseX * 16, this.mouseY * 16, null);
		}
		
		if (!this.isBStart()) {
			g.drawImage(this.iStat, 25, 25, null);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			if (isBLoose()) {
				g.setColor(Color.red);
				String s = "You failed";
				int w = g.getFontMetrics().stringWidth(s);
				// Text is centred on the panel: x = 25 + panelWidth / 2 - textWidth / 2, so a
				// 590-pixel panel and 100-pixel text give x = 270.
				g.drawString(s, 25 + this.iStat.getWidth() / 2 - w / 2, 125);
				s = "Please try again this level!";
				w = g.getFontMetrics().stringWidth(s);
				g.drawString(s, 25 + this.iStat.getWidth() / 2 - w / 2, 165);
			} else {
				g.setColor(Color.white);
				String s = "Welcome to Level " + this.io.getLevelNumber();
				int w = g.getFontMetrics().stringWidth(s);
				g.drawString(s, 25 + this.iStat.getWidth() / 2 - w / 2, 125);
				s = "Can you beat it???";
				w = g.getFontMetrics().stringWidth(s);
				g.drawString(s, 25 + this.iStat.getWidth() / 2 - w / 2, 175);
			}
		}
	}
	
	/**
	 * Zum seten einer Methode, die passieren soll, wenn man einen Button drueckt
	 * @param componentMethod
	 */
	@Override
	public void setButtonFunction(String componentMethod) {
	}

}
