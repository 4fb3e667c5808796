package org.libpag;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for libpag's PAGFile. The native PAG decoder is not rebuilt: Load checks the file's
 * "PAG" signature and keeps its path; the layer tree is not decoded, so the editable images are
 * counted as the PNG images the file holds.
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

    /** Editable image layers: the PNG images embedded in the file (0 when it can't be read). */
    public int numImages() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        int count = 0;
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
            for (int i = 0; i + png.length <= bytes.length; i++) {
                int j = 0;
                while (j < png.length && bytes[i + j] == png[j]) j++;
                if (j == png.length) count++;
            }
        } catch (IOException e) {
            return 0;
        }
        return count;
    }
}
