package org.dalredor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A sprite on a float rectangle with a velocity and the flags the game reads.
 */
public class ApoEntity {

    private BufferedImage iBackground;
    private float x, y, startX, startY, width, height, vecX, vecY;
    private boolean bVisible, bSelect, bClose, bUse;

    public ApoEntity(BufferedImage iBackground, float x, float y, float width, float height) {
        this.iBackground = iBackground;
        this.startX = x;
        this.startY = y;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bVisible = true;
    }

    /**
     * Puts the entity back where it was created and makes it visible again; the velocities stay.
     */
    public void init() {
        this.x = this.startX;
        this.y = this.startY;
        this.bVisible = true;
    }

    public BufferedImage getIBackground() {
        return this.iBackground;
    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getVecX() {
        return this.vecX;
    }

    public void setVecX(float vecX) {
        this.vecX = vecX;
    }

    public float getVecY() {
        return this.vecY;
    }

    public void setVecY(float vecY) {
        this.vecY = vecY;
    }

    public boolean isBVisible() {
        return this.bVisible;
    }

    public void setBVisible(boolean bVisible) {
        this.bVisible = bVisible;
    }

    public boolean isBSelect() {
        return this.bSelect;
    }

    public void setBSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public boolean isBClose() {
        return this.bClose;
    }

    public void setBClose(boolean bClose) {
        this.bClose = bClose;
    }

    public boolean isBUse() {
        return this.bUse;
    }

    public void setBUse(boolean bUse) {
        this.bUse = bUse;
    }

    /**
     * Does the point lie in the rectangle? The left and top edges count, the right and bottom don't.
     */
    public boolean intersects(float x, float y) {
        return this.getRectangle().contains(x, y);
    }

    /**
     * Do the rectangles overlap? One that only touches an edge, or has no area, does not.
     */
    public boolean intersects(float x, float y, float width, float height) {
        return this.getRectangle().intersects(x, y, width, height);
    }

    public boolean intersects(ApoEntity entity) {
        return this.intersects(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight());
    }

    /**
     * Does the given rectangle lie wholly inside this one?
     */
    public boolean contains(float x, float y, float width, float height) {
        return this.getRectangle().contains(x, y, width, height);
    }

    private Rectangle2D.Float getRectangle() {
        return new Rectangle2D.Float(this.x, this.y, this.width, this.height);
    }

    /**
     * Does nothing here; entities that move themselves override it.
     */
    public void think(int time) {
    }

    public void render(Graphics2D g) {
        this.render(g, 0);
    }

    /**
     * Draws one frame of the image, a strip of frames the entity's width side by side, while
     * visible, framed while selected.
     */
    protected void render(Graphics2D g, int frame) {
        if (this.bVisible) {
            int x = (int) this.x, y = (int) this.y, w = (int) this.width, h = (int) this.height;
            g.drawImage(this.iBackground, x, y, x + w, y + h, frame * w, 0, frame * w + w, h, null);
            if (this.bSelect) {
                g.setColor(Color.RED);
                g.drawRect(x, y, w - 1, h - 1);
            }
        }
    }

}
