package org.libpag;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for libpag's PAGFile. The native PAG decoder is not rebuilt: Load checks the file's
 * "PAG" signature and keeps its path; the layer tree is not decoded, so no editable image layers
 * are known.
 */
public class PAGFile extends PAGComposition {
    private final String path;

    private PAGFile(String path) {
        super(0, 0);
        this.path = path;
    }

    /** Returns null when the file is missing or not a PAG file, as the real Load does. */
    public static PAGFile Load(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] magic = new byte[3];
            if (in.read(magic) != 3 || magic[0] != 'P' || magic[1] != 'A' || magic[2] != 'G') {
                return null;
            }
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    /** Editable image layers; none are known without the decoder. */
    public int numImages() {
        return 0;
    }
}
