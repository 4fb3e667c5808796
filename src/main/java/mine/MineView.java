/*
 * Marker view interface for the mine screen; it adds no callbacks to IView.
 */
package mine;

import com.jess.arms.mvp.IView;

public interface MineView extends IView {
}
