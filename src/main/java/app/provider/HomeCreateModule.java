/*
 * Stores the HomeCreateView handed to its constructor, and through adapt presents a
 * HomeCreateModel as the HomeCreateModelInterface it implements, without copying or wrapping it.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.create.HomeCreateModel;
import homecreate.HomeCreateModelInterface;
import homecreate.HomeCreateView;

public class HomeCreateModule {

    private HomeCreateView delegate;


    public HomeCreateModule(HomeCreateView delegate) {
        this.delegate = delegate;
    }

    HomeCreateModelInterface adapt(HomeCreateModel model){
        return model;
    }

    HomeCreateView getDelegate() {
        return delegate;
    }
}
