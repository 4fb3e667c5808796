package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseQueryRingReq;

public class QueryVrbtListReq extends BaseQueryRingReq {

    public QueryVrbtListReq(int operator_type, int page_index, int page_size) {
        super(page_index, page_size);
        setOperator_type(operator_type);
    }
}
