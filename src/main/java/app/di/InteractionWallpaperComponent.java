/*
 * Declares injection into an InteractionWallpaperActivity, plus a Builder contract that takes an
 * InteractionWallpaperView and an AppComponent before build() yields the component.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;

import com.jess.arms.di.component.AppComponent;
import interactionwallpaper.InteractionWallpaperView;

public interface InteractionWallpaperComponent {
    void inject(InteractionWallpaperActivity activity);

    interface Builder {
        InteractionWallpaperComponent build();
        /**
         * Named module although it takes the view itself; returning Builder allows chained calls.
         */
        Builder module(InteractionWallpaperView view);
        Builder appComponent(AppComponent appComponent);
    }
}
