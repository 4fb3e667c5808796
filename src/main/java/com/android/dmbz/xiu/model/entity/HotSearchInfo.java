package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class HotSearchInfo implements ItabData, Serializable {
    private int hot_search_id;
    private String hot_search_name;
    private List<HsKeywordInfo> hs_keyword_infos;

    public int getHotSearchId() {
        return hot_search_id;
    }

    public String getHotSearchName() {
        return hot_search_name;
    }

    public List<HsKeywordInfo> getHsKeywordInfos() {
        return hs_keyword_infos;
    }

    @Override
    public int getId() {
        return hot_search_id;
    }

    @Override
    public String getName() {
        return hot_search_name;
    }

    @Override
    public int getOtherId() {
        return 0;
    }
}
