package p1;

import com.jess.arms.mvp.IModel;

/**
 * Model contract of the profile edit screen; the presenter takes it as its model.
 */
public interface UserInfoEditModelContract extends IModel {}
