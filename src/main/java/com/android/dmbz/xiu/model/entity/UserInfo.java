package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String mobile;
    private String avatar;
    private String birthday;
    private String description;
    private int gender;
    private String nick_name;
    private int show_id;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
