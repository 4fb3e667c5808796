/*
 * Keeps a MainViewContract for getSource(). adaptModel returns a MainModel as a MainModelContract
 * without wrapping, which requires MainModel to implement that contract.
 */
package app.provider;

import com.android.dmbz.xiu.app.main.MainModel;
import app.main.di.MainModelContract;
import app.main.di.MainViewContract;

public class MainModule {
    private MainViewContract source;

    public MainModule(MainViewContract source) {
        this.source = source;
    }

    MainModelContract adaptModel(MainModel model) {
        return model;
    }

    MainViewContract getSource(){
        return source;
    }

}
