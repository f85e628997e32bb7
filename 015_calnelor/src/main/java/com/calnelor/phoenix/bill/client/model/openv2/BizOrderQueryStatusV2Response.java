/*
 * Wraps a document-status lookup in the shared base response, adding a typed status result next to
 * the code and message that the base class holds. Two static factories build it: one without a
 * payload, one that also attaches the status.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.phoenix.bill.client.model.BizOrderStatus;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

public class BizOrderQueryStatusV2Response extends BaseResponse {

    @ApiModelProperty(value = "单据状态信息")
    private BizOrderStatus result;

    /**
     * Leaves result null, so the response carries only code and message.
     */
    public static BizOrderQueryStatusV2Response from(Integer code, String message){
        BizOrderQueryStatusV2Response response = new BizOrderQueryStatusV2Response();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    /**
     * Sets code, message and status in one step; passing a null result gives the same object as
     * the two-argument form.
     */
    public static BizOrderQueryStatusV2Response from(Integer code, String message, BizOrderStatus result){
        BizOrderQueryStatusV2Response response = new BizOrderQueryStatusV2Response();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    public BizOrderStatus getResult() {
        return result;
    }

    public void setResult(BizOrderStatus result) {
        this.result = result;
    }
}
