/*
 * Server reply whose data payload is a list of AiImgStyleInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;

import java.util.List;

public class QueryStyleResp extends BaseResp<List<AiImgStyleInfo>> {
}
