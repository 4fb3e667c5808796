package org.opencv.videoio;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for OpenCV's VideoWriter, for the MJPG fourcc: writes each frame as a JPEG into an
 * AVI file (RIFF with avih/strh/strf headers, movi chunks and an idx1 index). Frames are in
 * OpenCV's BGR order.
 */
public class VideoWriter {
    private static final int MJPG = fourcc('M', 'J', 'P', 'G');
    private RandomAccessFile file;
    private final int width;
    private final int height;
    private final double fps;
    private int frames;
    private long moviStart;
    private final ByteArrayOutputStream index = new ByteArrayOutputStream();

    public VideoWriter(String filename, int fourcc, double fps, Size frameSize) {
        this.width = (int) frameSize.width;
        this.height = (int) frameSize.height;
        this.fps = fps > 0 ? fps : 25;
        if (fourcc != MJPG) {
            return;
        }
        try {
            file = new RandomAccessFile(filename, "rw");
            file.setLength(0);
            writeHeader();
        } catch (IOException e) {
            file = null;
        }
    }

    public static int fourcc(char c1, char c2, char c3, char c4) {
        return (c1 & 0xff) | (c2 & 0xff) << 8 | (c3 & 0xff) << 16 | (c4 & 0xff) << 24;
    }

    public boolean isOpened() {
        return file != null;
    }

    public void write(Mat frame) {
        if (file == null || frame == null || frame.empty()) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(frame.cols(), frame.rows(), Bitmap.Config.ARGB_8888);
        // Frames come in OpenCV's BGR order; the same red/blue swap turns them back into RGB.
        Mat rgb = new Mat();
        Imgproc.cvtColor(frame, rgb, Imgproc.COLOR_RGBA2BGR);
        Utils.matToBitmap(rgb, bmp);
        if (frame.cols() != width || frame.rows() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, true);
            bmp.recycle();
            bmp = scaled;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bmp.recycle();
        byte[] data = jpeg.toByteArray();
        try {
            long offset = file.getFilePointer() - moviStart;
            tag("00dc");
            int32(data.length);
            file.write(data);
            if ((data.length & 1) == 1) {
                file.write(0);
            }
            indexEntry((int) offset, data.length);
            frames++;
        } catch (IOException e) {
            close();
        }
    }

    public void release() {
        if (file == null) {
            return;
        }
        try {
            long moviEnd = file.getFilePointer();
            tag("idx1");
            int32(index.size());
            file.write(index.toByteArray());
            long end = file.getFilePointer();
            patch(4, (int) (end - 8));                       // RIFF size
            patch(moviStart - 4, (int) (moviEnd - moviStart)); // movi LIST size
            patch(48, frames);                               // avih total frames
            patch(140, frames);                              // strh length
        } catch (IOException ignored) {
        }
        close();
    }

    private void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
        file = null;
    }

    private void writeHeader() throws IOException {
        tag("RIFF"); int32(0); tag("AVI ");
        tag("LIST"); int32(4 + 64 + 12 + 64 + 48); tag("hdrl");
        tag("avih"); int32(56);
        int32((int) (1000000 / fps)); int32(0); int32(0); int32(0x10); int32(0); int32(0); int32(1);
        int32(width * height * 3); int32(width); int32(height); int32(0); int32(0); int32(0); int32(0);
        tag("LIST"); int32(4 + 64 + 48); tag("strl");
        tag("strh"); int32(56);
        tag("vids"); tag("MJPG"); int32(0); int32(0); int32(0); int32(1); int32((int) Math.round(fps));
        int32(0); int32(0); int32(width * height * 3); int32(-1); int32(0);
        int16(0); int16(0); int16(width); int16(height);
        tag("strf"); int32(40);
        int32(40); int32(width); int32(height); int16(1); int16(24); tag("MJPG");
        int32(width * height * 3); int32(0); int32(0); int32(0); int32(0);
        tag("LIST"); int32(0);
        moviStart = file.getFilePointer();
        tag("movi");
    }

    private void indexEntry(int offset, int size) {
        byte[] e = new byte[16];
        put(e, 0, fourcc('0', '0', 'd', 'c'));
        put(e, 4, 0x10);
        put(e, 8, offset);
        put(e, 12, size);
        index.write(e, 0, 16);
    }

    private static void put(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private void patch(long pos, int v) throws IOException {
        long back = file.getFilePointer();
        file.seek(pos);
        int32(v);
        file.seek(back);
    }

    private void tag(String t) throws IOException {
        file.writeBytes(t);
    }

    private void int32(int v) throws IOException {
        file.write(v & 0xff);
        file.write(v >> 8 & 0xff);
        file.write(v >> 16 & 0xff);
        file.write(v >> 24 & 0xff);
    }

    private void int16(int v) throws IOException {
        file.write(v & 0xff);
        file.write(v >> 8 & 0xff);
    }
}
