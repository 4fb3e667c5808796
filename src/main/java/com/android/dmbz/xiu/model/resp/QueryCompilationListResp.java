/*
 * Paged server reply whose data payload is a list of CompilationInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.CompilationInfo;

import java.util.List;

public class QueryCompilationListResp extends BasePageResp<List<CompilationInfo>> {

}
