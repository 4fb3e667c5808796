package com.youth.banner.listener;

/** Stand-in for Banner 1.x's OnBannerListener. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
