package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.SuggestKeyword;
import java.util.List;

public class QuerySuggestListRingResp extends BaseRingResp {

    private List<SuggestKeyword> list;

    public QuerySuggestListRingResp() {
    }

    public QuerySuggestListRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<SuggestKeyword> getList() {
        return list;
    }

    public void setList(List<SuggestKeyword> list) {
        this.list = list;
    }

}
