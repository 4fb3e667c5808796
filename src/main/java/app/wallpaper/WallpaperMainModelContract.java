package app.wallpaper;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the wallpaper main screen: the rotating search hint words.
 */
public interface WallpaperMainModelContract extends IModel {

    Observable<SearchWordsResp> querySearchWords(BaseReq req);
}
