/*
 * Server reply whose data payload is a single InnerAdvertise object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.InnerAdvertise;

public class InnerAdResp extends BaseResp<InnerAdvertise> {
    
    
}
