package app.provider;

import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeModel;
import app.wallpaper.qr.QrWallpaperHomeModelContract;
import app.wallpaper.qr.QrWallpaperHomeViewContract;

/**
 * Keeps the presenter passed to the constructor; getPresenter returns that same reference, null
 * included.
 */
public class QrWallpaperHomeModule {

  private QrWallpaperHomeViewContract presenter;

  public QrWallpaperHomeModule(QrWallpaperHomeViewContract presenter){
    this.presenter = presenter;
  }

  QrWallpaperHomeModelContract bindModel(QrWallpaperHomeModel model){
    return model;
  }

  QrWallpaperHomeViewContract getPresenter(){
    return presenter;
  }

}
