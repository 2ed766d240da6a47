package org.dalredor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An entity one frame wide whose image is a strip of frames side by side; it steps to the next
 * frame every time milliseconds, from the last back to the first.
 */
public class ApoAnimation extends ApoEntity {

    private int tiles, frame;
    private long time, curTime;

    public ApoAnimation(BufferedImage iAnimation, int x, int y, int tiles, long time) {
        super(iAnimation, x, y, iAnimation.getWidth() / tiles, iAnimation.getHeight());
        this.tiles = tiles;
        this.time = time;
    }

    /**
     * Also goes back to the first frame.
     */
    @Override
    public void init() {
        super.init();
        this.frame = 0;
        this.curTime = 0;
    }

    public int getTiles() {
        return this.tiles;
    }

    public long getTime() {
        return this.time;
    }

    public int getFrame() {
        return this.frame;
    }

    public long getCurTime() {
        return this.curTime;
    }

    /**
     * Adds time to curTime; once it reaches the frame time that is taken off and the next frame
     * shown. The entity does not move.
     */
    @Override
    public void think(int time) {
        this.curTime += time;
        if (this.curTime >= this.time) {
            this.curTime -= this.time;
            this.frame = (this.frame + 1) % this.tiles;
        }
    }

    @Override
    public void render(Graphics2D g) {
        this.render(g, this.frame);
    }

}
