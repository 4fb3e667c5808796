package app.di;

import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorActivity;

import com.jess.arms.di.component.AppComponent;
import app.wallpaper.qr.JalnoNorView;

/**
 * <p>Description  : JalnoNorComponent.</p>
 */
public interface JalnoNorComponent {
    /**
     * Fills in the given activity in place; nothing is returned.
     */
    void inject(JalnoNorActivity activity);

    /**
     * The view passed to jalnoNorModule is the instance the component hands out.
     */
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder jalnoNorModule(JalnoNorView jalnoNorModule);

        JalnoNorComponent build();
    }
}
