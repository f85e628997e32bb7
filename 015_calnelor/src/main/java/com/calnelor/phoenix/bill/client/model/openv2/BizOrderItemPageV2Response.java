/*
 * Carries a paged bill-item query reply: the code and message from BaseResponse, a ResPage of
 * BizOrderItemDTO and a list of ErrorData. The two-argument from factory leaves result null, which
 * suits failure replies, while the three-argument form also attaches the page.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * @description: 单据明细分页查询接口响应类
 */
@Getter
@Setter
public class BizOrderItemPageV2Response extends BaseResponse {

    @ApiModelProperty("单据明细分页信息")
    private ResPage<BizOrderItemDTO> result;

    /**
     * Neither factory fills this list, so it stays null unless a caller sets it.
     */
    @ApiModelProperty("错误码")
    private List<ErrorData> errors;

    public static BizOrderItemPageV2Response from(Integer code, String message) {
        BizOrderItemPageV2Response response = new BizOrderItemPageV2Response();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    public static BizOrderItemPageV2Response from(Integer code, String message, ResPage<BizOrderItemDTO> result) {
        BizOrderItemPageV2Response response = new BizOrderItemPageV2Response();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
