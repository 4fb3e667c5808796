package app.di;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeFragment;

/**
 * The single injection method for AvatarHomeFragment; AvatarHomeComponentImpl implements it.
 */
public interface AvatarHomeComponent {
    void inject(AvatarHomeFragment fragment);
}
