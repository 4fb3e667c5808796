/*
 * Declares one injection method that takes a FoundHomeFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.found.FoundHomeFragment;

/**
 * <p>Description  : FoundHomeComponent.</p>
 */
public interface FoundHomeComponent {

    void inject(FoundHomeFragment fragment);
}
