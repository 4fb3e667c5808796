/*
 * Holds an AvatarVideoView given at construction and exposes it to providers, while adapt widens
 * an AvatarModel to the AvatarVideoDataSource type it implements.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoDataSource;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoView;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarModel;

public class AvatarModule {

    private AvatarVideoView delegate;

    public AvatarModule(AvatarVideoView delegate) {
        this.delegate = delegate;
    }

    AvatarVideoDataSource adapt(AvatarModel model) {
        return model;
    }

    AvatarVideoView getDelegate() {
        return delegate;
    }
}
