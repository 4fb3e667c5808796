package io.microshow.rxffmpeg;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxFFmpeg's RxFFmpegInvoke. There is no ffmpeg here: stream-copy commands (remux,
 * drop audio, add an AAC/MP4 audio track, -t trim, concat of MP4 files) are done with isoparser;
 * anything that needs re-encoding or filters fails through the subscriber's error callback.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on the calling thread; 0 on success, 1 on failure. */
    public int runFFmpegCmd(String[] command) {
        cancelled = false;
        try {
            execute(command);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Runs the command on an io thread and reports progress, finish, cancel or error on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            cancelled = false;
            long start = System.currentTimeMillis();
            try {
                execute(command);
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            if (cancelled) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
            } else {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, 100, System.currentTimeMillis() - start));
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, System.currentTimeMillis() - start));
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        cancelled = true;
    }

    public void onCancel() {
        cancelled = true;
    }

    public void onDestroy() {
        cancelled = true;
    }

    private void execute(String[] args) throws Exception {
        if (args == null || args.length < 3) {
            throw new IllegalArgumentException("empty command");
        }
        List<String> inputs = new ArrayList<>();
        boolean concat = false, noAudio = false, noVideo = false;
        String vcodec = null;
        double limit = -1;
        for (int i = 1; i < args.length - 1; i++) {
            String a = args[i];
            switch (a) {
                case "-i": inputs.add(local(args[++i])); break;
                case "-f": concat = "concat".equals(args[++i]); break;
                case "-c:v": case "-vcodec": vcodec = args[++i]; break;
                case "-c": vcodec = args[++i]; break;
                case "-c:a": case "-acodec": case "-safe": case "-y": i += a.equals("-y") ? 0 : 1; break;
                case "-an": noAudio = true; break;
                case "-vn": noVideo = true; break;
                case "-t": limit = Double.parseDouble(args[++i]); break;
                case "-shortest": case "-copyinkf": break;
                default: throw new UnsupportedOperationException("ffmpeg option not available: " + a);
            }
        }
        if (!"copy".equals(vcodec) || inputs.isEmpty()) {
            throw new UnsupportedOperationException("only stream copy is available");
        }
        String output = args[args.length - 1];
        Movie out = new Movie();
        if (concat) {
            List<Track> video = new ArrayList<>(), audio = new ArrayList<>();
            for (String path : readConcatList(inputs.get(0))) {
                for (Track t : MovieCreator.build(path).getTracks()) {
                    ("vide".equals(t.getHandler()) ? video : "soun".equals(t.getHandler()) ? audio : new ArrayList<Track>()).add(t);
                }
            }
            if (!video.isEmpty() && !noVideo) out.addTrack(new AppendTrack(video.toArray(new Track[0])));
            if (!audio.isEmpty() && !noAudio) out.addTrack(new AppendTrack(audio.toArray(new Track[0])));
        } else {
            Movie first = MovieCreator.build(inputs.get(0));
            for (Track t : first.getTracks()) {
                boolean v = "vide".equals(t.getHandler());
                boolean separateAudio = inputs.size() > 1;
                if (v ? !noVideo : (!noAudio && !separateAudio && "soun".equals(t.getHandler()))) {
                    out.addTrack(crop(t, limit));
                }
            }
            if (inputs.size() > 1 && !noAudio) {
                String audioPath = inputs.get(1);
                if (audioPath.toLowerCase().endsWith(".aac")) {
                    out.addTrack(crop(new AACTrackImpl(new FileDataSourceImpl(audioPath)), limit));
                } else {
                    for (Track t : MovieCreator.build(audioPath).getTracks()) {
                        if ("soun".equals(t.getHandler())) out.addTrack(crop(t, limit));
                    }
                }
            }
        }
        if (out.getTracks().isEmpty()) {
            throw new IOException("no tracks to write");
        }
        Container container = new DefaultMp4Builder().build(out);
        File file = new File(output);
        try (FileOutputStream fos = new FileOutputStream(file); FileChannel ch = fos.getChannel()) {
            container.writeContainer(ch);
        }
        if (cancelled) {
            file.delete();
        }
    }

    /** ffmpeg reads an http(s) input itself; here it is fetched into a temporary file first. */
    private static String local(String input) throws IOException {
        if (!input.startsWith("http://") && !input.startsWith("https://")) {
            return input;
        }
        File file = File.createTempFile("ffmpeg_in", input.substring(input.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9.]", ""));
        file.deleteOnExit();
        try (java.io.InputStream in = new java.net.URL(input).openStream()) {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /** Keeps the samples that start before limit seconds. */
    private static Track crop(Track track, double limit) {
        if (limit <= 0) {
            return track;
        }
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long elapsed = 0;
        int end = 0;
        while (end < durations.length && (double) elapsed / timescale < limit) {
            elapsed += durations[end++];
        }
        return end >= durations.length ? track : new CroppedTrack(track, 0, end);
    }

    private static List<String> readConcatList(String listPath) throws IOException {
        List<String> files = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader(listPath))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("file ")) {
                    String p = line.substring(5).trim();
                    if (p.length() > 1 && (p.startsWith("'") || p.startsWith("\""))) {
                        p = p.substring(1, p.length() - 1);
                    }
                    files.add(p);
                }
            }
        }
        return files;
    }
}
