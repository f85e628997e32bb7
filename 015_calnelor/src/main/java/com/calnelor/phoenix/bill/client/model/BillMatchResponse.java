/*
 * Wraps a paged list of seller invoice views in the shared base response, which carries the code
 * and message. The two static from factories build a filled instance in one call, and the result
 * field stays null unless a payload is passed or set.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 发票查询返回实体
 *
 */
public class BillMatchResponse extends BaseResponse {

    @ApiModelProperty("发票信息")
    private MatchInvoicePageList<BillQuerySellerInvoiceVo> result;

    public static BillMatchResponse from(Integer code, String message, MatchInvoicePageList<BillQuerySellerInvoiceVo> result) {
        BillMatchResponse response = new BillMatchResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    /**
     * This variant takes no payload, so getResult returns null on responses built with it.
     */
    public static BillMatchResponse from(Integer code, String message) {
        BillMatchResponse response = new BillMatchResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    public MatchInvoicePageList<BillQuerySellerInvoiceVo> getResult() {
        return result;
    }

    public void setResult(MatchInvoicePageList<BillQuerySellerInvoiceVo> result) {
        this.result = result;
    }

}
