package com.android.dmbz.xiu.model.entity;

import com.galmevio.client.domain.entity.AdCpmConfig;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {
    private String faq_tabs;
    private boolean show_incoming_remind;
    private String uid;
    private String tt_app_id;
    private String ks_app_id;
    private String gdt_app_id;
    private VersionInfo version_info;
    private boolean verified;
    private boolean show_vip;
    private boolean show_clear_advertis;
    private String invalid_res_domain;
    private String valid_res_domain;
    private String ya_file_domain;
    private boolean show_comment_guide;
    private boolean show_urge_clear_adv;
    private boolean show_adv_order;
    private int ring_columns_id;
    private boolean show_guide_open;
    private boolean show_advertis_free;
    private boolean enable_tt_video;
    private boolean enable_tt_novel;
    private boolean hide_order_page;
    private boolean use_wp_helper;
    private String tab_name;
    private String tab_img_url;
    private String tab_h5_url;
    private boolean show_h5_tab;
    private int start_ecpm;
    private boolean enable_check_pkg;
    private boolean show_advertis;
    private String checking_pkgs;
    private boolean enable_fe_wake;
    private String favorite_column_key_word;
    private boolean use_miui_icshow;
    private boolean enable_default_dialer;
    private boolean enable_music_search;
    private boolean enable_list_cate_rec_pop;
    private boolean enable_video_cate_rec_pop;
    private boolean show_new_user_guide;
    private boolean enable_new_user_vip_guide_pop;
    private boolean show_info_edit_enter;
    private boolean show_personalized;
    private boolean show_interest_page;
    private List<AdCpmConfig> adv_price_map;
    private String only_vip_ability;
    private List<AdvertisConfigInfo> advertis_configs;
    private String union_advertis;
    private String inner_advertis;
    private String tt_adview_advertis;

    public List<AdCpmConfig> getAdv_price_map() {
        return adv_price_map;
    }

    public List<AdvertisConfigInfo> getAdvertis_configs() {
        return advertis_configs;
    }

    public String getChecking_pkgs() {
        return checking_pkgs;
    }

    public String getFaq_tabs() {
        return faq_tabs;
    }

    public String getFavorite_column_key_word() {
        return favorite_column_key_word;
    }

    public String getGDTAppId() {
        return gdt_app_id;
    }

    public String getInner_advertis() {
        return inner_advertis;
    }

    public String getInvalid_res_domain() {
        return invalid_res_domain;
    }

    public String getKSAppId() {
        return ks_app_id;
    }

    public String getOnly_vip_ability() {
        return only_vip_ability;
    }

    public int getRingColumnsId() {
        return ring_columns_id;
    }

    public boolean getShowClearAdvertis() {
        return show_clear_advertis;
    }

    public int getStart_ecpm() {
        return start_ecpm;
    }

    public String getTTAppId() {
        return tt_app_id;
    }

    public String getTab_h5_url() {
        return tab_h5_url;
    }

    public String getTab_img_url() {
        return tab_img_url;
    }

    public String getTab_name() {
        return tab_name;
    }

    public String getTt_adview_advertis() {
        return tt_adview_advertis;
    }

    public String getUid() {
        return uid;
    }

    public String getUnion_advertis() {
        return union_advertis;
    }

    public String getValid_res_domain() {
        return valid_res_domain;
    }

    public VersionInfo getVersion() {
        return version_info;
    }

    public String getYa_file_domain() {
        return ya_file_domain;
    }

    public boolean isEnable_check_pkg() {
        return enable_check_pkg;
    }

    public boolean isEnable_default_dialer() {
        return enable_default_dialer;
    }

    public boolean isEnable_fe_wake() {
        return enable_fe_wake;
    }

    public boolean isEnable_list_cate_rec_pop() {
        return enable_list_cate_rec_pop;
    }

    public boolean isEnable_music_search() {
        return enable_music_search;
    }

    public boolean isEnable_new_user_vip_guide_pop() {
        return enable_new_user_vip_guide_pop;
    }

    public boolean isEnable_tt_novel() {
        return enable_tt_novel;
    }

    public boolean isEnable_tt_video() {
        return enable_tt_video;
    }

    public boolean isEnable_video_cate_rec_pop() {
        return enable_video_cate_rec_pop;
    }

    public boolean isHide_order_page() {
        return hide_order_page;
    }

    public boolean isShowCommentGuide() {
        return show_comment_guide;
    }

    public boolean isShow_adv_order() {
        return show_adv_order;
    }

    public boolean isShow_advertis() {
        return show_advertis;
    }

    public boolean isShow_advertis_free() {
        return show_advertis_free;
    }

    public boolean isShow_guide_open() {
        return show_guide_open;
    }

    public boolean isShow_h5_tab() {
        return show_h5_tab;
    }

    public boolean isShow_incoming_remind() {
        return show_incoming_remind;
    }

    public boolean isShow_info_edit_enter() {
        return show_info_edit_enter;
    }

    public boolean isShow_interest_page() {
        return show_interest_page;
    }

    public boolean isShow_new_user_guide() {
        return show_new_user_guide;
    }

    public boolean isShow_personalized() {
        return show_personalized;
    }

    public boolean isShow_urge_clear_adv() {
        return show_urge_clear_adv;
    }

    public boolean isShow_vip() {
        return show_vip;
    }

    public boolean isUse_miui_icshow() {
        return use_miui_icshow;
    }

    public boolean isUse_wp_helper() {
        return use_wp_helper;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setShow_advertis(boolean show_advertis) {
        this.show_advertis = show_advertis;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
