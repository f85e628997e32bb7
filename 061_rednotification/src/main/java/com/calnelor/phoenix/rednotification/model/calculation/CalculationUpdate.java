/*
 * Describes one requested change to the original figures: why it is made, which field changes, the
 * new value and the invoice source, all required.
 */
package com.calnelor.phoenix.rednotification.model.calculation;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

@Data
public class CalculationUpdate {

    @NotEmpty
    @Pattern(regexp = "^taxable_service_end$|^sales_allowance$|^sales_return$")
    @ApiModelProperty("申请原因 taxable_service_end-服务中止  sales_allowance-销售折让  sales_return-销货退回")
    private String applyReason;

    @Pattern(regexp = "^quantity$|^amountWithoutTax$|^amountWithTax$")
    @NotEmpty
    @ApiModelProperty("修改字段类型 1-数量修改 2-金额修改 3-价格方式修改")
    private String modifyField;

    @NotNull
    @ApiModelProperty("修改字段值")
    private BigDecimal modifyValue;

    @Pattern(regexp = "^qd$|^sk$")
    @NotEmpty
    @ApiModelProperty("税控发票来源 qd-数电发票 sk-税控发票")
    private String taxInvoiceSource;
}
