/*
 * Extends the platform's base response with a list of national tax codes as its result.
 */
package com.calnelor.phoenix.taxcode.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class TaxNationalCodeResponse extends BaseResponse {
    /**
     * Public, so it can be read or replaced directly as well as through getResult and setResult;
     * it is null until assigned.
     */
    @ApiModelProperty("返回结果")
    public List<TaxNationalCode> result;

    public List<TaxNationalCode> getResult() {
        return result;
    }

    public void setResult(List<TaxNationalCode> result) {
        this.result = result;
    }
}
