package app.di;

import com.jess.arms.di.component.AppComponent;
import data.model.FunnyVideoView;

/**
 * Injects FunnyPlayFragment; its builder takes the app component and a FunnyVideoView module.
 */
public interface FunnyPlayComponent2 {
    void inject(com.android.dmbz.xiu.app.play.funny.FunnyPlayFragment fragment);

    interface Builder {
       Builder appComponent(AppComponent appComponent);

        Builder module(FunnyVideoView module);

        FunnyPlayComponent2 build();
    }
}
