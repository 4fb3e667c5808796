package p1;

import com.jess.arms.mvp.IModel;

/**
 * Extends IModel; the presenter factory passes it as the first constructor argument.
 */
public interface UserInfoEditView extends IModel {}
