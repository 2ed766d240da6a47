package talbeRel;

import talbeRel.editor.TalbeRelEditor;
import talbeRel.game.TalbeRelGame;

import java.awt.image.BufferedImage;

import org.dalredor.ApoImage;
import org.dalredor.ApoMain;

/**
 * Application frame holding the game and the level editor. Both share one tile sheet, and the
 * frame switches which one is shown.
 */
public class TalbeRelMain extends ApoMain {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/** der Editor und die Basisklasse des Spieles */
	private TalbeRelEditor editor;
	private TalbeRelGame game;
	
	public TalbeRelMain( final String splashScreen ) {
		super(splashScreen);
	}

	@Override
	public void init() {
		setTitle( "=== TalbeRel ===" );
		
		ApoImage image = new ApoImage();
		BufferedImage iTiles = image.getPic("/images/tiles.png", false);
		
		// Editor und Spiel werden erzeugt, mit der richtigen Groesse versehen und das Spiel auf dem Frame dargestellt
		this.editor = new TalbeRelEditor(this, iTiles);
		this.editor.setSize( 640, 480 );
		this.game = new TalbeRelGame(this, iTiles);
		this.game.setSize( 640, 480 );
		super.setComponent( this.game );
		// The window icon comes from the same tile cell that the start screen shows first.
		setIconImage( iTiles.getSubimage(96, 0, 16, 16) );
	}
	
	/**
	 * These swap the displayed component but keep both instances alive.
	 */
	public void setGame() { super.setComponent( this.game ); }
	public void setEditor() { super.setComponent( this.editor ); }
	
	/**
	 * MAIN-Methode
	 * @param args
	 */
	public static void main( final String[] args ) {
		new TalbeRelMain("images/logo.png");
	}

}
