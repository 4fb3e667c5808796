package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private String mobile_phone;
    private String name;
    private int phone_id;
    private String pname;
    private boolean select;

    public ContactInfo() {
    }

    public ContactInfo(String mobilePhone, String name, int phoneId, String pname) {
        this.mobile_phone = mobilePhone;
        this.name = name;
        this.phone_id = phoneId;
        this.pname = pname;
    }

    public String getMobilePhone() {
        return mobile_phone;
    }

    public String getName() {
        return name;
    }

    public int getPhoneId() {
        return phone_id;
    }

    public String getPname() {
        return pname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
