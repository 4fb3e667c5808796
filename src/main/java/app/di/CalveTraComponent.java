package app.di;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraFragment;

/**
 * The single injection method for CalveTraFragment; CalveTraComponentImpl implements it.
 */
public interface CalveTraComponent {
    void inject(CalveTraFragment fragment);
}
