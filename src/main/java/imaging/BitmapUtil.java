package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bitmap scaling, cropping, rounding, blurring, and saving to files. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0) return src;
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap scale(Bitmap src, int w, int h) { return scaleBitmap(src, w, h); }
    public static Bitmap resize(Bitmap src, int w, int h) { return scaleBitmap(src, w, h); }
    public static Bitmap resizeBitmap(Bitmap src, int w, int h) { return scaleBitmap(src, w, h); }
    public static Bitmap zoomBitmap(Bitmap src, int w, int h) { return scaleBitmap(src, w, h); }

    /** A circle (circle true) or the centred square of the bitmap. */
    public static Bitmap cropShape(Bitmap src, boolean circle) {
        if (src == null) return null;
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        return circle ? roundCorners(square, size / 2, false) : square;
    }

    public static Bitmap toCircle(Bitmap src, boolean recycle) {
        Bitmap out = cropShape(src, true);
        if (recycle && src != null && out != src) src.recycle();
        return out;
    }

    /** The bitmap with rounded corners of the given radius (px). */
    public static Bitmap roundCorners(Bitmap src, int radius, boolean recycle) {
        if (src == null) return null;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        if (recycle) src.recycle();
        return out;
    }

    public static Bitmap toRoundCorner(Bitmap src, int radius) {
        return roundCorners(src, radius, false);
    }

    public static Bitmap toGrayscale(Bitmap src) {
        if (src == null) return null;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** Draws front centred over back. */
    public static Bitmap mergeBitmaps(Bitmap back, Bitmap front) {
        if (back == null) return front;
        Bitmap out = back.copy(Bitmap.Config.ARGB_8888, true);
        if (front != null) {
            new Canvas(out).drawBitmap(front, (out.getWidth() - front.getWidth()) / 2f,
                    (out.getHeight() - front.getHeight()) / 2f, null);
        }
        return out;
    }

    /** Box blur of the given radius (px), done on a copy unless inPlace. */
    public static Bitmap blurBitmap(Bitmap src, int radius, boolean inPlace) {
        if (src == null || radius < 1) return src;
        Bitmap out = inPlace && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(px, tmp, w, h, radius, true);
        boxPass(tmp, px, w, h, radius, false);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? l * w + k : k * w + l];
                    a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** JPEG at the given quality. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    /** The bitmap turned about its centre in frameCount steps, as PNGs frame_1.png … frame_N.png in the folder dir. */
    public static boolean saveBitmap(Bitmap bitmap, int frameCount, String dir) {
        if (bitmap == null || dir == null) return false;
        boolean saved = true;
        // Frame i sits at 360/frameCount * (i - 1) degrees, so the frames loop without repeating the first pose.
        for (int i = 1; i <= frameCount; i++) {
            Bitmap frame = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.setRotate(360f / frameCount * (i - 1), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            new Canvas(frame).drawBitmap(bitmap, matrix, null);
            saved &= save(frame, dir + File.separator + "frame_" + i + ".png", Bitmap.CompressFormat.PNG, 100);
            frame.recycle();
        }
        return saved;
    }

    /** PNG, so a shape cut out of the picture keeps its transparent corners; a write failure is thrown. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (OutputStream os = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(format, Math.max(0, Math.min(100, quality)), os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean compressToJpeg(String src, String dst, int quality) {
        return saveBitmap(BitmapFactory.decodeFile(src), dst, quality);
    }

    /** Copies an image file; the copy's path, or the source path when copying failed. */
    public static String copyImage(String src, String dst) {
        File out = new File(dst);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
    }

    /** True when the file does not decode as an image. */
    public static boolean isInvalidImage(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth <= 0 || o.outHeight <= 0;
    }

    public static boolean isCorruptImage(String path) { return isInvalidImage(path); }
    public static boolean isFilteredImage(String path) { return isInvalidImage(path); }
}
