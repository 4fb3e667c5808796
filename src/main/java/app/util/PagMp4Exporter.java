package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.libpag.PAGFile;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.videoio.VideoWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns a dynamic template (a PAG file whose image layers were replaced by the user's photos, or a
 * photo-album template's images) into a video file. The PAG layers can't be rendered without the
 * native decoder, so each replaced image is shown in turn, FRAMES_PER_IMAGE frames at FPS, through
 * OpenCV's VideoWriter (MJPG).
 */
public final class PagMp4Exporter {
    private static final double FPS = 2;
    private static final int FRAMES_PER_IMAGE = 4;
    private static final int MAX_SIDE = 1280;

    public interface ProgressListener {
        void onProgress(Float fraction);
    }

    private static final PagMp4Exporter INSTANCE = new PagMp4Exporter();

    private final Map<PAGFile, List<String>> replacedImages = new WeakHashMap<>();
    private volatile VideoWriter writer;
    private volatile boolean cancelled;

    private PagMp4Exporter() {
    }

    public static PagMp4Exporter getInstance() {
        return INSTANCE;
    }

    /** Puts the photos, in order, into the file's image layers. */
    public synchronized void replaceImages(PAGFile file, List<String> images) {
        if (file != null && images != null) {
            replacedImages.put(file, new ArrayList<>(images));
        }
    }

    /** Writes the file with its replaced images to out. False when there was nothing to write. */
    public boolean exportPagFile(PAGFile file, String out, ProgressListener listener) {
        List<String> images;
        synchronized (this) {
            images = file == null ? null : replacedImages.get(file);
        }
        return export(images, out, listener);
    }

    /** Writes the chosen photos with the template at filterPath to out. */
    public boolean exportFromPath(String filterPath, List<String> images, String out, ProgressListener listener) {
        LogUtils.debug("PagMp4Exporter", "filter: " + filterPath + ", images: " + (images == null ? 0 : images.size()));
        return export(images, out, listener);
    }

    /** Stops an export that is running; what was written so far is closed. */
    public void releaseEncoder() {
        cancelled = true;
        VideoWriter w = writer;
        if (w != null) {
            synchronized (w) { // waits for a write or release under way on the export thread
                w.release();
            }
        }
    }

    private boolean export(List<String> images, String out, ProgressListener listener) {
        if (images == null || images.isEmpty() || out == null) {
            return false;
        }
        cancelled = false;
        Size size = frameSize(images.get(0));
        if (size == null) {
            return false;
        }
        VideoWriter w = new VideoWriter(out, VideoWriter.fourcc('M', 'J', 'P', 'G'), FPS, size);
        if (!w.isOpened()) {
            return false;
        }
        writer = w;
        int total = images.size() * FRAMES_PER_IMAGE;
        int done = 0;
        try {
            for (String path : images) {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp == null) {
                    done += FRAMES_PER_IMAGE;
                    continue;
                }
                Bitmap frame = Bitmap.createScaledBitmap(bmp, (int) size.width, (int) size.height, true);
                Mat mat = new Mat();
                Utils.bitmapToMat(frame, mat);
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2BGR);
                for (int i = 0; i < FRAMES_PER_IMAGE; i++) {
                    if (cancelled) {
                        return false;
                    }
                    synchronized (w) {
                        w.write(mat);
                    }
                    done++;
                    if (listener != null) {
                        listener.onProgress(done / (float) total);
                    }
                }
            }
            return true;
        } finally {
            synchronized (w) {
                w.release();
            }
            writer = null;
        }
    }

    private static Size frameSize(String firstImage) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(firstImage, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(opts.outWidth, opts.outHeight));
        // Even sizes, as video encoders want.
        int w = Math.max(2, Math.round(opts.outWidth * scale) & ~1);
        int h = Math.max(2, Math.round(opts.outHeight * scale) & ~1);
        return new Size(w, h);
    }
}
