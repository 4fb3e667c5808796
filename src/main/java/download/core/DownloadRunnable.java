/*
 * Downloads one URL to one file on a worker thread and reports the result through the request's
 * listeners. run() first treats an existing file as already done. Otherwise it issues a blocking
 * OkHttp call registered under the request tag, appends the body to the file while reporting
 * progress, and, for URLs containing "mp4", checks that the result is a video. After each outcome
 * it unregisters the call and releases the request latch if one is set.
 */
package download.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import app.util.VideoFileUtils;

public class DownloadRunnable implements Runnable {
    private DownloadRequest task;
    private DownloadListener downloadListener;
    private DownloadProgressListener progressListener;
    private long contentLength;

    public DownloadRunnable(DownloadRequest task) {
        this.task = task;
        downloadListener = task.getListener();
        progressListener = task.getProgressListener();
    }

    /**
     * Returns the current file length, or 0 after creating an empty file. Errors are printed and
     * also give 0.
     */
    private long ensureFile(File file) {
        long length = 0;
        try {
            if (file.exists()) {
                length = file.length();
            } else {
                file.createNewFile();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return length;
    }

    /**
     * True when the directory exists or was created. A null argument or an error gives false.
     */
    public boolean ensureDirectory(File file) {
        if (null == file) {
            return false;
        }

        boolean ret;
        try {
            if (!file.exists()) {
                ret = file.mkdirs();
            } else {
                ret = true;
            }
        } catch (Throwable throwable) {
            ret = false;
        }

        return ret;
    }

    public boolean ensureParentDirectory(File file) {
        if (null == file) {
            return false;
        }

        return ensureDirectory(file.getParentFile());
    }

    public long getContentLength() {
        return contentLength;
    }

    public DownloadRequest getTask() {
        return task;
    }

    @Override
    public void run() {
        try {
            // A file already present counts as complete without any network call, which is why
            // failed attempts delete it below.
            if (VideoFileUtils.isFileExists(task.getFile().getAbsolutePath())) {
                if(downloadListener != null){
                    downloadListener.onDownloadSuccess(this,task.getFile());
                }
                return;
            }
            Request request = new Request.Builder()
                    .url(task.getUrl())
                    .tag(task.getTag())
                    .build();
            // Blocks this worker until headers arrive. HttpCallManager.cancelAll() makes this
            // call, or the body read, throw, and the exception lands in the catch below.
            Response response = HttpCallManager.execute(task.getTag(), request);
            if (!response.isSuccessful()) {
                response.close();
                if(downloadListener != null){
                    downloadListener.onDownloadFail(this,DownloadErrorCodes.ERROR_FAILED,response.toString());
                }
            } else {
                ResponseBody body = response.body();
                // OkHttp gives -1 when the length is unknown, and that value is then passed on as
                // the progress maximum.
                contentLength = body.contentLength();
                // The header lookup result is discarded. The line's effect is the ensureFile call,
                // which creates the target file if it is missing.
                response.header("Content-Range", "bytes=" + ensureFile(task.getFile()) + "-" + contentLength);
                InputStream input = body.byteStream();
                if (ensureParentDirectory(task.getFile())) {
                    // Append mode, together with a starting count equal to the file's current
                    // length, makes progress include bytes already on disk. For a new empty file
                    // and a 25,600-byte body whose reads fill the 10 KiB buffer, updates report
                    // 10240, 20480 and then 25600.
                    BufferedOutputStream output =
                            new BufferedOutputStream(new FileOutputStream(task.getFile(), true));
                    byte[] buffer = new byte[10 * 1024];
                    int readedBytes;
                    long currentBytes = task.getFile().length();
                    try {
                        while ((readedBytes = input.read(buffer)) != -1) {
                            output.write(buffer, 0, readedBytes);
                            currentBytes += readedBytes;
                            if(progressListener != null){
                                progressListener.onProgressUpdate(this,currentBytes, contentLength);
                            }
                        }
                    } finally {
                        // Both streams are closed even when a read fails, before the failure
                        // reaches the catch.
                        input.close();
                        output.close();
                    }
                    // Any URL containing "mp4" in any letter case triggers the content check,
                    // including one where it appears only in the host or the query.
                    if(task.getUrl().toLowerCase().contains("mp4")) {
                        boolean videoFile = VideoFileUtils.isVideoFile(task.getFile().getAbsolutePath());
                        if (videoFile) {
                            if(downloadListener != null){
                                downloadListener.onDownloadSuccess(this,task.getFile());
                            }

                        } else {
                            // A file that is not a video is not left for the next run to take as done.
                            task.getFile().delete();
                            if(downloadListener != null){
                                downloadListener.onDownloadFail(this,DownloadErrorCodes.ERROR_FAILED,"下载的文件内容出错");
                            }
                        }
                    }else {
                        if(downloadListener != null){
                            downloadListener.onDownloadSuccess(this,task.getFile());
                        }
                    }
                } else {
                    // The parent directory could not be made, so the body is left unread and the
                    // response is closed.
                    response.close();
                    if(downloadListener != null){
                        downloadListener.onDownloadFail(this,DownloadErrorCodes.ERROR_FAILED,"创建文件夹出错");
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A download cut off part way leaves no partial file for the next run to take as done.
            task.getFile().delete();
            if(downloadListener != null){
                downloadListener.onDownloadFail(this,DownloadErrorCodes.ERROR_EXCEPTION,throwable.getMessage());
            }
        }finally {
            // Runs after every outcome, so a finished tag no longer maps to a call in
            // HttpCallManager.
            HttpCallManager.remove(task.getTag());
            if(task.getLatch() != null){
                task.getLatch().countDown();
            }
        }

    }
}
