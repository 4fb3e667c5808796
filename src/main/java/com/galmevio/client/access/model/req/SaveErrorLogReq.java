/*
 * Error-report request that adds user id, type, tag and content to the base fields. Its
 * constructors either look the user up in stored preferences or take every value from the caller.
 */
package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.client.domain.entity.User;

import app.util.PrefsStore;

public class SaveErrorLogReq  extends BaseRingReq {

    /*** 用户ID */
    private String user_id;
    /*** 错误类型 */
    private int type;
    /** 错误标签 */
    private String tag;
    /** 错误内容 */
    private String content;

    /**
     * Leaves user_id, tag and content null and type 0; the implicit super() still fills the base
     * fields.
     */
    public SaveErrorLogReq() {
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public SaveErrorLogReq(int type, String tag, String content) {
        super();
        User user = PrefsStore.getInstance().getObject("user", User.class);
        // When no user object is stored under the "user" key, user_id stays null while the other
        // fields are still set.
        if (user != null) {
            this.user_id = user.getId();
        }
        this.type = type;
        this.tag = tag;
        this.content = content;
    }

    /**
     * Takes net_type and user_id from the caller, so no stored user lookup happens.
     */
    public SaveErrorLogReq(String net_type, String user_id, int type, String tag, String content) {
        super(net_type);
        this.user_id = user_id;
        this.type = type;
        this.tag = tag;
        this.content = content;
    }
}
