package app.di;

import com.android.dmbz.xiu.app.search.hotword.HotWordFragment;

/**
 * Single injection entry point taking the fragment that receives dependencies.
 */
public interface HotWordInjector {
    void inject(HotWordFragment fragment);
}
