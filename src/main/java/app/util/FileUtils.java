/*
 * Wraps file reads and writes in methods that never throw. Readers go through Okio buffered
 * sources and return null on failure. Writers create missing parent directories and files before
 * writing through an Okio sink. The stream-copy helpers close what they are given via
 * closeQuietly. Errors are printed with printStackTrace and otherwise swallowed, so callers must
 * check the return value or the file itself. writeString goes through writeBytes, and
 * readTextFromPath goes through readFileText.
 */
package app.util;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 文件读写工具类
 */
public class FileUtils {

    /**
     * 保证一个路径必定是一个有效目录
     */
    public static void ensureDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        try {
            // The results of mkdirs are not checked, so a failed creation leaves no trace. A path
            // that already exists is left as it is, even if it is a regular file.
            File imageDir = new File(dirPath);
            if (!imageDir.exists()) {
                // 创建目录(包括不存在的父目录)并设置读写权限
                imageDir.mkdirs();
                imageDir.setWritable(true);
                imageDir.setReadable(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // 读取完成后会关闭传入的流
    public static byte[] readBytes(InputStream is) {
        // Reads the stream to its end into memory. Because the return sits in finally, any
        // Throwable from reading is discarded and null is returned in that case.
        byte[] b = null;
        BufferedSource bs = null;
        try {
            Source source = Okio.source(is);
            bs = Okio.buffer(source);
            b = bs.readByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return b;
        }
    }

    /**
     * Returns the whole file decoded as UTF-8, or null when the file is null, missing or
     * unreadable; an empty file gives "".
     */
    public static String readFileText(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String result = null;
        BufferedSource bs = null;
        try {
            Source source = Okio.source(file);
            bs = Okio.buffer(source);
            result = bs.readUtf8();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    public static String readTextFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return FileUtils.readFileText(file);
    }

    /**
     * Overwrites dstFile with bytes, since Okio.sink opens the file without append. The result is
     * "" on every path, so it says nothing about success. For a dstFile with no parent, such as
     * new File("a.txt"), getParentFile() is null; the NullPointerException is caught and nothing
     * is written.
     */
    public static String writeBytes(byte[]bytes, File dstFile) {
        if (bytes == null || dstFile == null) {
            return "";
        }
        BufferedSink bs = null;
        try {
            if (!dstFile.getParentFile().exists()){
                dstFile.getParentFile().mkdirs();
            }
            if (!dstFile.exists()) {
                // 此处即使创建失败，也不影响写入文件
                dstFile.createNewFile();
                dstFile.setWritable(true);
                dstFile.setReadable(true);
            }
            bs = Okio.buffer(Okio.sink(dstFile));
            bs.write(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

    public static void writeString(String content, File dstFile) {
        // Null or empty content returns before writeBytes, so an existing file keeps its old
        // content instead of being emptied.
        if (TextUtils.isEmpty(content) || dstFile == null) {
            return;
        }
        try {
            writeBytes(content.getBytes("UTF-8"), dstFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void copyStreamToFile(InputStream inputStream, File dstFile) {
        FileOutputStream fos = null;
        try {
            // Copies in 1 KB chunks; both streams are closed whether or not the copy finishes
            // without an exception.
            byte[] buffer = new byte[1024];
            fos = new FileOutputStream(dstFile);
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
        }
    }

    /**
     * Unlike copyStreamToFile, the caller opens the output stream, yet it is still closed here
     * along with the input, so fos cannot be used afterwards. Each 1 KB chunk is flushed as it is
     * written.
     */
    public static void copyStream(InputStream inputStream, FileOutputStream fos) {
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                fos.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
        }
    }

    /**
     * A failing close is printed and ignored, which lets the finally blocks above still close the
     * second stream when the first close throws.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
