/*
 * Request carrying the outcome of one bill-split attempt: batch number, manual or automatic split
 * type, a success flag and a failure reason. Under NON_NULL only a null message is left out of
 * JSON, since the other three fields are primitives and always have a value.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillSplitLogRequest {

    @ApiModelProperty(value = "批次号")
    private long batchNo;


    /**
     * Primitive int, so an unset value serializes as 0, which the description reads as a manual
     * split.
     */
    @ApiModelProperty(value = "自动拆票flag 0-手动拆票 1-自动拆票")
    private int splitType;


    @ApiModelProperty(value = "拆票结果 1-成功 0-失败")
    private int result;


    @ApiModelProperty(value = "失败原因")
    private String message;

    public long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(long batchNo) {
        this.batchNo = batchNo;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
