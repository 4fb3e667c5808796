package com.android.dmbz.xiu.widget;

import com.nordedor.xiu.R;

public class WallPaperTimeSetDialog extends BaseDialog3 {

    /**
     * The argument is ignored. dialog_wallpaper_time_set is always returned.
     */
    @Override
    protected int getLayoutId(int layoutId) {
        return R.layout.dialog_wallpaper_time_set;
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

    protected WallPaperTimeSetDialog() {
        super(null);
    }
}
