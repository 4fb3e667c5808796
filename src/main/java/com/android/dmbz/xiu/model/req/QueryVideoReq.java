package com.android.dmbz.xiu.model.req;

public class QueryVideoReq extends BaseReq {

}
