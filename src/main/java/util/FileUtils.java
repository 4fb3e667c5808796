package util;

import java.io.File;
import java.io.IOException;

/** The file helpers of app.util.FileUtils, plus creating an empty file. */
public class FileUtils extends app.util.FileUtils {

    /** Creates the file (and its parent directories) when it does not exist yet. */
    public static boolean createFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) return true;
            File parent = file.getParentFile();
            if (parent != null) ensureDirectory(parent.getAbsolutePath());
            return file.createNewFile();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
