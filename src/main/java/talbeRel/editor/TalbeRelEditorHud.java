/*
 * Draws and drives the side panel of the level editor. It switches between a build mode, where one
 * of sixteen tile types is chosen and passed to the ground, and a settings mode, where the level
 * time, six tool counts and the properties of a selected enemy or cannon are stepped up and down.
 * Buttons are identified by their index in one array and dispatched on release by their text, so
 * setBuild, setSelectButton, setEnemyButton and the tile number sent to the ground all depend on
 * the order that init builds them in. init must run once the component has a size and before any
 * mouse event or paint, and setGround must be called before the mode, load, save or tile buttons
 * are used.
 */
package talbeRel.editor;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelImages;
import talbeRel.entities.TalbeRelEnemy;
import talbeRel.entities.TalbeRelEnemyCanon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;

import javax.swing.JComponent;

import org.dalredor.ApoButton;
import org.dalredor.ApoTimerInterface;

/**
 * Listens to its own mouse events, registered in the constructor; of the timer-interface methods,
 * think does nothing and render only requests a repaint.
 */
public class TalbeRelEditorHud extends JComponent implements ApoTimerInterface, MouseListener, MouseMotionListener{

    private static final long serialVersionUID = 1L;

    /**
     * Owner editor, used to switch to the game and to turn its think flag off and on around load
     * and save.
     */
    private TalbeRelEditor editor;

    /**
     * Panel images are built once in init and sized from the component; iTiles is the tile sheet
     * whose 16x16 cells give the tile button icons.
     */
    private BufferedImage iBackground, iTiles, iSetting, iEnemy;

    /**
     * Holds 42 buttons whose index is their identity: 0 to 7 are menu and mode buttons, 8 to 23
     * are tile choices, 24 to 27 are enemy property arrows, 28 to 39 are plus/minus pairs for the
     * six tools, and 40 and 41 set the level time.
     */
    private ApoButton[] buttons;

    /**
     * Null until setGround is called, and mode switches, load, save and tile picks all dereference
     * it.
     */
    private TalbeRelEditorGround ground;

    /**
     * At most one of enemy and canon is non-null; whichever is set decides what the four property
     * arrows change and what the settings panel shows.
     */
    private TalbeRelEnemy enemy;
    private TalbeRelEnemyCanon canon;

    /**
     * Reset to 180 by init and kept between 20 and 600 by the TimeUp and TimeDown buttons.
     */
    private int time;

    // Anzahl je Werkzeug, begrenzt auf 0 bis 50
    private int[] aTools;


    /**
     * Only stores references and registers listeners; buttons stay null until init, so a mouse
     * event or paint before init fails on the array.
     */
    public TalbeRelEditorHud(TalbeRelEditor editor, BufferedImage iTiles){
	super();

	this.editor = editor;
	this.iTiles = iTiles;

	this.addMouseListener( this );
	this.addMouseMotionListener( this );
    }

