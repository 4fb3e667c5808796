package com.android.dmbz.xiu.model.req;

public class FeedbackReq extends BaseReq {

}
