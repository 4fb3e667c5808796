/*
 * Keeps the WallpaperMainView given to its constructor and returns it from getPresenter; bindModel
 * exposes a WallpaperMainModel as WallpaperMainModelContract by returning the same instance.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainModel;
import app.wallpaper.WallpaperMainModelContract;
import app.wallpaper.WallpaperMainView;

public class WallpaperMainModule {

  private WallpaperMainView presenter;

  public WallpaperMainModule(WallpaperMainView presenter){
    this.presenter = presenter;
  }

  WallpaperMainModelContract bindModel(WallpaperMainModel model){
    return model;
  }

  WallpaperMainView getPresenter(){
    return presenter;
  }

}
