/*
 * Declares injection into an ImmersionPlayFragment and a Builder contract taking an
 * ImmersionPlayView and an AppComponent before build().
 */
package app.di;

import com.android.dmbz.xiu.app.play.ImmersionPlayFragment;

import app.immersion.ImmersionPlayView;
import com.jess.arms.di.component.AppComponent;

public interface PanoramaActivityComponent {

  interface Builder {
    PanoramaActivityComponent build();
    Builder module(ImmersionPlayView view);
    Builder appComponent(AppComponent appComponent);
  }

  void inject(ImmersionPlayFragment fragment);
}
