package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: a load answers "no fill", so it is never valid or shown. */
public class RewardVideoAD {
    public static final int NO_FILL = 5004;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(new AdError(NO_FILL, "no ad fill"));
        });
    }

    public boolean isValid() {
        return false;
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
