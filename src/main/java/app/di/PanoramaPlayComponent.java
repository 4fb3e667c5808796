package app.di;

import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayFragment;
import com.jess.arms.di.component.AppComponent;

import app.play.video.VideoListView;

public interface PanoramaPlayComponent {

  /**
   * Collects the view and the AppComponent that build() turns into the component.
   */
  interface Builder {
    PanoramaPlayComponent build();
    Builder module(VideoListView view);
    Builder appComponent(AppComponent appComponent);
  }

  void inject(PanoramaPlayFragment fragment);
}
