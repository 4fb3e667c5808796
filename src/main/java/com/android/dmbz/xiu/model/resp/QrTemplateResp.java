/*
 * Paged server reply whose data payload is a list of QrTemplate items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.QrTemplate;

import java.util.List;

public class QrTemplateResp extends BasePageResp<List<QrTemplate>> {

}
