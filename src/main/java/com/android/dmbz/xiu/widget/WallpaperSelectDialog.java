package com.android.dmbz.xiu.widget;

import com.nordedor.xiu.R;

public class WallpaperSelectDialog extends BaseDialog3 {

    /**
     * The argument is ignored. dialog_wallpaper_select is always returned.
     */
    @Override
    protected int getLayoutId(int layoutId) {
        return R.layout.dialog_wallpaper_select;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    protected WallpaperSelectDialog() {
        super(null);
    }
}
