/*
 * Declares one method that injects dependencies into a WidgetMainFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;

public interface WidgetMainComponent {

    void inject(WidgetMainFragment fragment);
}
