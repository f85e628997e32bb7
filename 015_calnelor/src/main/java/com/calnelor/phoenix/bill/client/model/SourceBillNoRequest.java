/*
 * Request body that names a bill by its id, its bill number, or both, each held as a String. Null
 * fields are omitted from the JSON, and toString quotes both values, printing a null as 'null'.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SourceBillNoRequest {

    /**
     * The id is a String here, although the other models in this package hold salesbillId as a
     * Long. A numeric id must therefore be turned into text before it is set.
     */
    @JsonProperty("salesbillId")
    private String salesbillId = null;

    @JsonProperty("billNo")
    private String billNo = null;

    public SourceBillNoRequest() {
    }

    @ApiModelProperty(value = "单据号码")
    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    @ApiModelProperty(value = "单据Id")
    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    @Override
    public String toString() {
        return "SourceBillNoRequest{" +
                "salesbillId='" + salesbillId + '\'' +
                ", billNo='" + billNo + '\'' +
                '}';
    }
}
