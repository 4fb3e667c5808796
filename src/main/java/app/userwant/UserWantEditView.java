/*
 * Marker view contract for the user-want edit screen; adds nothing beyond IView.
 */
package app.userwant;

import com.jess.arms.mvp.IView;

public interface UserWantEditView extends IView {

}
