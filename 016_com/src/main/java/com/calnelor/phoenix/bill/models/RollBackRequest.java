/*
 * Request body for a rollback, naming a history-table record and the business document it belongs
 * to.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("RollBack")
public class RollBackRequest {

    /**
     * Both ids are plain strings with no checks here, so null or empty values pass through the
     * setters.
     */
    @ApiModelProperty("历史表ID")
    private String id;
    @ApiModelProperty("业务单ID")
    private String salesbillId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }
}
