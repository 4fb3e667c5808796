package app.di;

import com.android.dmbz.xiu.app.photovideo.PhotoVideoFragment;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoView;

/**
 * fragment or activity 只在组件中 有对应的 inject 方法
 */
public interface PhotoVideoInjector {

  /**
   * The component fills the fragment's presenter. Both builder setters are mandatory before
   * build().
   */
  void inject(PhotoVideoFragment fragment);

  interface Builder {

    Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

    Builder photoVideoView(PhotoVideoView view);

    PhotoVideoInjector build();

    /** The screen itself is the view. */
    default Builder view(PhotoVideoView view) {
      return photoVideoView(view);
    }
  }
}