    public void init(){
	// Images and buttons are built only on the first call; later calls keep them with their
	// current visibility and selection and only reset the values at the end.
	if ((iBackground == null) ){
	    TalbeRelImages images = new TalbeRelImages();
	    // All panel images are sized from the component's current width and height, so init has to
	    // run after layout; the settings and enemy panels are 20 pixels narrower to fit the
	    // 10-pixel margin where render draws them.
	    this.iBackground = images.getHudBackgroundEditor( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.TRANSLUCENT) );
	    this.iSetting = images.getHudBackgroundSettings( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth()-20, 195, Transparency.TRANSLUCENT), this.iTiles );
	    this.iEnemy = images.getHudBackgroundEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(this.getWidth()-20, 80, Transparency.TRANSLUCENT) );

	    // The length is fixed at 42 and every slot is filled below; setBuild's second loop runs to
	    // buttons.length, so a button appended after 41 would join the settings-mode group.
	    this.buttons = new ApoButton[42];

	    int width = 70, height = 30;
	    String text = "Quit";
	    BufferedImage iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    // Quit and Save sit in the bottom right corner and Game and Load in the bottom left, 35
	    // pixels apart vertically; each canvas above is three button widths wide while the button
	    // itself gets its single width.
	    this.buttons[0] = new ApoButton( iButton, this.getWidth()-width-5, this.getHeight()-height-5, width, height, text );

	    width = 70; height = 30;
	    text = "Game";
	    iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[1] = new ApoButton( iButton, 5, this.getHeight()-height-5, width, height, text );
	    
	    width = 70; height = 30;
	    text = "Load";
	    iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[2] = new ApoButton( iButton, 5, this.getHeight()-height-40, width, height, text );
	    
	    width = 70; height = 30;
	    text = "Save";
	    iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[3] = new ApoButton( iButton, this.getWidth()-width-5, this.getHeight()-height-40, width, height, text );

	    width = 75; height = 30;
	    text = "Build";
	    iButton = images.getButtonAbove( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[4] = new ApoButton( iButton, 5, 10, width, height, text );
	    // Build and Settings share the top row and swap visibility; the panel starts in build mode
	    // with only Settings showing.
	    this.buttons[4].setBVisible( false );

	    width = 75; height = 30;
	    text = "Settings";
	    iButton = images.getButtonAbove( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[5] = new ApoButton( iButton, this.getWidth()-width-5, 10, width, height, text );

	    width = 150; height = 30;
	    text = "Window";
	    iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[6] = new ApoButton( iButton, 5, this.getHeight()-height-75, width, height, text );
	    // Window and Fullscreen occupy the same spot and both start hidden; clicking one hides it
	    // and shows the other.
	    this.buttons[6].setBVisible( false );

	    width = 150; height = 30;
	    text = "Fullscreen";
	    iButton = images.getButton( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), text );
	    this.buttons[7] = new ApoButton( iButton, 5, this.getHeight()-height-75, width, height, text );
	    this.buttons[7].setBVisible( false );

	    width = 70; height = 35;
	    text = "Wall";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(80, 0, 16, 16), text );
	    // Tile buttons are laid out in two columns at x 10 and 80 with 35-pixel rows from y 50;
	    // their order must match the ground's tile numbers, since mouseReleased passes the index
	    // minus 7.
	    this.buttons[8] = new ApoButton( iButton, 10, 50, width, height, text );
	    // Wall is the initially outlined tile; the ground is not told of any tile until a tile
	    // button is released.
	    this.buttons[8].setBSelect( true );
	    
	    width = 70; height = 35;
	    text = "Breakable";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 0, 16, 16), text );
	    this.buttons[9] = new ApoButton( iButton, 80, 50, width, height, text );

	    width = 70; height = 35;
	    text = "JumpWall";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 16, 16, 16), text );
	    this.buttons[10] = new ApoButton( iButton, 10, 85, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Start G";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(80, 16, 16, 16), text );
	    this.buttons[11] = new ApoButton( iButton, 80, 85, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Start R";
	    // Start R uses the same tile cell as Start G, so the two buttons differ only by their
	    // text.
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(80, 16, 16, 16), text );
	    this.buttons[12] = new ApoButton( iButton, 10, 120, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Finish G";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(32, 32, 16, 16), text );
	    this.buttons[13] = new ApoButton( iButton, 80, 120, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Finish R";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(64, 32, 16, 16), text );
	    this.buttons[14] = new ApoButton( iButton, 10, 155, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Key";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 80, 16, 16), text );
	    this.buttons[15] = new ApoButton( iButton, 80, 155, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Keyhole";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(64, 80, 16, 16), text );
	    this.buttons[16] = new ApoButton( iButton, 10, 190, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Trampoline";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(64, 64, 16, 16), text );
	    this.buttons[17] = new ApoButton( iButton, 80, 190, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Jump Right";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(80, 64, 16, 16), text );
	    this.buttons[18] = new ApoButton( iButton, 10, 225, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Jump Left";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(96, 64, 16, 16), text );
	    this.buttons[19] = new ApoButton( iButton, 80, 225, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Enemy Left";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(96, 48, 16, 16), text );
	    this.buttons[20] = new ApoButton( iButton, 10, 260, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Enemy Right";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 64, 16, 16), text );
	    this.buttons[21] = new ApoButton( iButton, 80, 260, width, height, text );
	    
	    width = 70; height = 35;
	    text = "Canon";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(80, 80, 16, 16), text );
	    this.buttons[22] = new ApoButton( iButton, 10, 295, width, height, text );

	    width = 70; height = 35;
	    text = "Tube";
	    iButton = images.getButtonTile( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 32, 16, 16), text );
	    this.buttons[23] = new ApoButton( iButton, 80, 295, width, height, text );

	    // Enemies

	    // Enemy 1
	    // Oben
	    width = 20; height = 20;
	    text = "FirstUp";
	    iButton = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 48, 16, 16), false );
	    // Property arrows 24 to 27 sit over the enemy panel drawn at y 245, with plus arrows at x
	    // 130 and minus arrows at x 80, the same columns as the tool and time arrows.
	    this.buttons[24] = new ApoButton( iButton, 130, 277, width, height, text );
	    this.buttons[24].setBVisible( false );
	    // Unten
	    width = 20; height = 20;
	    text = "FirstDown";
	    iButton = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(48, 80, 16, 16), true );
	    this.buttons[25] = new ApoButton( iButton, 80, 277, width, height, text );
	    this.buttons[25].setBVisible( false );

	    // Enemy 2
	    // Oben
	    width = 20; height = 20;
	    text = "SecondUp";
	    iButton = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 48, 16, 16), false );
	    this.buttons[26] = new ApoButton( iButton, 130, 297, width, height, text );
	    this.buttons[26].setBVisible( false );
	    // Unten
	    width = 20; height = 20;
	    text = "SecondDown";
	    iButton = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(48, 80, 16, 16), true );
	    this.buttons[27] = new ApoButton( iButton, 80, 297, width, height, text );
	    this.buttons[27].setBVisible( false );

	    // Tools
	    // Eisblock +
	    width = 20; height = 20;
	    text = "IceBlockUp";
	    // One up and one down arrow image is made here and shared by all buttons 28 to 41.
	    BufferedImage iArrowUp = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(0, 48, 16, 16), false );
	    // Tool arrow rows start at y 55 and step 25 pixels, the spacing render uses for the counts
	    // (baseline 70 + 25*i), so each tool's arrows line up with its number.
	    this.buttons[28] = new ApoButton( iArrowUp, 130, 55, width, height, text );
	    this.buttons[28].setBVisible( false );
	    // Eisblock -
	    text = "IceBlockDown";
	    BufferedImage iArrowDown = images.getButtonEnemy( GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(width*3, height, Transparency.TRANSLUCENT), this.iTiles.getSubimage(48, 80, 16, 16), true );
	    this.buttons[29] = new ApoButton( iArrowDown, 80, 55, width, height, text );
	    this.buttons[29].setBVisible( false );
	    // Turtle +
	    text = "TurtleUp";
	    this.buttons[30] = new ApoButton( iArrowUp, 130, 80, width, height, text );
	    this.buttons[30].setBVisible( false );
	    // Turtle -
	    text = "TurtleDown";
	    this.buttons[31] = new ApoButton( iArrowDown, 80, 80, width, height, text );
	    this.buttons[31].setBVisible( false );
	    // Trampolin +
	    text = "TrampUp";
	    this.buttons[32] = new ApoButton( iArrowUp, 130, 105, width, height, text );
	    this.buttons[32].setBVisible( false );
	    // Trampolin -
	    text = "TrampDown";
	    this.buttons[33] = new ApoButton( iArrowDown, 80, 105, width, height, text );
	    this.buttons[33].setBVisible( false );
	    // JumpLeft +
	    text = "JumpLeftUp";
	    this.buttons[34] = new ApoButton( iArrowUp, 130, 130, width, height, text );
	    this.buttons[34].setBVisible( false );
	    // JumpLeft -
	    text = "JumpLeftDown";
	    this.buttons[35] = new ApoButton( iArrowDown, 80, 130, width, height, text );
	    this.buttons[35].setBVisible( false );
	    // JumpRight +
	    text = "JumpRightUp";
	    this.buttons[36] = new ApoButton( iArrowUp, 130, 155, width, height, text );
	    this.buttons[36].setBVisible( false );
	    // JumpRight -
	    text = "JumpRightDown";
	    this.buttons[37] = new ApoButton( iArrowDown, 80, 155, width, height, text );
	    this.buttons[37].setBVisible( false );
	    // Tube +
	    text = "TubeUp";
	    this.buttons[38] = new ApoButton( iArrowUp, 130, 180, width, height, text );
	    this.buttons[38].setBVisible( false );
	    // Tube -
	    text = "TubeDown";
	    this.buttons[39] = new ApoButton( iArrowDown, 80, 180, width, height, text );
	    this.buttons[39].setBVisible( false );

	    // Time
	    // Oben
	    text = "TimeUp";
	    // Time arrows sit at y 215, with the value drawn at baseline 230 between them.
	    this.buttons[40] = new ApoButton( iArrowUp, 130, 215, width, height, text );
	    this.buttons[40].setBVisible( false );
	    // Unten
	    text = "TimeDown";
	    this.buttons[41] = new ApoButton( iArrowDown, 80, 215, width, height, text );
	    this.buttons[41].setBVisible( false );
	}
	// These resets run on every init call, dropping the held entity without clearing its own
	// select flag and leaving button visibility and selection untouched.
	this.enemy = null;
	this.canon = null;

	this.time = 180;

	// Six counts, indexed as the release dispatch uses them: 0 IceBlock, 1 Turtle, 2 Tramp, 3
	// JumpLeft, 4 JumpRight, 5 Tube; all start at 0.
	this.aTools = new int[6];
    }

    public TalbeRelEditorGround getGround(){
	return this.ground;
    }

    public void setGround( TalbeRelEditorGround ground ){
	this.ground = ground;
    }

    /**
     * Returns the live array, so a caller's writes change what render shows and what changeTool
     * clamps next.
     */
    public int[] getATools(){
	return this.aTools;
    }

    /**
     * Replaces the array without clamping; changeTool indexes up to 5, so a shorter array fails on
     * those buttons, and render draws one number per element.
     */
    public void setATools( int[] aTools ){
	this.aTools = aTools;
    }

    public int getTime(){
	return this.time;
    }

    /**
     * Takes the value as given; the 20 to 600 range is enforced only by the time buttons.
     */
    public void setTime( int time ){
	this.time = time;
    }

    public void mouseClicked( MouseEvent e ){
    }

    /**
     * Stops at the first button that reports a press, so if overlapping buttons such as Window and
     * Fullscreen both report, the lower index takes it.
     */
    public void mousePressed( MouseEvent e ){
	int x = e.getX(), y = e.getY();
	for( int i = 0; i < this.buttons.length; i++ ){
	    if (this.buttons[i].getPressed( x, y )) break;
	}
    }

    public void mouseReleased( MouseEvent e ){
	int x = e.getX(), y = e.getY();
	// Unlike mousePressed this loop does not stop, so every button is asked, and each one
	// reporting a release is dispatched by its text, not its index.
	for( int i = 0; i < this.buttons.length; i++ ){
	    if (this.buttons[i].getReleased( x, y )){
		String function = this.buttons[i].getFunction();
		if ("Quit".equals( function )){
		    // Ends the JVM at once with status 1.
		    System.exit( 1 );
		} else if ("Game".equals( function )){
		    this.editor.setGame();
		} else if ("Settings".equals( function )){
		    // Swaps the top buttons and enters settings mode, which hides the tile buttons and
		    // shows the tool and time arrows.
		    this.buttons[5].setBVisible( false );
		    this.buttons[4].setBVisible( true );
		    this.setBuild( false );
		} else if ("Build".equals( function )){
		    this.buttons[5].setBVisible( true );
		    this.buttons[4].setBVisible( false );
		    this.setBuild( true );
		} else if ("Load".equals( function )){
		    // The editor's think flag is switched off while the ground loads, with null as the
		    // argument, and switched back on afterwards; Save below follows the same pattern.
		    this.editor.setThink( false );
		    this.ground.setLoad( null );
		    this.editor.setThink( true );
		} else if ("Save".equals( function )){
		    this.editor.setThink( false );
		    this.ground.setSave();
		    this.editor.setThink( true );
		} else if ("Window".equals( function )){
		    // Only the two buttons swap here; nothing else changes.
		    this.buttons[6].setBVisible( false );
		    this.buttons[7].setBVisible( true );
		} else if ("Fullscreen".equals( function )){
		    this.buttons[6].setBVisible( true );
		    this.buttons[7].setBVisible( false );
		    
		} else if ("FirstUp".equals( function )){
		    // The enemy is checked first, though setEnemy and setCanon keep only one of the two
		    // set; the speed steps up by 0.1.
		    if (this.enemy != null){
			// getRound removes float noise: 0.3f + 0.1f is 0.4000000059604645 as a double, and
			// rounding to one decimal gives 0.4.
			this.enemy.setVecX( this.getRound( this.enemy.getVecX()+0.1f, 1 ) );
		    } else if (this.canon != null){
			this.canon.setVecX( this.getRound( this.canon.getVecX()+0.1f, 1 ) );
		    }
		    
		} else if ("FirstDown".equals( function )){
		    if (this.enemy != null){
			// Rounds to three decimals instead of one; for example 0.4f - 0.1f rounds to 0.300,
			// shown as 0.3, and nothing here stops the speed from going below zero.
			this.enemy.setVecX( this.getRound( this.enemy.getVecX()-0.1f, 3 ) );
		    } else if (this.canon != null){
			this.canon.setVecX( this.getRound( this.canon.getVecX()-0.1f, 3 ) );
		    }
		    
		} else if ("SecondUp".equals( function )){
		    if (this.enemy != null){
			// For an enemy both Second arrows do the same thing: they flip its fall flag.
			this.enemy.setBFall( !this.enemy.isBFall() );
		    } else if (this.canon != null){
			// For a cannon the Second arrows change its shot time by 100 in either direction, with
			// no bound checked here.
			this.canon.setTime( this.canon.getTime()+100 );
		    }
		    
		} else if ("SecondDown".equals( function )){
		    if (this.enemy != null){
			this.enemy.setBFall( !this.enemy.isBFall() );
		    } else if (this.canon != null){
			this.canon.setTime( this.canon.getTime()-100 );
		    }
		} else if ("TimeUp".equals( function )){
		    // Steps by one per release and clamps at the top, so 600 + 1 = 601 is set back to 600.
		    this.time++;
		    if (this.time > 600){
			this.time = 600;
		    }
		} else if ("TimeDown".equals( function )){
		    // Clamped at the bottom, so 20 - 1 becomes 20 again.
		    this.time--;
		    if (this.time < 20){
			this.time = 20;
		    }
		} else if ("IceBlockUp".equals( function )){
		    this.changeTool( 0, 1 );
		} else if ("IceBlockDown".equals( function )){
		    this.changeTool( 0, -1 );
		} else if ("TurtleUp".equals( function )){
		    this.changeTool( 1, 1 );
		} else if ("TurtleDown".equals( function )){
		    this.changeTool( 1, -1 );
		} else if ("TrampUp".equals( function )){
		    this.changeTool( 2, 1 );
		} else if ("TrampDown".equals( function )){
		    this.changeTool( 2, -1 );
		} else if ("JumpLeftUp".equals( function )){
		    this.changeTool( 3, 1 );
		} else if ("JumpLeftDown".equals( function )){
		    this.changeTool( 3, -1 );
		} else if ("JumpRightUp".equals( function )){
		    this.changeTool( 4, 1 );
		} else if ("JumpRightDown".equals( function )){
		    this.changeTool( 4, -1 );
		} else if ("TubeUp".equals( function )){
		    this.changeTool( 5, 1 );
		} else if ("TubeDown".equals( function )){
		    this.changeTool( 5, -1 );
		    
		} else if ("Wall".equals( function ) || "Breakable".equals( function ) || "JumpWall".equals( function ) || "Start G".equals( function ) || "Start R".equals( function ) || "Finish G".equals( function ) || "Finish R".equals( function ) || "Key".equals( function ) || "Keyhole".equals( function ) || "Trampoline".equals( function ) || "Jump Left".equals( function ) || "Jump Right".equals( function ) || "Enemy Left".equals( function ) || "Enemy Right".equals( function ) || "Canon".equals( function ) || "Tube".equals( function )){
		    // Only tile buttons reach this branch, at indices 8 to 23; the outline moves to the
		    // released button and the ground gets the index minus 7, so Wall (8) is tile 1 and
		    // Tube (23) is tile 16.
		    this.setSelectButton( i );
		    this.ground.setTile( i-7 );
		}
	    }
	}
    }

    /**
     * Adds plus to one count and clamps it to 0..50, so 50 + 1 is set back to 50 and 0 - 1 back to
     * 0; with the six-element array from init, tool must be 0 to 5.
     */
    private void changeTool( int tool, int plus ){
	this.aTools[tool] += plus;
	if (this.aTools[tool] < 0){
	    this.aTools[tool] = 0;
	} else if (this.aTools[tool] > 50){
	    this.aTools[tool] = 50;
	}
    }

    /**
     * Rounds half up to comma decimal places with a BigDecimal built from the float's exact binary
     * value, then converts back to the nearest float; for example 0.25f with comma 1 gives 0.3.
     */
    private float getRound( float value, int comma ){
        BigDecimal bd = new BigDecimal( value );
        bd = bd.setScale( comma, BigDecimal.ROUND_HALF_UP );
	return bd.floatValue();
       }

    /**
     * Switches modes by visibility alone: true shows tile buttons 8 to 23 and hides 28 to 41, and
     * false does the reverse, after first telling the ground the mode; render reads button 8's
     * visibility as the mode flag.
     */
    public void setBuild( boolean bBuild ){
	this.ground.setBBuild( bBuild );
	
	for( int i = 8; i < 24; i++ ){
	    this.buttons[i].setBVisible( bBuild );
	}
	for( int i = 28; i < this.buttons.length; i++ ){
	    this.buttons[i].setBVisible( !bBuild );
	}
	// Also hides the four enemy arrows and drops any held enemy or cannon, so a mode switch in
	// either direction clears the selection.
	this.deselectAll();
    }

    /**
     * Outlines exactly the given tile button and clears the others; a value outside 8 to 23 clears
     * them all.
     */
    public void setSelectButton( int button ){
	for( int i = 8; i < 24; i++ ){
	    if (i != button){
		this.buttons[i].setBSelect( false );
	    } else {
		this.buttons[i].setBSelect( true );
	    }
	}
    }

    /**
     * Affects only the four enemy property arrows, 24 to 27.
     */
    private void setEnemyButton( boolean bVisible ){
	for( int i = 24; i < 28; i++ ){
	    this.buttons[i].setBVisible( bVisible );
	}
    }

    /**
     * Entering and leaving are handled as moves, so the buttons are asked about the new position
     * when the cursor crosses the panel's edge.
     */
    public void mouseEntered( MouseEvent e ){
	this.mouseMoved( e );
    }

    public void mouseExited( MouseEvent e ){
	this.mouseMoved( e );
    }

    /**
     * Drags are ignored, so no button hears about movement while a mouse button is held.
     */
    public void mouseDragged( MouseEvent e ){
    }

    public void mouseMoved( MouseEvent e ){
	int x = e.getX(), y = e.getY();
	// Stops at the first button that reports the move, so later buttons are not asked for that
	// event.
	for( int i = 0; i < this.buttons.length; i++ ){
	    if (this.buttons[i].getMove( x, y )) break;
	}
    }

    /**
     * Replaces any held enemy with the cannon and shows the property arrows; unlike deselectAll,
     * it leaves the previously held entity's select flag as it was.
     */
    public void setCanon( TalbeRelEnemyCanon canon ){
	this.canon = canon;
	this.enemy = null;
	this.setEnemyButton( true );
    }

    public void setEnemy( TalbeRelEnemy enemy ){
	this.canon = null;
	this.enemy = enemy;
	this.setEnemyButton( true );
    }

    /**
     * Hides the arrows, clears the held entity's own select flag and then drops the reference;
     * with nothing held, only the arrows are hidden.
     */
    public void deselectAll(){
	this.setEnemyButton( false );

	if (this.canon != null){
	    this.canon.setBSelect( false );
	}
	this.canon = null;
	if (this.enemy != null){
	    this.enemy.setBSelect( false );
	}
	this.enemy = null;
    }

    /**
     * No per-tick work is done here; the panel changes only through mouse events and setters.
     */
    public void think( int delta ){
    }

    /**
     * Only asks Swing for a repaint; the drawing happens in paintComponent.
     */
    public void render(){
	this.repaint();
    }

    public boolean isThink(){
	return false;
    }

    @Override
    public void paintComponent( Graphics g ){
	// Delegates to render(Graphics2D), relying on Swing's painting graphics being a Graphics2D.
	this.render( (Graphics2D )g );
    }
    
    public void render( Graphics2D g ){
	g.drawImage( this.iBackground, 0, 0, null );
	// A hidden button 8 means settings mode, so the settings panel, tool counts and time are
	// drawn.
	if (!this.buttons[8].isBVisible()){
	    g.drawImage( this.iSetting, 10, 45, null );

	    g.setColor( Color.white );
	    g.setFont( TalbeRelConstants.FONTBUTTONTILE );
	    for( int i = 0; i < this.aTools.length; i++ ){
		String s = Integer.toString( this.aTools[i] );
		int w = g.getFontMetrics().stringWidth( s );
		// Each count is centred on x 112, in the gap between the minus arrows (x 80 to 100) and
		// the plus arrows (x 130 to 150); for example, a 10-pixel-wide string starts at x 107.
		g.drawString( s, 112-w/2, 70+i*25 );
	    }
	    String s = Integer.toString( this.time );
	    int w = g.getFontMetrics().stringWidth( s );
	    g.drawString( s, 112-w/2, 230 );

	    if (this.enemy != null){
		g.drawImage( this.iEnemy, 10, 245, null );

		// Shows the top-left 16x16 cell of the enemy's image, centred horizontally by subtracting
		// half of 16.
		g.drawImage( this.enemy.getIBackground().getSubimage(0, 0, 16, 16), this.getWidth()/2-8, 250, null );

		g.drawString( "Speed", 15, 290 );
		s = Float.toString( this.enemy.getVecX() );
		w = g.getFontMetrics().stringWidth( s );
		// Values are centred on x 115 beside their labels at x 15, on baselines inside the arrow
		// rows at y 277 and 297.
		g.drawString( s, 115-w/2, 290 );
		g.drawString( "Fall", 15, 310 );
		s = Boolean.toString( this.enemy.isBFall() );
		w = g.getFontMetrics().stringWidth( s );
		g.drawString( s, 115-w/2, 310 );
	    } else if (this.canon != null){
		g.drawImage( this.iEnemy, 10, 245, null );

		// The cannon image is drawn whole and centred using its own width.
		g.drawImage( this.canon.getIBackground(), this.getWidth()/2-this.canon.getIBackground().getWidth()/2, 250, null );

		g.drawString( "Speed", 15, 290 );
		s = Float.toString( this.canon.getVecX() );
		w = g.getFontMetrics().stringWidth( s );
		g.drawString( s, 115-w/2, 290 );
		g.drawString( "TimeShoot", 15, 310 );
		s = Integer.toString( this.canon.getTime() );
		w = g.getFontMetrics().stringWidth( s );
		g.drawString( s, 115-w/2, 310 );
	    }
	}
	// Buttons are drawn after the panels so they sit on top; a visible, selected button gets a red
	// rounded outline kept one pixel inside its bounds, and after setSelectButton that is at most
	// one tile button.
	for( int i = 0; i < this.buttons.length; i++ ){
	    this.buttons[i].render( g );
	    if ((this.buttons[i].isBVisible()) && (this.buttons[i].isBSelect())){
		g.setColor( Color.red );
		g.drawRoundRect( (int )this.buttons[i].getX(), (int )this.buttons[i].getY(), (int )this.buttons[i].getWidth()-1, (int )this.buttons[i].getHeight()-1, 20, 20 );
	    }
	}
    }

    public boolean isRepaint(){
	return false;
    }

}
