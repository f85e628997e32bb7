/*
 * Holds one goods line as strings with Bean Validation constraints. Text fields are required and
 * length-capped, and numeric fields are required and must match a signed decimal pattern.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.purchaser.common.utils.validator.NotEmptyPattern;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class ScDetails {
    @NotEmpty(message = "货物名称为必填项并且不可为空")
    @Length(max = 200, message = "货物名称 长度不能超过200")
    private String cargoName;

    @NotEmpty(message = "规格型号为必填项并且不可为空")
    @Length(max = 100, message = "规格型号 长度不能超过100")
    private String itemSpec;

    @NotEmpty(message = "数量单位为必填项并且不可为空")
    @Length(max = 10, message = "数量单位 长度不能超过10")
    private String quantityUnit;

    /**
     * Quantity and unit price allow an optional leading minus, up to 12 integer digits and up to 6
     * decimals, so -3.25 passes.
     */
    @NotEmpty(message = "数量为必填项并且不可为空")
    @NotEmptyPattern(message = "数量 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,6})?$")
    private String quantity;

    @NotEmpty(message = "不含税单价为必填项并且不可为空")
    @NotEmptyPattern(message = "不含税单价 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,6})?$")
    private String unitPrice;

    /**
     * Money amounts allow only 2 decimals, so 100.12 passes while 100.123 fails.
     */
    @NotEmpty(message = "不含税金额为必填项并且不可为空")
    @NotEmptyPattern(message = "不含税金额 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$")
    private String amountWithoutTax;

    @NotEmpty(message = "税额为必填项并且不可为空")
    @NotEmptyPattern(message = "税额 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,2})?$")
    private String taxAmount;

    /**
     * Tax rate allows up to 3 decimals.
     */
    @NotEmpty(message = "税率为必填项并且不可为空")
    @NotEmptyPattern(message = "税率 格式错误", regexp = "^-?[0-9]{1,12}+(.[0-9]{1,3})?$")
    private String taxRate;
}
