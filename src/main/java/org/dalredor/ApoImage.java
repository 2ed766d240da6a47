package org.dalredor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads images from the classpath or from a file.
 */
public class ApoImage {

    /**
     * Reads the image at path: from the file system when bFile, else from the classpath, where a
     * leading slash is optional. A missing or unreadable image gives null.
     */
    public BufferedImage getPic(String path, boolean bFile) {
        try {
            if (bFile) {
                return ImageIO.read(new File(path));
            }
            URL url = ApoImage.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            return (url == null) ? null : ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
    }

}
