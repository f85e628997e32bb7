/*
 * Response for detail queries that pairs the inherited code and message with one page of sales
 * bill detail views. Two from overloads build it. The short one leaves the result null and carries
 * only a status; the long one also stores the page.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 单据查询明细结果返回
 */
public class BillDetailResponse extends BaseResponse {
    @ApiModelProperty("明细模式返回对象列表")
    private ResPageList<OrdSalesbillDetailVO> result;

    public static BillDetailResponse from(Integer code, String message) {
        BillDetailResponse response = new BillDetailResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    /**
     * For example, from(code, "ok", page) returns a response whose getResult() is that same page
     * object.
     */
    public static BillDetailResponse from(Integer code, String message, ResPageList<OrdSalesbillDetailVO> resPageList) {
        BillDetailResponse response = new BillDetailResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(resPageList);
        return response;
    }

    public ResPageList<OrdSalesbillDetailVO> getResult() {
        return result;
    }

    public void setResult(ResPageList<OrdSalesbillDetailVO> result) {
        this.result = result;
    }
}
