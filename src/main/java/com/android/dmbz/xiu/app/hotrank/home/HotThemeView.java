package com.android.dmbz.xiu.app.hotrank.home;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface HotThemeView extends IView {

    /**
     * Delivers fetched themes along with the index and size values passed by the presenter.
     */
    void showHotThemeList(List<HotThemeInfo> themeList, int index, int size);

    void hasMore(boolean hasMore);
}
