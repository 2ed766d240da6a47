package org.dalredor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one extension.
 */
public class ApoFileFilter extends FileFilter {

    private String extension;

    public ApoFileFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(this.getExtension());
    }

    @Override
    public String getDescription() {
        return "*" + this.getExtension();
    }

    /**
     * The extension with its dot, as it is appended to a saved file, e.g. ".mush".
     */
    public String getExtension() {
        return "." + this.extension;
    }

}
