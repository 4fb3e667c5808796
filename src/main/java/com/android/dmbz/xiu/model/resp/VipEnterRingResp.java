/*
 * Reply extending BaseRingResp with one extra field that tells whether to show the VIP entry.
 */
package com.android.dmbz.xiu.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class VipEnterRingResp extends BaseRingResp {

    /**
     * The field is a boxed Boolean, so null stays distinct from false.
     */
    private Boolean show_vip_enter;

    public Boolean getShow_vip_enter() {
        return show_vip_enter;
    }

    public void setShow_vip_enter(Boolean show_vip_enter) {
        this.show_vip_enter = show_vip_enter;
    }

    public VipEnterRingResp() {
    }

    public VipEnterRingResp(boolean flag, String msg) {
        super(flag, msg);
    }
}
