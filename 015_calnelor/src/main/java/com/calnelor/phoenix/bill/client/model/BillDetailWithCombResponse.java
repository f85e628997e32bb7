/*
 * Response that pairs the inherited code and message with one page of OrdSalesbillDetailWithCombVO
 * rows and mirrors BillDetailResponse. The two-argument from leaves the result null for
 * status-only answers. The three-argument from also stores the page exactly as passed.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 明细结果返回
 */
public class BillDetailWithCombResponse extends BaseResponse {
    @ApiModelProperty("明细模式返回对象列表")
    private ResPageList<OrdSalesbillDetailWithCombVO> result;

    public static BillDetailWithCombResponse from(Integer code, String message) {
        BillDetailWithCombResponse response = new BillDetailWithCombResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    public static BillDetailWithCombResponse from(Integer code, String message, ResPageList<OrdSalesbillDetailWithCombVO> resPageList) {
        BillDetailWithCombResponse response = new BillDetailWithCombResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(resPageList);
        return response;
    }

    /**
     * Returns null whenever the response was built by the two-argument factory and no page was set
     * afterwards.
     */
    public ResPageList<OrdSalesbillDetailWithCombVO> getResult() {
        return result;
    }

    public void setResult(ResPageList<OrdSalesbillDetailWithCombVO> result) {
        this.result = result;
    }
}
