/*
 * Server reply whose data payload is a single AiMattingResult object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AiMattingResult;

public class QueryMattingResultResp extends BaseResp<AiMattingResult> {
    
}
