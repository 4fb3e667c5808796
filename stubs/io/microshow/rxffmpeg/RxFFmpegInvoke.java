package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxFFmpeg's RxFFmpegInvoke, whose AAR carries Android native code only. Each command is handed to
 * the machine's ffmpeg program as {@code ffmpeg -y ...}; its exit code and error text go to the caller, and
 * exit() ends the running process.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile boolean cancelled;
    private volatile Process process;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on the calling thread; 0 on success, 1 on failure. */
    public int runFFmpegCmd(String[] command) {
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
            long start = System.currentTimeMillis();
            try {
                execute(command);
            } catch (Exception e) {
                if (cancelled) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(e);
                }
                return;
            }
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, 100, System.currentTimeMillis() - start));
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, System.currentTimeMillis() - start));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        cancelled = true;
        Process running = process;
        if (running != null) running.destroy();
    }

    public void onCancel() {
        exit();
    }

    public void onDestroy() {
        exit();
    }

    /** Runs ffmpeg with the command's arguments (its first word names the program); throws with ffmpeg's error text on failure. */
    private void execute(String[] args) throws IOException, InterruptedException {
        if (args == null || args.length < 2) {
            throw new IllegalArgumentException("empty command");
        }
        cancelled = false;
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
        command.addAll(Arrays.asList(args).subList(1, args.length));
        Process running = new ProcessBuilder(command).redirectErrorStream(true).start();
        process = running;
        StringBuilder error = new StringBuilder();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(running.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = out.readLine()) != null; ) error.append(line).append('\n');
        }
        int code = running.waitFor();
        process = null;
        if (code != 0) {
            throw new IOException("ffmpeg exited with " + code + ": " + error.toString().trim());
        }
    }
}
