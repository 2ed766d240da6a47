package org.dalredor;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The window of the program: shows a splash while the subclass builds its screens in init, then
 * shows the component set there, centred; closing the window ends the program.
 */
public abstract class ApoMain extends JFrame {

    private static final long serialVersionUID = 1L;

    private ApoComponent component;

    /**
     * @param splash classpath path of the splash image
     */
    public ApoMain(String splash) {
        JWindow window = new JWindow();
        window.getContentPane().add(new JLabel(new ImageIcon(new ApoImage().getPic(splash, false))));
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);

        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setResizable(false);
        this.init();
        this.getContentPane().setPreferredSize(this.component.getSize());
        this.pack();
        this.setLocationRelativeTo(null);
        window.dispose();
        this.setVisible(true);
    }

    /**
     * Builds the screens and sets the first one with setComponent.
     */
    public abstract void init();

    /**
     * Shows the component in place of the one before: stops the old one, starts the new one and
     * hands it the keyboard.
     */
    public void setComponent(ApoComponent component) {
        if (this.component != null) {
            this.component.stop();
            this.getContentPane().remove(this.component);
        }
        this.component = component;
        this.getContentPane().add(component);
        this.getContentPane().validate();
        this.getContentPane().repaint();
        component.start();
        // the first part of the shown component that takes keys gets the keyboard
        Component keys = this.getFocusTraversalPolicy().getDefaultComponent(this);
        if (keys != null) {
            keys.requestFocusInWindow();
        }
    }

}
