/*
 * Marker view contract for user info that adds nothing to IView.
 */
package userinfo;

import com.jess.arms.mvp.IView;

public interface UserInfoView extends IView {

}
