package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: never filled here, so never valid or shown. */
public class RewardVideoAD {
    public boolean isValid() {
        return false;
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
