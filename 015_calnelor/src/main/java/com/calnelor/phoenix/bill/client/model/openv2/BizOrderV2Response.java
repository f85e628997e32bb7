/*
 * Holds one sales bill with its details as the result in a response whose status code and message
 * come from BaseResponse. The two static factories build it in one call.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BizOrderV2Response extends BaseResponse {

    @ApiModelProperty(value = "单据主信息列表")
    private OrdSalesbillWithDetailVO result;

    /**
     * Leaves result null, so only the code and message are set.
     */
    public static BizOrderV2Response from(Integer code, String message){
        BizOrderV2Response response = new BizOrderV2Response();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    /**
     * Stores the given result as passed, so a null result gives the same response as the
     * two-argument factory.
     */
    public static BizOrderV2Response from(Integer code, String message, OrdSalesbillWithDetailVO result){
        BizOrderV2Response response = new BizOrderV2Response();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

}
