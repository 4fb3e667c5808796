package com.android.dmbz.xiu.model.req;

public class UploadUserInfoReq extends BaseReq {
    private String birthday;
    private int gender;
    private String description;
    private String nick_name;
    private String avatar;

    public UploadUserInfoReq(String birthday, int gender, String description, String nick_name, String avatar) {
        this.birthday = birthday;
        this.gender = gender;
        this.description = description;
        this.nick_name = nick_name;
        this.avatar = avatar;
    }
}
