/*
 * Runs the level editor's playing field: a grid of 16-pixel cells holding tile values, plus lists
 * of enemies, tubes and canons laid over it. In build mode a left press or a left-started drag
 * places the tile chosen with the mouse wheel, and other presses erase. Outside build mode a press
 * selects enemies or canons and reports them to the hud. Loading and saving go through one
 * TalbeRelIO and a file chooser, replacing the grid and lists wholesale and syncing time and tools
 * with the hud. The component must be sized before init and linked to its hud before selection,
 * wheel, load or save.
 */
package talbeRel.editor;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelIO;
import talbeRel.TalbeRelImages;
import talbeRel.entities.TalbeRelCloud;
import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;
import talbeRel.entities.TalbeRelTube;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import org.dalredor.ApoEntity;
import org.dalredor.ApoFileFilter;
import org.dalredor.ApoTimerInterface;

public class TalbeRelEditorGround extends JComponent implements MouseListener, MouseMotionListener, MouseWheelListener, ApoTimerInterface
{

	private static final long serialVersionUID = 1L;

	private BufferedImage iBackground;
	
	private BufferedImage iTiles;
	
	/**
	 * Sixteen tile images; entry k draws grid value k + 1, so a cell holding 1 uses entry 0.
	 */
	private BufferedImage[] iTilesArray;
	
	/**
	 * The same tiles at 30% opacity, used only for the placement preview under the pointer.
	 */
	private BufferedImage[] iTilesArrayTrans;
	
	private TalbeRelCloud[] clouds;
	
	private ArrayList<TalbeRelTube> tubes;
	
	private ArrayList<ApoEntity> enemies;
	
	private ArrayList<TalbeRelEnemyCanon> canons;
	
	private int mouseX;
	
	private int mouseY;
	
	/**
	 * The selected tile value, which the wheel keeps within 1..16; render reads the tile arrays at
	 * tile - 1.
	 */
	private int tile;
	
	private Cursor cursor;
	
	/**
	 * True while placing and erasing; false while selecting enemies and canons for the hud.
	 */
	private boolean bBuild;
	
	/**
	 * Set after a left-button placement and cleared on release, so drags begun with the left
	 * button keep placing while other drags erase.
	 */
	private boolean bLeftMouseButton;
	
	/**
	 * True between the two clicks of a tube, while the tube just started still waits for its
	 * finish.
	 */
	private boolean bTube;
	
	/**
	 * Indexed [row][column], as aPlayground[mouseY][mouseX]; a cell index times 16 gives its pixel
	 * position.
	 */
	private int[][] aPlayground;
	
	private TalbeRelEditorHud hud;
	
	private final JFileChooser fc = new JFileChooser();
	
	private final  ApoFileFilter fileFilter = new ApoFileFilter("mush");
	
	/**
	 * setLoad and setSave both use this one reader and writer.
	 */
	private TalbeRelIO io;
	
	//==================================================================================================================
	// Konstruktor
	//==================================================================================================================
	
	public TalbeRelEditorGround( BufferedImage iTiles )
	{
		this.iTiles = iTiles;

		// Dialogs open in the levels folder under the working directory and show files that match
		// the "mush" filter.
		this.fc.setCurrentDirectory(new File(System.getProperty("user.dir") + File.separator + "levels"));
		this.fc.setFileFilter(this.fileFilter);
		
		this.io = new TalbeRelIO(this.iTiles);
		
		this.setMouseCursor(2, 4);
		this.addMouseListener( this );
		this.addMouseMotionListener( this );
		this.addMouseWheelListener( this );
	}

	public TalbeRelEditorHud getHud()
	{
		return hud;
	}

	public void setHud(TalbeRelEditorHud hud)
	{
		this.hud = hud;
	}

	/**
	 * Background and grid sizes come from getWidth and getHeight, so at 480×480 the grid is 30×30.
	 * Images and clouds are built only on the first call. The lists, grid, selected tile (1) and
	 * build mode are reset on every call.
	 */
	public void init()
	{
		TalbeRelImages images = new TalbeRelImages();
		if (this.iBackground == null)
		{
			this.iBackground = images.getBackground(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.TRANSLUCENT));
		}

