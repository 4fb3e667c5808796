/*
 * Forwards a Fragment's lifecycle and visibility callbacks to decide when to ask the fragment,
 * which must implement ImmersionOwner, to set up its immersion bar. Setup runs only after
 * onCreate, while the user-visible hint is true and the owner enables it, and configuration or
 * hidden-state changes try again. After onDestroy, later calls do nothing.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ImmersionDelegate {

    private Fragment fragment;
    private ImmersionOwner owner;
    private boolean created;

    /**
     * Throws IllegalArgumentException for any fragment that does not implement ImmersionOwner.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        owner = (ImmersionOwner) fragment;
    }

    private void tryInitImmersionBar() {
        if (fragment != null && created && fragment.getUserVisibleHint() && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        created = true;
        tryInitImmersionBar();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        tryInitImmersionBar();
    }

    public void onDestroy() {
        if (fragment != null && fragment.getActivity() != null && owner.immersionBarEnabled()) {
            ImageLoader.with(fragment).destroy();
        }
        // With fragment null, the check in tryInitImmersionBar fails first, so owner is never used
        // after destroy.
        fragment = null;
        owner = null;
    }

    /**
     * Only updates the hint and does not try setup again by itself.
     */
    public void setUserVisible(boolean isVisibleToUser) {
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        tryInitImmersionBar();
    }
}
