/*
 * Holds a MineView from its constructor and uses adapt to expose a MineModel as the
 * MineModelContract it implements.
 */
package app.provider;

import com.android.dmbz.xiu.app.mine.MineModel;
import mine.MineModelContract;
import mine.MineView;

public class MineModule {

  private MineView delegate;

  public MineModule(MineView delegate) {
    this.delegate = delegate;
  }

  MineModelContract adapt(MineModel model) {
    return model;
  }

  MineView getDelegate() {
    return delegate;
  }
}
