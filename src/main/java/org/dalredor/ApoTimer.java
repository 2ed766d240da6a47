package org.dalredor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Drives an ApoTimerInterface on the Swing event thread: every period it calls think with the
 * milliseconds since the last tick while isThink is true, then render.
 */
public class ApoTimer implements ActionListener {

    private ApoTimerInterface component;
    private Timer timer;
    private long last;

    public ApoTimer(ApoTimerInterface component, long time) {
        this.component = component;
        this.timer = new Timer((int) time, this);
    }

    /**
     * Starts the ticks; a running timer is left as it is.
     */
    public void start() {
        if (!this.timer.isRunning()) {
            this.last = System.nanoTime();
            this.timer.start();
        }
    }

    public void stop() {
        this.timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
        // Whole milliseconds are handed on; the fraction is kept for the next tick.
        int delta = (int) ((System.nanoTime() - this.last) / 1000000L);
        this.last += delta * 1000000L;
        if (this.component.isThink()) {
            this.component.think(delta);
        }
        this.component.render();
    }

}
