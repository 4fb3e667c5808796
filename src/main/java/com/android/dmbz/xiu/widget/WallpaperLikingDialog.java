package com.android.dmbz.xiu.widget;

import android.view.View;

public class WallpaperLikingDialog extends BaseDialog implements View.OnClickListener{

    protected WallpaperLikingDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
