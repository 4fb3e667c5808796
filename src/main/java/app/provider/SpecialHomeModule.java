/*
 * Holds the CompilationListView given at construction for getSource(). adaptModel returns a
 * SpecialHomeModel as a CompilationListModel directly, so the result is the argument itself.
 */
package app.provider;

import com.android.dmbz.xiu.app.special.home.SpecialHomeModel;
import special.compilation.CompilationListModel;
import special.compilation.CompilationListView;

public class SpecialHomeModule {
    private CompilationListView source;

    public SpecialHomeModule(CompilationListView source) {
        this.source = source;
    }

    CompilationListModel adaptModel(SpecialHomeModel model) {
        return model;
    }

    CompilationListView getSource(){
        return source;
    }

}
