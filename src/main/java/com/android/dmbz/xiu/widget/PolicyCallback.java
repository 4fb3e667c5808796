package com.android.dmbz.xiu.widget;

/**
 * Answers of the privacy policy dialogs (PolicyDialog, PolicyRejectDialog, PolicyQuitDialog).
 */
public interface PolicyCallback {
    /** The user agreed to the policy. */
    void onAgree();

    /** The user declined on the first dialog. */
    void onReject();

    /** The user declined again on the reject dialog. */
    void onRejectAgain();

    /** The user chose to leave the app. */
    void onQuit();
}
