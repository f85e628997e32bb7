/*
 * Response that wraps a list of ResSummary counts together with the inherited code and message.
 * Two static factories build it in a single call.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillSummaryResponse extends BaseResponse {
    /**
     * Leaves result null, so a response built this way carries only a code and a message.
     */
    public static BillSummaryResponse from(Integer code, String message){
        BillSummaryResponse response = new BillSummaryResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }
    /**
     * Stores the list as given, with no copy or null check, so a null resPageList also gives a
     * null result.
     */
    public static BillSummaryResponse from(Integer code, String message,List<ResSummary> resPageList){

        BillSummaryResponse response = new BillSummaryResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(resPageList);
        return response;
    }
    @ApiModelProperty(value = "统计数量对象列表")
    private List<ResSummary> result;

    public List<ResSummary> getResult() {
        return result;
    }

    public void setResult(List<ResSummary> result) {
        this.result = result;
    }
}
