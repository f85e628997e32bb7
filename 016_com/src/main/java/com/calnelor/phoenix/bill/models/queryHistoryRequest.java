/*
 * Request model carrying a single sales bill ID, documented for Swagger under the model name
 * queryHistory.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("queryHistory")
public class queryHistoryRequest {

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    @ApiModelProperty("单据ID")
    private String salesbillId;
}
