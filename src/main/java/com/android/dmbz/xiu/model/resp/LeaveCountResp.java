/*
 * Server reply whose data payload is a single LeaveCount object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.LeaveCount;

public class LeaveCountResp extends BaseResp<LeaveCount> {
    
}
