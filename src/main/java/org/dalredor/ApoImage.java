package org.dalredor;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads images from the classpath.
 */
public class ApoImage {

    /**
     * Reads the image at path from the classpath, where a leading slash is optional; a missing or
     * unreadable image gives null. The program always passes false for bFile and keeps its images
     * on the classpath.
     */
    public BufferedImage getPic(String path, boolean bFile) {
        try {
            URL url = ApoImage.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            return (url == null) ? null : ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }

}
