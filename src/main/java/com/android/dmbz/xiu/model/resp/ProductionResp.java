/*
 * Paged reply carrying a ProductionResult payload, plus a flag that marks whether the reply holds
 * draft content.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.ProductionResult;

public class ProductionResp extends BasePageResp<ProductionResult> {

    private boolean hasDraftResponse;

    /**
     * This is the only constructor, so the draft flag must be given whenever one is built.
     */
    public ProductionResp(boolean hasDraftResponse) {
        this.hasDraftResponse = hasDraftResponse;
    }

    public boolean isHasDraftResponse() {
        return hasDraftResponse;
    }

    public void setHasDraftResponse(boolean hasDraftResponse) {
        this.hasDraftResponse = hasDraftResponse;
    }
}
