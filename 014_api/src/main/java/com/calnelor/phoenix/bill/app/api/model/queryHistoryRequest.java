/*
 * Request for a bill's history, keyed by a bill id held as a String. BillSearchRequest holds
 * salesbillId as a Long instead.
 */
package com.calnelor.phoenix.bill.app.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @className: queryHistoryRequest
 */
@ApiModel("queryHistory")
public class queryHistoryRequest {
    @ApiModelProperty("单据ID")
    private String salesbillId;

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }
}
