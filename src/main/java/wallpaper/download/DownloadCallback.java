/*
 * Receives a download's completion value, its integer progress and any failure.
 */
package wallpaper.download;

public interface DownloadCallback {
    void onSuccess(long ms);
    void onProgress(int progress);
    void onError2(Exception e);
}
