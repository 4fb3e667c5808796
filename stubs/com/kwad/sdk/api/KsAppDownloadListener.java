package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsAppDownloadListener. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
