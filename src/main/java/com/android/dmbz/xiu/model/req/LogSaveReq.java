package com.android.dmbz.xiu.model.req;

public class LogSaveReq extends BaseReq {
    private boolean new_user;
    private boolean second_day_user;
    private boolean seven_day_user;
    private boolean install_helper;
    private int keyword_id;
    private int push_id;
    private int type;
    private int order_from;
    private int pcolumns_id;
    private int position;
    private int production_type;
    private boolean publish;
    private int publish_status;
    private int rank_id;
    private int repeat_count;
    private int search_from;
    private int second_columns_id;
    private int set_type;
    private int set_status;
    private int source;
    private int theme_id;
    private String topic;
    private String unOpen_permission;
    private String url_type;
    private int video_id;
    private int guide_id;
    private int diversion_id;
    private String ev_path;
    private String key;
    private long operate_time;
    private String action;
    private int amuse_id;
    private int amuse_location;
    private int columns_id;
    private int compilation_id;
    private int fp_count;
    private String creator;
    private int duration;
    private int enter_id;
    private String failure_reason;
    private boolean first_set;
    private boolean has_result;
    private int hotColumns_id;
    private int hot_position;
    private boolean first_download;
    private boolean is_guide_video;
    private boolean hot;
    private String keyword;
    private String video_name;
    private String category;
    private int biz_type;

    public String getAction() {
        return action;
    }

    public String getEvPath() {
        return ev_path;
    }

    public String getKey() {
        return key;
    }

    public int getPcolumns_id() {
        return pcolumns_id;
    }

    public int getSet_status() {
        return set_status;
    }

    public int getSource() {
        return source;
    }

    public String getUrlType() {
        return url_type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmuse_id(int amuse_id) {
        this.amuse_id = amuse_id;
    }

    public void setAmuse_location(int amuse_location) {
        this.amuse_location = amuse_location;
    }

    public void setBiz_type(int biz_type) {
        this.biz_type = biz_type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColumns_id(int columns_id) {
        this.columns_id = columns_id;
    }

    public void setCompilation_id(int compilation_id) {
        this.compilation_id = compilation_id;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDiversionId(int diversion_id) {
        this.diversion_id = diversion_id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnter_id(int enter_id) {
        this.enter_id = enter_id;
    }

    public void setEvPath(String ev_path) {
        this.ev_path = ev_path;
    }

    public void setFailure_reason(String failure_reason) {
        this.failure_reason = failure_reason;
    }

    public void setFirstDownload(boolean first_download) {
        this.first_download = first_download;
    }

    public void setFirst_set(boolean first_set) {
        this.first_set = first_set;
    }

    public void setFpCount(int fp_count) {
        this.fp_count = fp_count;
    }

    public void setGuideId(int guide_id) {
        this.guide_id = guide_id;
    }

    public void setHasResult(boolean has_result) {
        this.has_result = has_result;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setHotColumns_id(int hotColumns_id) {
        this.hotColumns_id = hotColumns_id;
    }

    public void setHotPosition(int hot_position) {
        this.hot_position = hot_position;
    }

    public void setInstall_helper(boolean install_helper) {
        this.install_helper = install_helper;
    }

    public void setIsGuideVideo(boolean is_guide_video) {
        this.is_guide_video = is_guide_video;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeyword_id(int keyword_id) {
        this.keyword_id = keyword_id;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setOperate_time(long operate_time) {
        this.operate_time = operate_time;
    }

    public void setOrderFrom(int order_from) {
        this.order_from = order_from;
    }

    public void setPcolumns_id(int pcolumns_id) {
        this.pcolumns_id = pcolumns_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProduction_type(int production_type) {
        this.production_type = production_type;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public void setRank_id(int rank_id) {
        this.rank_id = rank_id;
    }

    public void setRepeat_count(int repeat_count) {
        this.repeat_count = repeat_count;
    }

    public void setSearch_from(int search_from) {
        this.search_from = search_from;
    }

    public void setSecond_columns_id(int second_columns_id) {
        this.second_columns_id = second_columns_id;
    }

    public void setSecond_day_user(boolean second_day_user) {
        this.second_day_user = second_day_user;
    }

    public void setSetType(int set_type) {
        this.set_type = set_type;
    }

    public void setSet_status(int set_status) {
        this.set_status = set_status;
    }

    public void setSeven_day_user(boolean seven_day_user) {
        this.seven_day_user = seven_day_user;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnOpen_permission(String unOpen_permission) {
        this.unOpen_permission = unOpen_permission;
    }

    public void setUrlType(String url_type) {
        this.url_type = url_type;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    /** The bell-log form of a log: path, keyword, columns, video and set status carried over. */
    public BellLogReq transfrom(LogSaveReq log) {
        BellLogReq req = new BellLogReq();
        req.setEv_path(log.ev_path);
        req.setKeyword(log.keyword);
        req.setPcolumns_id(log.pcolumns_id);
        req.setColumns_id(log.columns_id);
        req.setResource_id(log.video_id);
        req.setSet_status(log.set_status);
        req.setPosition(log.position);
        return req;
    }
}
