/*
 * Response body that adds a list of source-bill relationships to the code and message it inherits
 * from BaseResponse.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillSourceResponse extends BaseResponse {
    @ApiModelProperty(value = "原单关系列表")
    List<BillSourceRelationship> result;

    public List<BillSourceRelationship> getResult() {
        return result;
    }

    public void setResult(List<BillSourceRelationship> result) {
        this.result = result;
    }
}
