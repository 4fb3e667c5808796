/*
 * View callback for the amuse home screen, which receives the loaded AmuseHomeInfo.
 */
package app.funny.di;

import com.android.dmbz.xiu.model.entity.AmuseHomeInfo;
import com.jess.arms.mvp.IView;

/**
 * @description:认趣首页的view层
 */

public interface FunnyHomeViewContract extends IView {
    void showHomeInfo(AmuseHomeInfo homeInfo);
}