		if (this.iTilesArray == null)
		{
			this.iTilesArray = new BufferedImage[16];
			// Arguments are sheet column then row; entries 3 and 4 take the same source cell.
			this.iTilesArray[0] =  this.getTile(5, 0);
			this.iTilesArray[1] =  this.getTile(0, 0);
			this.iTilesArray[2] =  this.getTile(0, 1);
			this.iTilesArray[3] =  this.getTile(5, 1);
			this.iTilesArray[4] =  this.getTile(5, 1);
			this.iTilesArray[5] =  this.getTile(2, 2);
			this.iTilesArray[6] =  this.getTile(4, 2);
			this.iTilesArray[7] =  this.getTile(0, 5);
			this.iTilesArray[8] =  this.getTile(4, 5);
			this.iTilesArray[9] =  this.getTile(4, 4);
			this.iTilesArray[10] = this.getTile(5, 4);
			this.iTilesArray[11] = this.getTile(6, 4);
			this.iTilesArray[12] = this.getTile(6, 3);
			this.iTilesArray[13] = this.getTile(0, 4);
			this.iTilesArray[14] = this.getTile(5, 5);
			this.iTilesArray[15] = this.getTile(0, 2);
		}
		
		if (this.iTilesArrayTrans == null)
		{
			this.iTilesArrayTrans = new BufferedImage[16];
			this.iTilesArrayTrans[0] =  this.getTile(5, 0, 0.3f);
			this.iTilesArrayTrans[1] =  this.getTile(0, 0, 0.3f);
			this.iTilesArrayTrans[2] =  this.getTile(0, 1, 0.3f);
			this.iTilesArrayTrans[3] =  this.getTile(5, 1, 0.3f);
			this.iTilesArrayTrans[4] =  this.getTile(5, 1, 0.3f);
			this.iTilesArrayTrans[5] =  this.getTile(2, 2, 0.3f);
			this.iTilesArrayTrans[6] =  this.getTile(4, 2, 0.3f);
			this.iTilesArrayTrans[7] =  this.getTile(0, 5, 0.3f);
			this.iTilesArrayTrans[8] =  this.getTile(4, 5, 0.3f);
			this.iTilesArrayTrans[9] =  this.getTile(4, 4, 0.3f);
			this.iTilesArrayTrans[10] = this.getTile(5, 4, 0.3f);
			this.iTilesArrayTrans[11] = this.getTile(6, 4, 0.3f);
			this.iTilesArrayTrans[12] = this.getTile(6, 3, 0.3f);
			this.iTilesArrayTrans[13] = this.getTile(0, 4, 0.3f);
			this.iTilesArrayTrans[14] = this.getTile(5, 5, 0.3f);
			this.iTilesArrayTrans[15] = this.getTile(0, 2, 0.3f);
		}

		if (this.clouds == null)
		{
			// This gives six to ten clouds, each 40–139 pixels wide and 20–29 pixels high.
			int length = ((int) ( Math.random() * 5) + 6);
			this.clouds = new TalbeRelCloud[length];
			for (int i = 0; i < this.clouds.length; i++)
			{
				int width = (int) (Math.random() * 100) + 40;
				int height = (int) (Math.random() * 10) + 20;
				BufferedImage iCloud = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
				iCloud = images.getICloud(iCloud);
				this.clouds[i] = new TalbeRelCloud(iCloud);
			}
		}

		this.tubes = new ArrayList<TalbeRelTube>();
		this.enemies = new ArrayList<ApoEntity>();
		this.canons = new ArrayList<TalbeRelEnemyCanon>();

		this.mouseX = 0;
		this.mouseY = 0;
		this.tile = 1;
		this.bBuild = true;
		this.bTube = false;

