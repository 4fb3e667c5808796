/*
 * Paged server reply whose data payload is a list of SpecialColumns items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.SpecialColumns;

import java.util.List;

public class SpecialColumnsResp extends BasePageResp<List<SpecialColumns>> {
}
