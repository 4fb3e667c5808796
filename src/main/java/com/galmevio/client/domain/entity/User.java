package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String mobile;
    private int operator_type; //运营商类型
    private boolean vip_user; //是否包月会员
    private boolean web_vip_user; //是否H5支付会员
    private boolean mobile_vrbt_vip_user; //是否移动视频彩铃会员
    private boolean channel_configed_product; //渠道是否配置了产品
    private boolean operator_compliance_province; //运营商合规省份
    private boolean show_confirm; //是否需要二次确认
    private boolean need_verify_code; //是否需要验证码
    private boolean has_welfared; //是否领取过福利
    private boolean support_sub; //是否支持订购

    public boolean isChannel_configed_product() {
        return channel_configed_product;
    }

    public boolean isHas_welfared() {
        return has_welfared;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isMobile_vrbt_vip_user() {
        return mobile_vrbt_vip_user;
    }

    public boolean isNeed_verify_code() {
        return need_verify_code;
    }

    public boolean isOperator_compliance_province() {
        return operator_compliance_province;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public boolean isShow_confirm() {
        return show_confirm;
    }

    public boolean isSupport_sub() {
        return support_sub;
    }

    public boolean isVip_user() {
        return vip_user;
    }

    public boolean isWeb_vip_user() {
        return web_vip_user;
    }

    public void setChannel_configed_product(boolean channel_configed_product) {
        this.channel_configed_product = channel_configed_product;
    }

    public void setHas_welfared(boolean has_welfared) {
        this.has_welfared = has_welfared;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_vrbt_vip_user(boolean mobile_vrbt_vip_user) {
        this.mobile_vrbt_vip_user = mobile_vrbt_vip_user;
    }

    public void setNeed_verify_code(boolean need_verify_code) {
        this.need_verify_code = need_verify_code;
    }

    public void setOperator_compliance_province(boolean operator_compliance_province) {
        this.operator_compliance_province = operator_compliance_province;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setShow_confirm(boolean show_confirm) {
        this.show_confirm = show_confirm;
    }

    public void setSupport_sub(boolean support_sub) {
        this.support_sub = support_sub;
    }

    public void setVip_user(boolean vip_user) {
        this.vip_user = vip_user;
    }

    public void setWeb_vip_user(boolean web_vip_user) {
        this.web_vip_user = web_vip_user;
    }

}
