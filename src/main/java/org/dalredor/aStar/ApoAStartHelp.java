/*
 * Holds the bookkeeping for one grid point in an A* style search: the point, its predecessor, a
 * closed flag, the cost so far and an estimated remaining cost, which getCompleteCost adds
 * together.
 */
package org.dalredor.aStar;

import java.awt.Point;

public class ApoAStartHelp {

    private Point previous, my;
    private boolean bClosed;
    private float exCost, cost;

    public ApoAStartHelp(Point my) {
        this.my = my;
        this.cost = 0f;
        // Stays -1 until exCostCalculation or setExCost runs, so getCompleteCost before that
        // returns cost minus one.
        this.exCost = -1f;
        // No predecessor is held as the point (-1, -1), not null.
        this.previous = new Point(-1, -1);
        this.bClosed = false;
    }

    protected float getCost() {
        return this.cost;
    }

    protected void setCost(float cost) {
        this.cost = cost;
    }

    protected float getExCost() {
        return this.exCost;
    }

    protected void setExCost(float cost) {
        this.exCost = cost;
    }

    /**
     * Estimates the remaining cost from this point to the given finish point.
     */
    protected void exCostCalculation(Point p2, boolean bEightDirection) {
        // For my (0,0) and p2 (3,4), true gives 7; false gives sqrt(7), about 2.65.
        if (bEightDirection) {
            this.exCost = Math.abs(this.my.x-p2.x)+Math.abs(this.my.y-p2.y);
        } else {
            this.exCost = (float) Math.sqrt(Math.abs(this.my.x-p2.x)+Math.abs(this.my.y-p2.y));
        }
    }

    protected Point getPrevious() {
        return this.previous;
    }

    protected void setPrevious(Point previous) {
        this.previous = previous;
    }

    protected Point getPoint() {
        return this.my;
    }

    protected boolean isBClosed() {
        return this.bClosed;
    }

    protected void setBClosed(boolean b) {
        this.bClosed = b;
    }

    protected float getCompleteCost() {
        return this.cost+this.exCost;
    }

}
