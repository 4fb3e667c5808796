/*
 * Paged server reply whose data payload is a list of TemplateInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.TemplateInfo;

import java.util.List;

public class TemplateResp extends BasePageResp<List<TemplateInfo>> {

}
