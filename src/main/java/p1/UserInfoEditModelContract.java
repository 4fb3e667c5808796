package p1;

import com.jess.arms.mvp.IView;

/**
 * Extends IView; passed to the presenter as its second constructor argument.
 */
public interface UserInfoEditModelContract extends IView {}
