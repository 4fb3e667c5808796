package app.avatar.di;

import com.jess.arms.mvp.IModel;

/**
 * @description:用户头像修改的model层
 */

public interface UserAvatarModelContract extends IModel {
}
