package app.di;

import com.android.dmbz.xiu.app.hottopic.HotTopicActivity;

/**
 * Single injection entry point, implemented by HotTopicComponent for HotTopicActivity.
 */
public interface HotTopicInjector {
    void inject(HotTopicActivity activity);
}
