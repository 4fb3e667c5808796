/*
 * Carries the HotThemeView given to its constructor and returns it from getPresenter; bindModel
 * upcasts a HotRankListModel to HotThemeModel, returning the same instance.
 */
package app.provider;

import com.android.dmbz.xiu.app.hotrank.list.HotRankListModel;
import app.hotrank.di.HotThemeView;
import app.hotrank.di.HotThemeModel;

public class HotRankModule {

    private HotThemeView presenter;
    public HotRankModule(HotThemeView presenter) {
        this.presenter = presenter;
    }

    HotThemeModel bindModel(HotRankListModel hotThemeModel) {
        return hotThemeModel;
    }

    HotThemeView getPresenter() {
        return presenter;
    }
}
