/*
 * Carries one bill identifier as a request body; the getter returns exactly what the setter
 * stored, null included.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

public class AuditBillRequest {

    @ApiModelProperty("业务单唯一标识")
    private Long salesbillId;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }
}
