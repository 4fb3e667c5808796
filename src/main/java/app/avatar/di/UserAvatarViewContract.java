package app.avatar.di;

import com.jess.arms.mvp.IView;

/**
 * @description:用户头像修改的view层
 */

public interface UserAvatarViewContract extends IView {
}
