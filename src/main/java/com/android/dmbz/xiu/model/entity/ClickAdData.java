package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ClickAdData implements Serializable {
    private String account_id;
    private String aid;
    private String video_id;
    private String adv_channel;
    private int ability_type;
    private int ability_id;
    private int columns_id;

    public int getAbility_id() {
        return ability_id;
    }

    public int getAbility_type() {
        return ability_type;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getAdv_channel() {
        return adv_channel;
    }

    public String getAid() {
        return aid;
    }

    public int getColumns_id() {
        return columns_id;
    }

    public String getVideo_id() {
        return video_id;
    }
}