		this.aPlayground = new int[this.getWidth() / 16][this.getHeight() / 16];
	}

	/**
	 * With a null level a dialog asks for the file. With a given path, p stays 0, which equals
	 * APPROVE_OPTION, so the path is read without a dialog. The grid and lists are then replaced
	 * by what io returns, and the hud receives the level's time and tools.
	 */
	public void setLoad(String level)
	{
		int p = 0;
		if (level == null)
		{
			p = this.fc.showOpenDialog( this );
		}
		if (p == JFileChooser.APPROVE_OPTION)
		{
			String s = "";
			if (level == null)
			{
				s = this.fc.getSelectedFile().getPath();
			}
			else
			{
				s = level;
			}
			this.io.setLevelName(s);
			this.io.readLevel();
			this.enemies = this.io.getEnemies();
			this.tubes = this.io.getTubes();
			this.canons = this.io.getCanons();
			this.aPlayground = this.io.getAPlayground();
			this.hud.setTime(this.io.getTime());
			this.hud.setATools(this.io.getATools());
		}
	}

	public void setSave()
	{
		int p = this.fc.showSaveDialog( this );
		if (p == JFileChooser.APPROVE_OPTION)
		{
			String s = this.fc.getSelectedFile().getPath();
			// 46 is the '.' character; the file name's own extension is cut and the filter's
			// appended, so "my.levels/a.b.mush" becomes "my.levels/a.b" plus that extension.
			int t = s.lastIndexOf(46);
			if (t > s.lastIndexOf(File.separatorChar))
			{
				s = s.substring(0, t);
			}
			s = s + this.fileFilter.getExtension();

			// Grid, lists, hud time and tools go to io in one setAll call just before writing, so
			// the file gets the editor state at the moment of approval.
			this.io.setAll(this.hud.getTime(), this.aPlayground, this.hud.getATools(), this.enemies, this.canons, this.tubes);
			this.io.writeLevel(s);
		}
	}

	/**
	 * Builds a 32×32 cursor image from the chosen sheet cell with the cell at pixel (48, 64) drawn
	 * over it; the hotspot is the top-left corner.
	 */
	private void setMouseCursor(int x, int y)
	{
		BufferedImage i = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D) i.getGraphics();
		g.drawImage(this.iTiles.getSubimage(x * 16, y * 16, 16, 16), 0, 0, null);
		g.drawImage(this.iTiles.getSubimage(48, 64, 16, 16), 0, 0, null);
		g.dispose();
		this.cursor = Toolkit.getDefaultToolkit().createCustomCursor(i, new Point(0, 0), "Cursor");
		this.setCursor(this.cursor);
	}

	private BufferedImage getTile(int x, int y)
	{
		// getSubimage shares pixels with the sheet rather than copying them.
		return this.iTiles.getSubimage(x * 16, y * 16, 16, 16);
	}

	private BufferedImage getTile(int x, int y, float transparency)
	{
		// The cell is drawn into a fresh 16×16 image through an alpha composite, so the copy is
		// faded by the given opacity; 0.3 keeps 30%.
		BufferedImage i = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = (Graphics2D) i.getGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));
		g.drawImage(this.iTiles.getSubimage(x * 16, y * 16, 16, 16), 0, 0, null);
		g.dispose();
		return i;
	}

	public boolean isBBuild()
	{
		return this.bBuild;
	}

	public void setBBuild(boolean edit)
	{
		this.bBuild = edit;
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * In build mode mouseDragged also calls this, so it runs on every drag step as well as on
	 * presses.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (!this.bBuild)
		{
			int x = e.getX() / 16;
			int y = e.getY() / 16;

			if (x < 0)
			{
				x = 0;
			}
			else if (x >= this.aPlayground[0].length)
			{
				x = this.aPlayground[0].length - 1;
			}

			if (y < 0)
			{
				y = 0;
			}
			else if (y >= this.aPlayground.length)
			{
				y = this.aPlayground.length - 1;
			}

			if (e.getButton() == MouseEvent.BUTTON3)
			{
				// A right press moves the probe to pixel (-16, -16), outside the grid, which
				// normally leaves bSelect false so the hud deselects everything.
				x = -1;
				y = -1;
			}

			boolean bSelect = false;
			int i = 0;
			// Each enemy whose area meets the 5×5 probe is marked and handed to the hud, so with
			// overlaps the hud ends with the last match. The cast requires every entry to be a
			// TalbeRelEnemy.
			while (i < this.enemies.size())
			{
				if (this.enemies.get(i).contains(x * 16, y * 16, 5.0f, 5.0f))
				{
					bSelect = true;
					this.enemies.get(i).setBSelect(true);
					this.hud.setEnemy((TalbeRelEnemy) this.enemies.get(i));
				}
				else
				{
					this.enemies.get(i).setBSelect(false);
				}
				i++;
			}

			i = 0;
			while (i < this.canons.size())
			{
				if (this.canons.get(i).intersects(x * 16, y * 16))
				{
					bSelect = true;
					this.canons.get(i).setBSelect(true);
					this.hud.setCanon(this.canons.get(i));
				}
				else
				{
					this.canons.get(i).setBSelect(false);
				}
				i++;
			}

			// deselectAll runs only when neither loop found a match.
			if (!bSelect)
			{
				this.hud.deselectAll();
			}
		}
		else
		{
			// Java division truncates toward zero, so x from -15 to 15 gives cell 0; the clamp
			// handles the rest, e.g. x = 500 gives 31, which is cut to 29 on a 30-wide grid.
			this.mouseX = e.getX() / 16;
			this.mouseY = e.getY() / 16;

			if (this.mouseX < 0)
			{
				this.mouseX = 0;
			}
			else if (this.mouseX >= this.aPlayground[0].length)
			{
				this.mouseX = this.aPlayground[0].length - 1;
			}

			if (this.mouseY < 0)
			{
				this.mouseY = 0;
			}
			else if (this.mouseY >= this.aPlayground.length)
			{
				this.mouseY = this.aPlayground.length - 1;
			}

			// left press, or a drag that started with the left button, places the selected tile
			if ((e.getButton() == MouseEvent.BUTTON1) || (this.bLeftMouseButton))
			{
				// The tube tile places tubes in two clicks on empty cells: the first starts a tube, the
				// next sets the finish of the last added tube. A drag does not click again.
				if (this.tile == TalbeRelConstants.TUBE)
				{
					// Enemies, canons and tubes can only be placed on empty cells, and an enemy or a
					// canon not where one of its kind already stands.
					if ((this.aPlayground[this.mouseY][this.mouseX] == TalbeRelConstants.EMPTY) && (!this.bLeftMouseButton))
					{
						this.bTube = !this.bTube;
						if (this.bTube)
						{
							// The new tube starts at the clicked cell and uses the image for tile
							// value 16.
							this.tubes.add(new TalbeRelTube(this.iTilesArray[15], this.mouseX * 16, this.mouseY * 16));
						}
						else
						{
							// The second click sets the finish on the newest tube, the one the
							// first click started.
							this.tubes.get(this.tubes.size() - 1).setFinishTube(this.mouseX * 16, this.mouseY * 16);
						}
					}
				}
				else if ((this.tile == TalbeRelConstants.ENEMY_LEFT) || (this.tile == TalbeRelConstants.ENEMY_RIGHT))
				{
					if ((this.aPlayground[this.mouseY][this.mouseX] == TalbeRelConstants.EMPTY) && (this.enemies.stream().noneMatch(enemy -> enemy.contains(this.mouseX * 16, this.mouseY * 16, 5.0f, 5.0f))))
					{
						// vecX is -1 for ENEMY_LEFT and 1 otherwise; each direction takes its own
						// 32×16 image from the sheet.
						float vecX = 1;
						if (this.tile == TalbeRelConstants.ENEMY_LEFT)
						{
							vecX = -1;
							this.enemies.add(new TalbeRelEnemy(this.iTiles.getSubimage(96, 48, 32, 16), this.mouseX * 16, this.mouseY * 16, 2, TalbeRelConstants.ENEMY_WALK_TIME, vecX));
						} 
						else
						{
							this.enemies.add(new TalbeRelEnemy(this.iTiles.getSubimage(0, 64, 32, 16), this.mouseX * 16, this.mouseY * 16, 2, TalbeRelConstants.ENEMY_WALK_TIME, vecX));
						}
					}
				}
				else if (this.tile == TalbeRelConstants.ENEMY_CANON)
				{
					if ((this.aPlayground[this.mouseY][this.mouseX] == TalbeRelConstants.EMPTY) && (this.canons.stream().noneMatch(canon -> canon.intersects(this.mouseX * 16, this.mouseY * 16))))
					{
						// The canon's first image is the tile array entry for the canon's own tile
						// value.
						this.canons.add(new TalbeRelEnemyCanon(this.iTilesArray[this.tile - 1], this.iTiles.getSubimage(96, 80, 32, 16), this.iTiles.getSubimage(80, 32, 48, 16), this.mouseX * 16, this.mouseY * 16, 5000));
					}
				}
				else
				{
					// Any other tile value is written straight into the cell, overwriting what was
					// there.
					this.aPlayground[this.mouseY][this.mouseX] = this.tile;
				}
				// Marks the left button as held, so the following drags take this branch until
				// mouseReleased.
				this.bLeftMouseButton = true;
			}
			else if ((e.getButton() == MouseEvent.BUTTON3) || (!this.bLeftMouseButton))
			{
				// Reached by any press other than left, or by a drag not started with the left
				// button. It clears the cell and removes at most one enemy, one tube and one canon
				// found there, the first match of each.
				this.aPlayground[this.mouseY][this.mouseX] = TalbeRelConstants.EMPTY;
				this.bLeftMouseButton = false;

				for (int i = 0; i < this.enemies.size(); i++)
				{
					if (this.enemies.get(i).contains(this.mouseX * 16, this.mouseY * 16, 5.0f, 5.0f))
					{
						this.enemies.remove(i);
						break;
					}
				}

				for (int i = 0; i < this.tubes.size(); i++)
				{
					if (this.tubes.get(i).intersects(this.mouseX * 16, this.mouseY * 16))
					{
						// Erasing the tube still waiting for its finish ends tube placing.
						if (this.tubes.get(i).getFinishTube() == null)
						{
							this.bTube = false;
						}
						this.tubes.remove(i);
						break;
					}
				}

				for (int i = 0; i < this.canons.size(); i++)
				{
					if (this.canons.get(i).intersects(this.mouseX * 16, this.mouseY * 16))
					{
						this.canons.remove(i);
						break;
					}
				}
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		// Ends left-drag placing, so the next drag or press is judged afresh.
		this.bLeftMouseButton = false;
	}

	public void mouseEntered(MouseEvent e)
	{
		this.mouseX = (e.getX() / 16);
		this.mouseY = (e.getY() / 16);
	}

	public void mouseExited(MouseEvent e)
	{
		// -1 hides the placement preview in render until the pointer returns.
		this.mouseX = -1;
		this.mouseY = -1;
	}

	public void mouseDragged(MouseEvent e)
	{
		// Outside build mode drags are ignored, so selection happens only on presses.
		if (this.bBuild)
		{
			this.mousePressed(e);
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		if (this.bBuild)
		{
			// Tracks the hovered cell for the preview; unlike in mousePressed, it is not clamped.
			this.mouseX = (e.getX() / 16);
			this.mouseY = (e.getY() / 16);

			for (int i = 0; i < this.tubes.size(); i++)
			{
				if (this.tubes.get(i).intersects(this.mouseX * 16, this.mouseY * 16))
				{
					break;
				}
			}
		}
	}

	public void mouseWheelMoved(MouseWheelEvent e)
	{
		if (this.bBuild)
		{
			int wheel = e.getWheelRotation();
			// Scrolling off the tube tile while over the tube still waiting for its finish, the last
			// in the list, drops it and resets tube placing.
			if (this.tile == TalbeRelConstants.TUBE)
			{
				int x = e.getX();
				int y = e.getY();
				for (int i = 0; i < tubes.size(); i++)
				{
					if ((this.tubes.get(i).intersects(x, y)) && (this.tubes.get(i).getFinishTube() == null))
					{
						this.bTube = false;
						this.tubes.remove(this.tubes.size() - 1);
					}
				}
			}
			
			// Steps by the wheel count and jumps to the other end instead of using a modulo: 16 +
			// 1 gives 17, reset to 1; 2 - 3 gives -1, set to 16.
			this.tile = (this.tile + wheel);
			if (this.tile < 1)
			{
				this.tile = 16;
			}
			else if (this.tile > 16)
			{
				this.tile = 1;
			}
			// The hud is passed tile + 7, so tile 1 selects button 8.
			this.hud.setSelectButton(this.tile + 7);
		}
	}

	public void setTile(int tile)
	{
		// There is no range check here; render reads iTilesArrayTrans[tile - 1], so callers must
		// pass 1..16.
		this.tile = tile;
	}

	public void think(int delta)
	{
		for (int i = 0; i < clouds.length; i++)
		{
			// Clouds advance by the fixed WAIT_TIME_THINK, not by delta.
			this.clouds[i].think(TalbeRelConstants.WAIT_TIME_THINK);
		}
	}

	public void render()
	{
		// Drawing happens when Swing handles the repaint, which reaches paintComponent and then
		// render(Graphics2D).
		this.repaint();
	}

	public boolean isRepaint()
	{
		return false;
	}

	public boolean isThink()
	{
		return true;
	}
	
	//==================================================================================================================
	// zum Zeichnen
	//==================================================================================================================
	
	public void paintComponent( Graphics g )
	{
		this.render((Graphics2D) g);
	}
	
	public void render(Graphics2D g)
	{
		// Drawn back to front: background, clouds, grid tiles, enemies, tubes, canons, then the
		// translucent preview, which stays on top.
		g.drawImage(this.iBackground, 0, 0, null);
		for (int i = 0; i < this.clouds.length; i++)
		{
			this.clouds[i].render(g);
		}

		for (int i = 0; i < this.aPlayground.length; i++)
		{
			for (int j = 0; j < this.aPlayground[0].length; j++)
			{
				if (this.aPlayground[i][j] != TalbeRelConstants.EMPTY)
				{
					// A cell value v draws entry v - 1; empty cells draw nothing, so the
					// background shows through.
					g.drawImage(this.iTilesArray[this.aPlayground[i][j] - 1], j * 16, i * 16, null);
					// The start tiles draw a second image in the cell below them.
					if (this.aPlayground[i][j] == TalbeRelConstants.START_GREEN)
					{
						g.drawImage(this.iTiles.getSubimage(0, 48, 16, 16), j * 16, (i + 1) * 16, null);
					}
					else if (this.aPlayground[i][j] == TalbeRelConstants.START_RED)
					{
						g.drawImage(this.iTiles.getSubimage(48, 80, 16, 16), j * 16, (i + 1) * 16, null);
					}
				}
			}
		}
		for (int i = 0; i < enemies.size(); i++)
		{
			enemies.get(i).render(g);
		}
		for (int i = 0; i < this.tubes.size(); i++)
		{
			this.tubes.get(i).render(g);
		}
		for (int i = 0; i < this.canons.size(); i++)
		{
			this.canons.get(i).render(g);
		}
		

		// The preview appears only in build mode while the pointer is inside the component.
		if ((this.bBuild) && (this.mouseX != -1) && (this.mouseY != -1))
		{
			g.drawImage(this.iTilesArrayTrans[this.tile - 1], this.mouseX * 16, this.mouseY * 16, null);
			if (this.tile == TalbeRelConstants.START_GREEN)
			{
				g.drawImage(this.iTiles.getSubimage(0, 48, 16, 16), this.mouseX * 16, (this.mouseY + 1) * 16, null);
			}
			else if (this.tile == TalbeRelConstants.START_RED)
			{
				g.drawImage(this.iTiles.getSubimage(48, 80, 16, 16), this.mouseX * 16, (this.mouseY + 1) * 16, null);
			}
		}
	}
	
}
