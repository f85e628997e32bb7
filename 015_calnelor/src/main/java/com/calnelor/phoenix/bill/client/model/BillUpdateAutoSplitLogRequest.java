/*
 * Request carrying a split-result status for one batch number. Both fields are boxed, so NON_NULL
 * omits whichever one is unset.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillUpdateAutoSplitLogRequest {

    /**
     * Unlike in BillSplitLogRequest, status and batchNo here are Integer and Long, so either can
     * be null.
     */
    @ApiModelProperty(value = "拆票结果")
    private Integer status;


    @ApiModelProperty(value = "批次号")
    private Long batchNo;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

}
