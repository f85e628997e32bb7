/*
 * Response carrying one page of bill item view objects, plus a result code and message.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

public class BillItemResponse extends BaseResponse {

    public static final Integer OK = 1;

    public static final Integer Fail = 0;

    private Integer code;
    private String message;

    @ApiModelProperty("单据明细列表")
    private ResPageList<OrdSalesbillItemVO> result;

    /**
     * Fills the code and message through setters inherited from the base response, then attaches
     * the page; none of the arguments are checked, so nulls pass straight through.
     */
    public static BillItemResponse from(Integer code, String message, ResPageList<OrdSalesbillItemVO> result) {
        BillItemResponse response = new BillItemResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    public ResPageList<OrdSalesbillItemVO> getResult() {
        return result;
    }

    public void setResult(ResPageList<OrdSalesbillItemVO> result) {
        this.result = result;
    }
}
