package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class PrivacyModel implements Serializable {
    public String title;
    public String keyword;
    public String value;

    public PrivacyModel(String title, String keyword, String value) {
        this.title = title;
        this.keyword = keyword;
        this.value = value;
    }
}
