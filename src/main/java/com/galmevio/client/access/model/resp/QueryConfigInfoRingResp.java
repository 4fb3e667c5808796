/*
 * Holds the client configuration carried by a ring response: payment switches, pop-up and page
 * visibility flags, carrier-specific texts and numbers, and a few integer ids and types. Success
 * and message state live in BaseRingResp and arrive through the two-argument constructor. Every
 * configuration value is filled in afterwards through the setters and read back through the
 * getters, with no logic between them. Fields start at Java defaults except configed_product and
 * enable_renew, which start true, so a response whose configuration was never filled still reports
 * a configured product with renewal on. Five fields also have boxed setter overloads.
 */
package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

/**
 * Adds only configuration state; success and msg are held by BaseRingResp.
 */
public class QueryConfigInfoRingResp extends BaseRingResp {

    /**
     * Initialised true, so it stays true until setConfiged_product(false) is called; a failure
     * response built with (false, msg) therefore still reads as configured.
     */
    private boolean configed_product = true;//配置状态

    /**
     * Also initialised true; with configed_product these are the only fields whose starting value
     * differs from the Java default.
     */
    private boolean enable_renew = true;//是否开启续订
    /**
     * This and the other boolean flags without an initialiser start false, so a switch the
     * response never sets reads as off.
     */
    private boolean enable_wxpay;//是否有微信支付
    private boolean enable_webpay;//是否有H5支付
    private boolean enable_pay_fail_meal;//支付失败推荐产品
    private boolean enable_order_cancel_meal;//没有成功订单显示
    private boolean enable_multi_welfare_meal;//专区专属福利
    private boolean enable_welfare_meal;//福利产品相关要求
    private boolean enable_all_webpay;//遍历所有产品，都用h5支付
    private boolean enable_eonly_ali_pay;//E Only产品支付宝直接支付
    private boolean enable_cancel_pay_meal;//取消订购产品推荐
    private boolean enable_only_ali_pay;//是否只有支付宝支付
    private boolean enable_cancel_webpay;//是否允许H5取消订购
    private boolean enable_resource_common;//是否在首页显示资源公共头
    private boolean enable_set_ring;//去设置彩铃后退到设置页面
    private boolean enable_compliance_mode;//是否开启合规模式
    private boolean enable_operator_webpay;//是否使用运营商的在线支付H5地址
    private boolean show_webpay_rec_order_pop;//是否显示h5推荐订购弹窗
    private boolean show_webpay_main_order_pop;//是否显示h5包月订购弹窗
    private boolean show_rec_wxpay_pop;//显示推荐产品微信支付弹窗
    private boolean show_main_wxpay_pop;//显示包月产品微信支付弹窗
    private boolean show_coo_wxpay_pop;//[合规模式]微信支付弹窗
    private boolean show_cop_wxpay_pop;//[合规模式]微信支付弹窗
    private boolean show_ope_wxpay_pop;//[合规模式]E Only微信支付弹窗
    private boolean operator_compliance_province;//运营商-合规省份
    private boolean enable_webpay_multi_meal;//合规模式下，cp、ocp都允许H5支付
    private boolean enable_webpay_once;//合规模式下，cp、ocp都只允许单次H5支付
    private boolean enable_rec_meal;//合规模式下，cp、ocp都允许H5推荐订购
    /**
     * String fields start null and this class never defaults them to empty text, so readers must
     * handle null when a value was not supplied.
     */
    private String vip_fee_info;//订购按钮title下的订购说明
    private String vip_agreement_info;//包月协议说明
    private boolean show_vip_agreement;//包月协议是否显示
    private String gain_right_info;//权益信息
    private boolean show_set_ring;//设置彩铃自动展开
    private boolean show_set_ring_recommend;//显示设置彩铃为好友铃音推荐彩铃
    private String res_domain;//资源地址 用于拼接实际分辨率图片
    /**
     * Starts at 0 when unset; the class attaches no meaning to particular values and checks no
     * range.
     */
    private int oc_type;//运营商类型
    /**
     * Stored separately from oc_type; nothing here copies one into the other, so each must be set
     * on its own.
     */
    private int operator_type;//运营商类型
    /**
     * Like the other int fields, 0 until setAlipay_welfare_cp_id is called, and any int is
     * accepted.
     */
    private int alipay_welfare_cp_id;//支付宝福利产品id
    private int alipay_welfare_ocp_id;//支付宝运营商福利产品id
    private boolean show_vrbt_tab;//显示彩铃tab
    private boolean show_vip_center_enter;//在个人中心显示包月订购入口
    private boolean show_order_page;//是否显示订户画像页面
    private String set_crbt_name;//设置彩铃按钮描述
    private String set_ring_name;//设置彩铃描述 如设彩铃
    private String open_vip_btn_name;//包月按钮描述 如开通包月
    private String webcat_name;//首页banner的title
    private boolean show_sso;//是否显示单点登录
    private boolean show_mobile_msg;//true 验证码流程 false H5流程
    private String mobile_number;//短信验证手机号
    private String unicom_confirm_info;//联通订购二次确认提示
    private String mobile_order_url;//移动订购H5地址
    private boolean mobile_show_page;//移动订购页面是否显示共用页面
    private boolean show_collect;//是否显示我的收藏
    private String order_info;//订购信息提醒
    private String order_right;//订购权益提醒
    private String unicom_fee_info;//联通资费提示信息

