package org.dalredor;

/**
 * A point with float coordinates.
 */
public class ApoFloatPoint {

    public float x, y;

    public ApoFloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
