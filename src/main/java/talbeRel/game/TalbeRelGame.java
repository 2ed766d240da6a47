package talbeRel.game;

import talbeRel.TalbeRelConstants;
import talbeRel.TalbeRelMain;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.dalredor.ApoComponent;
import org.dalredor.ApoImage;

/**
 * This class is container for the hud and ground. Every component will be layd onto this object
 * 
 * <p>Title: TalbeRelGame</p>
 * <p>Description: main component</p>
 */
public class TalbeRelGame extends ApoComponent {
    
    private static final long serialVersionUID = 1L;
    
    /** the ground of the game */
    private TalbeRelGameGround ground;
    /** the hud of the game */
    private TalbeRelGameHud hud;
    /** the game, which shows e.g. the panel */
    private TalbeRelMain game;
    
    public TalbeRelGame() {
        // Without a main object the hud's editor button does nothing, because the hud only calls
        // the editor when the game is not null.
        this(null, new ApoImage().getPic("/images/tiles.png", false));
    }
    
    public TalbeRelGame(TalbeRelMain game, BufferedImage iTiles) {
        super(false, false, TalbeRelConstants.WAIT_TIME, false);
        
        this.game = game;
        
        this.ground = new TalbeRelGameGround(iTiles);
        this.ground.setLocation(0, 0);
        this.ground.setSize(480, 480);
        this.add(this.ground);
        
        this.hud = new TalbeRelGameHud(this, iTiles);
        // The ground fills the left 480x480 area and the hud the 160 pixel strip to its right, so
        // the whole component is 640x480.
        this.hud.setLocation(480, 0);
        this.hud.setSize(160, 480);
        this.add(this.hud);

        // link both components with each other
        this.ground.setHud(this.hud);
        // Both links and both sizes are set before either init runs. The hud builds its background
        // and buttons from its own width and height.
        this.hud.setGround(this.ground);
        this.hud.init();
        this.ground.init();
    }
    
    /**
     * get the game
     * @return TalbeRelMain object of the game
     */
    public TalbeRelMain getGame() {
        return this.game;
    }
    
    @Override
    public void start() {
        this.ground.start();
        this.hud.start();
    }
    
    @Override
    public void stop() {
        this.ground.stop();
        this.hud.stop();
    }

    @Override
    public void init() {}

    @Override
    public void render(Graphics2D g) {}

    @Override
    public void setButtonFunction(String sFunction) {}

    @Override
    public void think(int time) {}

}