    /**
     * The carrier confirmation flags are independent of their text fields: unicom_need_confirm can
     * be true while unicom_confirm_info is null, since nothing here ties them together.
     */
    private boolean unicom_need_confirm;//联通包月是否需要订购二次确认
    private boolean telecom_need_confirm;//电信包月是否需要订购二次确认
    private String telecom_confirm_info;//电信订购二次确认提示
    private boolean enable_force_contract;//是否强制执行合同功能
    private String unicom_css;//联通页面样式
    private String telecom_number; //电信热线号码
    private String unicom_number;//联通热线号码
    private boolean unicom_ecustom;//联通是否定制
    private boolean unicom_show_top;//联通是否显示顶部
    private boolean unicom_show_page;//联通是否显示公共H5页面

    /**
     * Leaves every configuration field at its initial value: two flags true, the other booleans
     * false, ints 0, strings null.
     */
    public QueryConfigInfoRingResp() {
        super();
    }

    /**
     * Only success and msg reach the base; configuration fields keep their initial values, so new
     * QueryConfigInfoRingResp(false, "error") still returns true from isConfiged_product() and
     * isEnable_renew().
     */
    public QueryConfigInfoRingResp(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Getters return the stored field as is, with no fallback; this one returns 0 until a value is
     * set.
     */
    public int getAlipay_welfare_cp_id() {
        return alipay_welfare_cp_id;
    }

    public int getAlipay_welfare_ocp_id() {
        return alipay_welfare_ocp_id;
    }

    /**
     * Boolean read through a get-prefixed accessor, as are enable_set_ring, unicom_ecustom and
     * unicom_show_top; the other boolean flags use is-prefixed accessors.
     */
    public boolean getEnable_resource_common() {
        return enable_resource_common;
    }

    public boolean getEnable_set_ring() {
        return enable_set_ring;
    }

    public String getGain_right_info() {
        return gain_right_info;
    }

    /**
     * Returns null when no number was supplied; the value is not checked for format anywhere in
     * this class.
     */
    public String getMobile_number() {
        return mobile_number;
    }

    /**
     * Returned unchanged and null when unset, so callers opening this address must guard against
     * null.
     */
    public String getMobile_order_url() {
        return mobile_order_url;
    }

    /**
     * Returns the raw int; a result of 0 cannot be told apart from a field that was never set.
     */
    public int getOc_type() {
        return oc_type;
    }

    public String getOpen_vip_btn_name() {
        return open_vip_btn_name;
    }

    /**
     * Reads the value written by either setOperator_type overload, since both store into this one
     * field.
     */
    public int getOperator_type() {
        return operator_type;
    }

    public String getOrder_info() {
        return order_info;
    }

    public String getOrder_right() {
        return order_right;
    }

    /**
     * Returned exactly as stored, with no separator added or removed, so callers combining it with
     * paths handle separators themselves.
     */
    public String getRes_domain() {
        return res_domain;
    }

    public String getSet_crbt_name() {
        return set_crbt_name;
    }

    public String getSet_ring_name() {
        return set_ring_name;
    }

    public String getTelecom_confirm_info() {
        return telecom_confirm_info;
    }

    public String getTelecom_number() {
        return telecom_number;
    }

    public String getUnicom_confirm_info() {
        return unicom_confirm_info;
    }

    public String getUnicom_css() {
        return unicom_css;
    }

    public boolean getUnicom_ecustom() {
        return unicom_ecustom;
    }

    public String getUnicom_fee_info() {
        return unicom_fee_info;
    }

    public String getUnicom_number() {
        return unicom_number;
    }

    public boolean getUnicom_show_top() {
        return unicom_show_top;
    }

    public String getVip_agreement_info() {
        return vip_agreement_info;
    }

    public String getVip_fee_info() {
        return vip_fee_info;
    }

    public String getWebcat_name() {
        return webcat_name;
    }

    /**
     * True unless setConfiged_product(false) has been called, because of the field's initialiser.
     */
    public boolean isConfiged_product() {
        return configed_product;
    }

    public boolean isEnable_all_webpay() {
        return enable_all_webpay;
    }

    public boolean isEnable_cancel_pay_meal() {
        return enable_cancel_pay_meal;
    }

    public boolean isEnable_cancel_webpay() {
        return enable_cancel_webpay;
    }

    public boolean isEnable_compliance_mode() {
        return enable_compliance_mode;
    }

    public boolean isEnable_eonly_ali_pay() {
        return enable_eonly_ali_pay;
    }

    public boolean isEnable_force_contract() {
        return enable_force_contract;
    }

    public boolean isEnable_multi_welfare_meal() {
        return enable_multi_welfare_meal;
    }

    public boolean isEnable_only_ali_pay() {
        return enable_only_ali_pay;
    }

    public boolean isEnable_operator_webpay() {
        return enable_operator_webpay;
    }

    public boolean isEnable_order_cancel_meal() {
        return enable_order_cancel_meal;
    }

    public boolean isEnable_pay_fail_meal() {
        return enable_pay_fail_meal;
    }

    public boolean isEnable_rec_meal() {
        return enable_rec_meal;
    }

    /**
     * Like isConfiged_product, true by default rather than false.
     */
    public boolean isEnable_renew() {
        return enable_renew;
    }

    /**
     * The payment flags are read one by one; no getter combines them, so any precedence between
     * enable_webpay, enable_all_webpay, enable_only_ali_pay and the rest is up to the caller.
     */
    public boolean isEnable_webpay() {
        return enable_webpay;
    }

    public boolean isEnable_webpay_multi_meal() {
        return enable_webpay_multi_meal;
    }

    public boolean isEnable_webpay_once() {
        return enable_webpay_once;
    }

    public boolean isEnable_welfare_meal() {
        return enable_welfare_meal;
    }

    public boolean isEnable_wxpay() {
        return enable_wxpay;
    }

    public boolean isMobile_show_page() {
        return mobile_show_page;
    }

    public boolean isOperator_compliance_province() {
        return operator_compliance_province;
    }

    public boolean isShow_collect() {
        return show_collect;
    }

    public boolean isShow_coo_wxpay_pop() {
        return show_coo_wxpay_pop;
    }

    public boolean isShow_cop_wxpay_pop() {
        return show_cop_wxpay_pop;
    }

    public boolean isShow_main_wxpay_pop() {
        return show_main_wxpay_pop;
    }

    /**
     * Single switch between the two flows named on the field; it reads false both when the sender
     * chose the H5 flow and when the value was never set.
     */
    public boolean isShow_mobile_msg() {
        return show_mobile_msg;
    }

    public boolean isShow_ope_wxpay_pop() {
        return show_ope_wxpay_pop;
    }

    public boolean isShow_order_page() {
        return show_order_page;
    }

    public boolean isShow_rec_wxpay_pop() {
        return show_rec_wxpay_pop;
    }

    public boolean isShow_set_ring() {
        return show_set_ring;
    }

    public boolean isShow_set_ring_recommend() {
        return show_set_ring_recommend;
    }

    public boolean isShow_sso() {
        return show_sso;
    }

    public boolean isShow_vip_agreement() {
        return show_vip_agreement;
    }

    public boolean isShow_vip_center_enter() {
        return show_vip_center_enter;
    }

    public boolean isShow_vrbt_tab() {
        return show_vrbt_tab;
    }

    public boolean isShow_webpay_main_order_pop() {
        return show_webpay_main_order_pop;
    }

    public boolean isShow_webpay_rec_order_pop() {
        return show_webpay_rec_order_pop;
    }

    /**
     * Reads only the flag; the text comes from getTelecom_confirm_info and may be null even when
     * this returns true.
     */
    public boolean isTelecom_need_confirm() {
        return telecom_need_confirm;
    }

    public boolean isUnicom_need_confirm() {
        return unicom_need_confirm;
    }

    public boolean isUnicom_show_page() {
        return unicom_show_page;
    }

    /**
     * Setters write the argument directly with no validation, so a negative or 0 id is stored as
     * given.
     */
    public void setAlipay_welfare_cp_id(int alipay_welfare_cp_id) {
        this.alipay_welfare_cp_id = alipay_welfare_cp_id;
    }

    public void setAlipay_welfare_ocp_id(int alipay_welfare_ocp_id) {
        this.alipay_welfare_ocp_id = alipay_welfare_ocp_id;
    }

    /**
     * Passing false is the only way to clear the initial true.
     */
    public void setConfiged_product(boolean configed_product) {
        this.configed_product = configed_product;
    }

    public void setEnable_all_webpay(boolean enable_all_webpay) {
        this.enable_all_webpay = enable_all_webpay;
    }

    public void setEnable_cancel_pay_meal(boolean enable_cancel_pay_meal) {
        this.enable_cancel_pay_meal = enable_cancel_pay_meal;
    }

    public void setEnable_cancel_webpay(boolean enable_cancel_webpay) {
        this.enable_cancel_webpay = enable_cancel_webpay;
    }

    public void setEnable_compliance_mode(boolean enable_compliance_mode) {
        this.enable_compliance_mode = enable_compliance_mode;
    }

    public void setEnable_eonly_ali_pay(boolean enable_eonly_ali_pay) {
        this.enable_eonly_ali_pay = enable_eonly_ali_pay;
    }

    public void setEnable_force_contract(boolean enable_force_contract) {
        this.enable_force_contract = enable_force_contract;
    }

    public void setEnable_multi_welfare_meal(boolean enable_multi_welfare_meal) {
        this.enable_multi_welfare_meal = enable_multi_welfare_meal;
    }

    public void setEnable_only_ali_pay(boolean enable_only_ali_pay) {
        this.enable_only_ali_pay = enable_only_ali_pay;
    }

    public void setEnable_operator_webpay(boolean enable_operator_webpay) {
        this.enable_operator_webpay = enable_operator_webpay;
    }

    public void setEnable_order_cancel_meal(boolean enable_order_cancel_meal) {
        this.enable_order_cancel_meal = enable_order_cancel_meal;
    }

    public void setEnable_pay_fail_meal(boolean enable_pay_fail_meal) {
        this.enable_pay_fail_meal = enable_pay_fail_meal;
    }

    public void setEnable_rec_meal(boolean enable_rec_meal) {
        this.enable_rec_meal = enable_rec_meal;
    }

    /**
     * As with setConfiged_product, this is the only way to turn renewal off from its initial true.
     */
    public void setEnable_renew(boolean enable_renew) {
        this.enable_renew = enable_renew;
    }

    /**
     * Primitive overload; a call with a plain boolean resolves here, while a Boolean object
     * argument resolves to the boxed overload further down.
     */
    public void setEnable_resource_common(boolean enable_resource_common) {
        this.enable_resource_common = enable_resource_common;
    }

    public void setEnable_set_ring(boolean enable_set_ring) {
        this.enable_set_ring = enable_set_ring;
    }

    public void setEnable_webpay(boolean enable_webpay) {
        this.enable_webpay = enable_webpay;
    }

    public void setEnable_webpay_multi_meal(boolean enable_webpay_multi_meal) {
        this.enable_webpay_multi_meal = enable_webpay_multi_meal;
    }

    public void setEnable_webpay_once(boolean enable_webpay_once) {
        this.enable_webpay_once = enable_webpay_once;
    }

    public void setEnable_welfare_meal(boolean enable_welfare_meal) {
        this.enable_welfare_meal = enable_welfare_meal;
    }

    public void setEnable_wxpay(boolean enable_wxpay) {
        this.enable_wxpay = enable_wxpay;
    }

    /**
     * String setters accept null and empty text and store them as given, so calling one with null
     * returns the field to its unset state.
     */
    public void setGain_right_info(String gain_right_info) {
        this.gain_right_info = gain_right_info;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setMobile_order_url(String mobile_order_url) {
        this.mobile_order_url = mobile_order_url;
    }

    public void setMobile_show_page(boolean mobile_show_page) {
        this.mobile_show_page = mobile_show_page;
    }

    /**
     * Any int is stored; oc_type and operator_type are set independently of each other.
     */
    public void setOc_type(int oc_type) {
        this.oc_type = oc_type;
    }

    public void setOpen_vip_btn_name(String open_vip_btn_name) {
        this.open_vip_btn_name = open_vip_btn_name;
    }

    public void setOperator_compliance_province(boolean operator_compliance_province) {
        this.operator_compliance_province = operator_compliance_province;
    }

    /**
     * Primitive overload of the two setOperator_type methods; both write the same field.
     */
    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public void setOrder_right(String order_right) {
        this.order_right = order_right;
    }

    public void setRes_domain(String res_domain) {
        this.res_domain = res_domain;
    }

    public void setSet_crbt_name(String set_crbt_name) {
        this.set_crbt_name = set_crbt_name;
    }

    public void setSet_ring_name(String set_ring_name) {
        this.set_ring_name = set_ring_name;
    }

    public void setShow_collect(boolean show_collect) {
        this.show_collect = show_collect;
    }

    public void setShow_coo_wxpay_pop(boolean show_coo_wxpay_pop) {
        this.show_coo_wxpay_pop = show_coo_wxpay_pop;
    }

    public void setShow_cop_wxpay_pop(boolean show_cop_wxpay_pop) {
        this.show_cop_wxpay_pop = show_cop_wxpay_pop;
    }

    public void setShow_main_wxpay_pop(boolean show_main_wxpay_pop) {
        this.show_main_wxpay_pop = show_main_wxpay_pop;
    }

    public void setShow_mobile_msg(boolean show_mobile_msg) {
        this.show_mobile_msg = show_mobile_msg;
    }

    public void setShow_ope_wxpay_pop(boolean show_ope_wxpay_pop) {
        this.show_ope_wxpay_pop = show_ope_wxpay_pop;
    }

    public void setShow_order_page(boolean show_order_page) {
        this.show_order_page = show_order_page;
    }

    public void setShow_rec_wxpay_pop(boolean show_rec_wxpay_pop) {
        this.show_rec_wxpay_pop = show_rec_wxpay_pop;
    }

    public void setShow_set_ring(boolean show_set_ring) {
        this.show_set_ring = show_set_ring;
    }

    public void setShow_set_ring_recommend(boolean show_set_ring_recommend) {
        this.show_set_ring_recommend = show_set_ring_recommend;
    }

    public void setShow_sso(boolean show_sso) {
        this.show_sso = show_sso;
    }

    public void setShow_vip_agreement(boolean show_vip_agreement) {
        this.show_vip_agreement = show_vip_agreement;
    }

    public void setShow_vip_center_enter(boolean show_vip_center_enter) {
        this.show_vip_center_enter = show_vip_center_enter;
    }

    public void setShow_vrbt_tab(boolean show_vrbt_tab) {
        this.show_vrbt_tab = show_vrbt_tab;
    }

    public void setShow_webpay_main_order_pop(boolean show_webpay_main_order_pop) {
        this.show_webpay_main_order_pop = show_webpay_main_order_pop;
    }

    public void setShow_webpay_rec_order_pop(boolean show_webpay_rec_order_pop) {
        this.show_webpay_rec_order_pop = show_webpay_rec_order_pop;
    }

    public void setTelecom_confirm_info(String telecom_confirm_info) {
        this.telecom_confirm_info = telecom_confirm_info;
    }

    public void setTelecom_need_confirm(boolean telecom_need_confirm) {
        this.telecom_need_confirm = telecom_need_confirm;
    }

    public void setTelecom_number(String telecom_number) {
        this.telecom_number = telecom_number;
    }

    public void setUnicom_confirm_info(String unicom_confirm_info) {
        this.unicom_confirm_info = unicom_confirm_info;
    }

    public void setUnicom_css(String unicom_css) {
        this.unicom_css = unicom_css;
    }

    public void setUnicom_ecustom(boolean unicom_ecustom) {
        this.unicom_ecustom = unicom_ecustom;
    }

    public void setUnicom_fee_info(String unicom_fee_info) {
        this.unicom_fee_info = unicom_fee_info;
    }

    public void setUnicom_need_confirm(boolean unicom_need_confirm) {
        this.unicom_need_confirm = unicom_need_confirm;
    }

    public void setUnicom_number(String unicom_number) {
        this.unicom_number = unicom_number;
    }

    public void setUnicom_show_page(boolean unicom_show_page) {
        this.unicom_show_page = unicom_show_page;
    }

    public void setUnicom_show_top(boolean unicom_show_top) {
        this.unicom_show_top = unicom_show_top;
    }

    public void setVip_agreement_info(String vip_agreement_info) {
        this.vip_agreement_info = vip_agreement_info;
    }

    public void setVip_fee_info(String vip_fee_info) {
        this.vip_fee_info = vip_fee_info;
    }

    public void setWebcat_name(String webcat_name) {
        this.webcat_name = webcat_name;
    }

    /**
     * Boxed overload: the Boolean is auto-unboxed on assignment, so passing null throws
     * NullPointerException instead of clearing the flag, while a non-null value acts like the
     * primitive setter.
     */
    public void setEnable_resource_common(Boolean value) {
        this.enable_resource_common = value;
    }

    /**
     * Same unboxing rule as the Boolean setter above: null throws NullPointerException,
     * Boolean.TRUE stores true and Boolean.FALSE stores false.
     */
    public void setEnable_set_ring(Boolean value) {
        this.enable_set_ring = value;
    }

    /**
     * Integer overload; auto-unboxing makes null throw NullPointerException, and
     * Integer.valueOf(3) stores 3 exactly as setOperator_type(3) would.
     */
    public void setOperator_type(Integer value) {
        this.operator_type = value;
    }

    /**
     * Boxed counterpart of setUnicom_ecustom(boolean); null fails on unboxing rather than leaving
     * the field false.
     */
    public void setUnicom_ecustom(Boolean value) {
        this.unicom_ecustom = value;
    }

    /**
     * Boxed counterpart of setUnicom_show_top(boolean) with the same null rule; for non-null input
     * both versions leave identical state.
     */
    public void setUnicom_show_top(Boolean value) {
        this.unicom_show_top = value;
    }
}
