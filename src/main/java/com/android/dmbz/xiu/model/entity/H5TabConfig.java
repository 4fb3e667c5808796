package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class H5TabConfig implements Serializable {
    private String tab_h5_url;
    private boolean verified;
    private boolean show_h5_tab;
    private String tab_img_url;
    private String tab_name;

    public H5TabConfig(boolean show_h5_tab, String tab_h5_url, String tab_img_url, String tab_name, boolean verified) {
        this.show_h5_tab = show_h5_tab;
        this.tab_h5_url = tab_h5_url;
        this.tab_img_url = tab_img_url;
        this.tab_name = tab_name;
        this.verified = verified;
    }

    public H5TabConfig() {
    }

    public String getTab_h5_url() {
        return tab_h5_url;
    }

    public boolean isVerified() {
        return verified;
    }
}
