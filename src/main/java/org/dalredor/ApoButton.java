package org.dalredor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A button whose image is a strip of three frames: normal, mouse over and pressed. It fires once
 * for a press and a release on it.
 */
public class ApoButton extends ApoEntity {

    private String function;
    private boolean bOver, bPressed;

    public ApoButton(BufferedImage iButton, int x, int y, int width, int height, String function) {
        super(iButton, x, y, width, height);
        this.function = function;
    }

    public String getFunction() {
        return this.function;
    }

    /**
     * Marks a visible button under the point as hovered and clears the mark otherwise.
     */
    public boolean getMove(int x, int y) {
        this.bOver = this.isBVisible() && this.intersects(x, y);
        return this.bOver;
    }

    /**
     * Marks a visible button under the point as pressed and clears the mark otherwise.
     */
    public boolean getPressed(int x, int y) {
        this.bPressed = this.isBVisible() && this.intersects(x, y);
        return this.bPressed;
    }

    /**
     * True only for a visible button that was pressed and is released on it; the pressed mark is
     * cleared, so a button shown in its place while the release is handled does not fire too.
     */
    public boolean getReleased(int x, int y) {
        boolean bReleased = this.bPressed && this.isBVisible() && this.intersects(x, y);
        this.bPressed = false;
        return bReleased;
    }

    @Override
    public void render(Graphics2D g) {
        if (this.isBVisible()) {
            int x = (int) this.getX(), y = (int) this.getY(), w = (int) this.getWidth(), h = (int) this.getHeight();
            int frame = this.bPressed ? 2 : (this.bOver ? 1 : 0);
            g.drawImage(this.getIBackground(), x, y, x + w, y + h, frame * w, 0, frame * w + w, h, null);
        }
    }

}
