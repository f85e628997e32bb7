/*
 * Response envelope that returns a message and status code alongside two lists of
 * GoodsDetailModelExt. Per their doc labels, one list holds group-level goods and the other
 * company-level goods.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class GoodsSearchV2Response {

    @ApiModelProperty("返回消息")
    String message;

    /**
     * Boxed Integer, so the code is null until set rather than 0.
     */
    @ApiModelProperty("状态码")
    Integer code;

    /**
     * The setters store the list reference they are given, and the getters return that same
     * reference. Changes a caller makes to the list show through this object.
     */
    @ApiModelProperty("集团维度商品")
    List<GoodsDetailModelExt> groupResult;

    @ApiModelProperty("公司维度商品")
    List<GoodsDetailModelExt> companyResult;

    public List<GoodsDetailModelExt> getGroupResult() {
        return groupResult;
    }

    public void setGroupResult(List<GoodsDetailModelExt> groupResult) {
        this.groupResult = groupResult;
    }

    public List<GoodsDetailModelExt> getCompanyResult() {
        return companyResult;
    }

    public void setCompanyResult(List<GoodsDetailModelExt> companyResult) {
        this.companyResult = companyResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
