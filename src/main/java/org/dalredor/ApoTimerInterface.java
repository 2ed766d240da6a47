package org.dalredor;

/**
 * What an ApoTimer drives: think with the elapsed milliseconds, then render.
 */
public interface ApoTimerInterface {

    void think(int delta);

    void render();

    boolean isThink();

}
