package com.android.dmbz.xiu.model.req;

public class HotSpotVideoReq extends BaseReq {

}
