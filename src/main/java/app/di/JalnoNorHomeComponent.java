package app.di;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeFragment;

/**
 * <p>Description  : JalnoNorHomeComponent.</p>
 */
public interface JalnoNorHomeComponent {
    /**
     * Fills in the given fragment in place; nothing is returned.
     */
    void inject(JalnoNorHomeFragment fragment);
}
