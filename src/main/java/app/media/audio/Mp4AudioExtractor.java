/*
 * Extracts the audio of a video into an MP4 output file in two stages. extractAudio first parses
 * the input with mp4parser, downloading remote inputs to a temporary file, collects every sound
 * track and writes them as one appended track. On any exception it deletes the partial output,
 * logs the error and hands the same input to extractAudioFallback, whose result becomes the
 * overall result. The fallback remuxes the audio through Android's MediaExtractor and MediaMuxer.
 */
package app.media.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.VideoFileUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 提取媒体中视频的音频
 */
public class Mp4AudioExtractor implements AudioExtractor {
    public static final String TAG = "Mp4AudioExtractor";

    @Override
    public boolean extractAudio(String inputFile, String outputFile, boolean notify) {
        FileChannel fc = null;
        File tempFile = null;
        try {
            List<Track> audioTracks = new ArrayList<>();

            Movie movie;
            // Inputs starting with "http", which covers every "https" URL, are first copied to a
            // local temporary file so MovieCreator gets a file path. The finally block deletes
            // that file whatever the outcome.
            if (inputFile.startsWith("http") || inputFile.startsWith("https")) {
                tempFile = File.createTempFile("video", "icshow");
                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    FileUtils.copyStream(new URL(inputFile).openStream(), fos);
                } finally {
                    fos.close();
                }
                movie = MovieCreator.build(tempFile.getAbsolutePath());
            } else {
                movie = MovieCreator.build(inputFile);
            }

            for (Track track : movie.getTracks()) {
                // "soun" is the MP4 handler type for sound tracks, so video and other tracks are
                // skipped.
                if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
            }

            Movie out = new Movie();
            // AppendTrack joins several audio tracks end to end into one output track. If none are
            // found, the output movie stays empty but is still built and written.
            if (!audioTracks.isEmpty()) {
                out.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }

            Container container = new DefaultMp4Builder().build(out);
            fc = new RandomAccessFile(outputFile, "rw").getChannel();
            container.writeContainer(fc);

        } catch (Exception e) {
            VideoFileUtils.deleteRecursively(new File(outputFile));
            LogUtils.logException(TAG, Mp4AudioExtractor.class.getSimpleName(), e);
            // The fallback receives the original inputFile, a path or URL, not the downloaded
            // copy.
            return extractAudioFallback(inputFile, outputFile, notify);
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    // mp4parser 失败时改用 MediaExtractor + MediaMuxer 提取音轨
    private boolean extractAudioFallback(String inputFile, String outputFile, boolean notify) {
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(inputFile);
            MediaFormat audioFormat = null;
            System.out.println("==========getTrackCount()===================" + mediaExtractor.getTrackCount());
            // Every track is scanned, and each track whose MIME type starts with "audio" is probed
            // and then muxed.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mine = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mine.startsWith("audio")) {
                    audioFormat = mediaFormat;
                    // This 102400-byte buffer is reused for the probe read and for every muxed
                    // sample, so each sample must fit in it.
                    ByteBuffer byteBuffer2 = ByteBuffer.allocate(100 * 1024);
                    mediaExtractor.selectTrack(i);
                    mediaExtractor.readSampleData(byteBuffer2, 0);
                    // Two consecutive sample timestamps give the spacing used for every output
                    // timestamp. For example, times 0 and 23219 µs give diff = 23219.
                    long sampleTime1 = mediaExtractor.getSampleTime();
                    mediaExtractor.advance();
                    long sampleTime2 = mediaExtractor.getSampleTime();
                    long diff = Math.abs(sampleTime2 - sampleTime1);
                    mediaExtractor.unselectTrack(i);
                    mediaExtractor.selectTrack(i);

                    // A new muxer is opened on outputFile for each audio track, and it is released
                    // in finally even if stop() throws.
                    MediaMuxer mediaMuxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    try {
                        int writeAudioIndex = mediaMuxer.addTrack(audioFormat);
                        mediaMuxer.start();
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        long times = 0L;
                        info.presentationTimeUs = 0L;
                        while (true) {
                            int len = mediaExtractor.readSampleData(byteBuffer2, 0);
                            // readSampleData returns a length of zero or less once the track has
                            // no more samples, which ends the copy loop.
                            if (len <= 0)
                                break;
                            info.offset = 0;
                            info.size = len;
                            info.flags = mediaExtractor.getSampleFlags();
                            // Timestamps are rebuilt from diff instead of copied from the source,
                            // and times grows before each write. With diff 23219, the samples get
                            // 23219, 46438 and 69657 µs.
                            times += diff;
                            info.presentationTimeUs = times;
                            mediaMuxer.writeSampleData(writeAudioIndex, byteBuffer2, info);
                            mediaExtractor.advance();
                        }
                        mediaMuxer.stop();
                    } finally {
                        mediaMuxer.release();
                    }
                }
            }
            // This is also reached when no audio track exists, in which case the method returns
            // true without opening an output file.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The log call's second argument differs from the first stage's by a "2" suffix.
            VideoFileUtils.deleteRecursively(new File(outputFile));
            LogUtils.logException(TAG, Mp4AudioExtractor.class.getSimpleName() + "2", e);
            return false;
        } finally {
            if (mediaExtractor != null) {
                try {
                    mediaExtractor.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
