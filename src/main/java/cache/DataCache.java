package cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Text cache on disk: one file per key (named by the key's MD5) in a directory; when more than
 * maximum entries are stored, the least recently written ones are deleted.
 */
public class DataCache implements DiskCache<String> {

    private final File dir;
    private final int maximum;

    public DataCache(Context context, int maximum, String path) {
        this.dir = new File(path, getClass().getSimpleName().toLowerCase());
        this.maximum = maximum;
        dir.mkdirs();
    }

    private File file(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    @Override
    public synchronized String get(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, String value) {
        if (key == null || value == null) return;
        dir.mkdirs();
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null || files.length <= maximum) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - maximum; i++) files[i].delete();
    }

    @Override
    public synchronized void remove(String key) {
        file(key).delete();
    }

    @Override
    public synchronized boolean contains(String key) {
        return file(key).exists();
    }

    @Override
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
