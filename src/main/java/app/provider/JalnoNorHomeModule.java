package app.provider;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeModel;
import app.jalnonor.di.JalnoNorHomeModelContract;
import app.jalnonor.di.JalnoNorHomeViewContract;

/**
 * Keeps the presenter passed to the constructor; getPresenter returns that same reference, null
 * included.
 */
public class JalnoNorHomeModule {

  private JalnoNorHomeViewContract presenter;

  public JalnoNorHomeModule(JalnoNorHomeViewContract presenter){
    this.presenter = presenter;
  }

  JalnoNorHomeModelContract bindModel(JalnoNorHomeModel model){
    return model;
  }

  JalnoNorHomeViewContract getPresenter(){
    return presenter;
  }

}
