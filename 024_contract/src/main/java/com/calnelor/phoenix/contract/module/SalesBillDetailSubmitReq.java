/*
 * Describes one goods or service line of a submitted business bill: its codes, name, spec,
 * quantity with unit, and prices and amounts held as BigDecimal for exact decimal values.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
@ApiModel("业务单提交明细入参信息")
public class SalesBillDetailSubmitReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "货物及服务代码", required = true)
    private String itemCode;

    @ApiModelProperty(value = "货物及服务名称", required = true)
    private String itemName;

    @ApiModelProperty(value = "分类码", required = true)
    private String itemTypeCode;

    @ApiModelProperty(value = "型号规格", required = true)
    private String itemSpec;

    /**
     * Swagger's required flag only documents the API, and no validation annotation sits here, so
     * this class does not reject a null quantity or price.
     */
    @ApiModelProperty(value = "数量", required = true)
    private BigDecimal quantity;

    @ApiModelProperty(value = "数量单位", required = true)
    private String quantityUnit;

    @ApiModelProperty(value = "单价", required = true)
    private BigDecimal unitPrice;

    /**
     * The four price and amount fields below are optional and set independently; this class
     * derives none of them from another.
     */
    @ApiModelProperty(value = "含税单价")
    private BigDecimal unitPriceWithTax;

    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;
}
