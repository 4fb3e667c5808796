/*
 * Declares injection for a FunnyPlayFragment and a builder that needs the app component and a
 * FunnyVideoView before build.
 */
package app.di;

import com.jess.arms.di.component.AppComponent;
import data.model.FunnyVideoView;

public interface FunnyPlayInjector {
    void inject(com.android.dmbz.xiu.app.play.funny.FunnyPlayFragment fragment);

    interface Builder {
       Builder appComponent(AppComponent appComponent);

        Builder module(FunnyVideoView module);

        FunnyPlayInjector build();
    }
}
