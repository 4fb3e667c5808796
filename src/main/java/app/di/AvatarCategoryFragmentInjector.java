package app.di;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryFragment;

/**
 * The single injection method for AvatarCategoryFragment; DaggerAvatarCategoryComponent implements it.
 */
public interface AvatarCategoryFragmentInjector {
    void inject(AvatarCategoryFragment fragment);
}
