package org.dalredor;

/**
 * Settings that the engine and the game share.
 */
public class ApoConstants {

    /** This program runs as a desktop application, never as an applet. */
    public static final boolean B_APPLET = false;

}
