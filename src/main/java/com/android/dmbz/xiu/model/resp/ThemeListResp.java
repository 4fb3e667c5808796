/*
 * Paged server reply whose data payload is a list of ThemeInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.ThemeInfo;

import java.util.List;

public class ThemeListResp extends BasePageResp<List<ThemeInfo>> {
}
