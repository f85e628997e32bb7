/*
 * BaseResponse that carries a single SourceTargetBillInfo result, with a static factory for error
 * replies.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "查询原始单据响应")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SourceBillQueryResponse extends BaseResponse {

    @JsonProperty("result")
    private SourceTargetBillInfo result;


    /**
     * Sets the code to the Fail constant reachable from BaseResponse and the message to msg.
     * Because result stays null, NON_NULL drops it from the error JSON.
     */
    public static SourceBillQueryResponse fail(String msg) {
        SourceBillQueryResponse response = new SourceBillQueryResponse();
        response.setCode(Fail);
        response.setMessage(msg);
        return response;
    }

    @ApiModelProperty(value = "单据集合")
    public SourceTargetBillInfo getResult() {
        return result;
    }

    public void setResult(SourceTargetBillInfo result) {
        this.result = result;
    }

}
