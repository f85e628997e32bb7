/*
 * Answers a query by batch with the requested batch numbers and, on success, a map from each batch
 * number to its bill list. Two static factories build it. fail sets the Fail code and leaves the
 * map null, so NON_NULL omits it. ok sets the OK code and stores the map.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

/**
 * 单据批次查询返回参数
 **/
@ApiModel(description = "查询单据响应")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillBatchQueryResponse extends BaseResponse {

    /**
     * 批次号
     */
    @JsonProperty("batchNoList")
    @ApiModelProperty("批次号")
    private List<Long> batchNoList;
    /**
     * map  key批次，value批次单据类表
     */
    @JsonProperty("result")
    private Map<Long, List<InvoiceBillMain>> result;

    /**
     * Writes the batch list straight into the field; a failed response carries only code, message
     * and batch numbers.
     */
    public static BillBatchQueryResponse fail(List<Long> batchNoList, String msg){
        BillBatchQueryResponse response = new BillBatchQueryResponse();
        response.setCode(Fail);
        response.setMessage(msg);
        response.batchNoList = batchNoList;
        return response;
    }

    /**
     * Stores the map as given; nothing checks that its keys match the entries of batchNoList.
     */
    public static BillBatchQueryResponse ok(List<Long> batchNoList, String msg, Map<Long, List<InvoiceBillMain>> result){
        BillBatchQueryResponse response = new BillBatchQueryResponse();
        response.setCode(OK);
        response.setMessage(msg);
        response.batchNoList = batchNoList;
        response.setResult(result);
        return response;
    }

    @ApiModelProperty("单据集合")
    public Map<Long, List<InvoiceBillMain>> getResult() {
        return result;
    }

    public void setResult(Map<Long, List<InvoiceBillMain>> result) {
        this.result = result;
    }

    public List<Long> getBatchNoList() {
        return batchNoList;
    }

    public void setBatchNoList(List<Long> batchNoList) {
        this.batchNoList = batchNoList;
    }
}
