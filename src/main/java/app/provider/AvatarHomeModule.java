package app.provider;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeModel;
import avatarhome.AvatarHomeModelContract;
import avatarhome.AvatarHomeView;

/**
 * Keeps the view it was constructed with.
 */
public class AvatarHomeModule {

    private AvatarHomeView delegate;

    public AvatarHomeModule(AvatarHomeView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the model unchanged, so AvatarHomeModel must keep implementing
     * AvatarHomeModelContract.
     */
    AvatarHomeModelContract adapt(AvatarHomeModel model) {
        return model;
    }

    AvatarHomeView getDelegate() {
        return delegate;
    }
}
