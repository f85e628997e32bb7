/*
 * Request body carrying only the id of a bill whose merged bill number is being looked up. The id
 * is a String, and under the NON_NULL rule an unset id is left out of the JSON entirely.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 查询合并后单据号码
 */
@ApiModel(description = "查询合并后单据号码")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TargetBillNoRequest {
    @JsonProperty("billId")
    private String billId = null;


    /**
     * 单据Id
     *
     * @return billId
     **/
    @ApiModelProperty(value = "单据Id")
    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    /**
     * Output has the form BillNoRequest{billId='42'}, and an unset id prints as billId='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BillNoRequest{");
        sb.append("billId='").append(billId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
