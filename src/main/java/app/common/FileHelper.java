package app.common;

import java.io.File;

/** File checks. */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
