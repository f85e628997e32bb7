/*
 * Describes an edit to one business order and a list of its item numbers, with the new values
 * split across field, business-attribute and extended-attribute string maps.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@ApiModel("业务单标准修改")
@Data
public class BizOrderItemUpdateRequest {

    @ApiModelProperty(value = "业务单号")
    private String bizOrderNo;

    @ApiModelProperty(value = "业务单明细集合")
    private List<String> bizOrderItemNos;

    /**
     * The property description gives AR and AP as the accepted codes, but nothing in this class
     * checks the value.
     */
    @ApiModelProperty(value = "AR:销方单据，AP:购方单据")
    private String billCategoryType;

    @ApiModelProperty(value = "修改字段")
    private Map<String, String> fields;

    @ApiModelProperty(value = "业务属性")
    private Map<String, String> businessAttrs;

    @ApiModelProperty(value = "扩展信息")
    private Map<String, String> extendedAttrs;

}
