package com.galmevio.client.access.model.resp;

import com.android.ring.entity.BannerItem;
import com.android.ring.entity.ColumnItem;
import com.android.ring.entity.HotWord;
import com.galmevio.base.model.net.resp.BaseRingResp;
import java.util.List;

public class QueryIndexListRingResp extends BaseRingResp {

    private List<ColumnItem> columns_list; //一级栏目
    private List<HotWord> hotword_list; //热词
    private List<BannerItem> banner_list; //banner

    public QueryIndexListRingResp() {
    }

    public QueryIndexListRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<BannerItem> getBanner_list() {
        return banner_list;
    }

    public List<ColumnItem> getColumns_list() {
        return columns_list;
    }

    public List<HotWord> getHotword_list() {
        return hotword_list;
    }

    public void setBanner_list(List<BannerItem> banner_list) {
        this.banner_list = banner_list;
    }

    public void setColumns_list(List<ColumnItem> columns_list) {
        this.columns_list = columns_list;
    }

    public void setHotword_list(List<HotWord> hotword_list) {
        this.hotword_list = hotword_list;
    }

}
