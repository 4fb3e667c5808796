package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Kuaishou ad SDK's KsNativeAd (never filled here). */
public interface KsNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    int getMaterialType();

    int getInteractionType();

    String getAppName();

    String getProductName();

    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    List<KsImage> getImageList();

    void setDownloadListener(KsAppDownloadListener listener);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                    AdInteractionListener listener);
}
