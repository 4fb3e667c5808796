package app.wallpaper;

import com.jess.arms.mvp.IView;

import java.util.List;

public interface WallpaperMainView extends IView {

    void showSearchWords(List<String> words);

    /**
     * No words came back; the view shows its placeholder.
     */
    void showEmptyView();

    void onError(Throwable e);
}
