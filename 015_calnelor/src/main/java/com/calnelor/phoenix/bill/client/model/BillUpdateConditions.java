/*
 * Holds the sales-bill id used as an update condition; the id is kept as a String, and the field
 * has package-private access.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class BillUpdateConditions {

    @ApiModelProperty
    String salesBillId;

    public String getSalesBillId() {
        return salesBillId;
    }

    public void setSalesBillId(String salesBillId) {
        this.salesBillId = salesBillId;
    }
}
