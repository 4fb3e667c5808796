/*
 * Keeps a WidgetContract.View for getSource(). adaptModel returns a WidgetModel as a
 * WidgetContract.Model unchanged, which requires WidgetModel to implement that nested interface.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.widget.WidgetContract;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetModel;

public class WidgetModule {
    private WidgetContract.View source;

    public WidgetModule(WidgetContract.View source) {
        this.source = source;
    }

    WidgetContract.Model adaptModel(WidgetModel model) {
        return model;
    }

    WidgetContract.View getSource(){
        return source;
    }

}
