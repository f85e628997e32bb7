/*
 * Carries a paged bill query reply: the code and message from BaseResponse, a ResPage of
 * OrdSalesbillWithDetailVO and a list of ErrorData. The two-argument from factory leaves result
 * null, which suits failure replies, while the three-argument form also attaches the page.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * @description: 单据分页查询响应类
 */
@Getter
@Setter
public class BizOrderPageV2Response extends BaseResponse {

    @ApiModelProperty("单据主信息列表")
    private ResPage<OrdSalesbillWithDetailVO> result;

    /**
     * Neither factory fills this list, so it stays null unless a caller sets it.
     */
    @ApiModelProperty("错误码")
    private List<ErrorData> errors;

    public static BizOrderPageV2Response from(Integer code, String message) {
        BizOrderPageV2Response response = new BizOrderPageV2Response();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    public static BizOrderPageV2Response from(Integer code, String message, ResPage<OrdSalesbillWithDetailVO> result) {
        BizOrderPageV2Response response = new BizOrderPageV2Response();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
