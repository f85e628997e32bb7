/*
 * Adds a list of detail item views to the inherited base response; the field has no access
 * modifier, so classes in this package can reach it directly.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillAutoItemResponse extends BaseResponse {

    @ApiModelProperty("合并后的明细表")
    List<OrdAutoSalesbillItemWithOriginVO> result;

    public List<OrdAutoSalesbillItemWithOriginVO> getResult() {
        return result;
    }

    public void setResult(List<OrdAutoSalesbillItemWithOriginVO> result) {
        this.result = result;
    }
}
