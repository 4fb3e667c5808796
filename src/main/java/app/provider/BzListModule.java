/*
 * Holds the BzListView given at construction and hands it out, and exposes a BzListModel as a
 * BzListService by returning it unchanged.
 */
package app.provider;

import com.android.dmbz.xiu.app.minebzlist.BzListModel;
import bzlist.BzListService;
import bzlist.BzListView;

public class BzListModule {
  private BzListView presenter;

  public BzListModule(BzListView presenter) {
    this.presenter = presenter;
  }

  BzListService bindModel(BzListModel model) {
    return model;
  }

  BzListView getPresenter(){
    return presenter;
  }

}
