/*
 * One batch selector inside a batch invoice query, pairing a batch number with how that batch was
 * merged.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class BillInvoiceQueryParams {

    @ApiModelProperty("批次号")
    @JsonProperty("batchNo")
    private Long batchNo;

    /**
     * Because this is a primitive int, a JSON request that omits mergeType reads as 0, which the
     * annotation lists as no merge.
     */
    @ApiModelProperty("合并类型 0-无合并 1-组合 2-自动合并")
    @JsonProperty("mergeType")
    private int mergeType;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public int getMergeType() {
        return mergeType;
    }

    public void setMergeType(int mergeType) {
        this.mergeType = mergeType;
    }
}
