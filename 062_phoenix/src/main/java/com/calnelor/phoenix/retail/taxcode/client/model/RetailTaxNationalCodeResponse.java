/*
 * Response type that adds a list of national tax codes, named result, to whatever BaseResponse
 * carries.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class RetailTaxNationalCodeResponse extends BaseResponse{

    /**
     * Public, so it can be read directly as well as through getResult.
     */
    @ApiModelProperty(value = "返回结果")
    public List<RetailTaxNationalCode> result;

    public List<RetailTaxNationalCode> getResult() {
        return result;
    }

    public void setResult(List<RetailTaxNationalCode> result) {
        this.result = result;
    }
}
