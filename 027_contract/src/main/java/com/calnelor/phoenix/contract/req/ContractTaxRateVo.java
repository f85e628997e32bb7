/*
 * Pairs a tax rate, held as a String, with a BigDecimal amount still to be invoiced.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel("合同税率金额入参对象")
public class ContractTaxRateVo {
    @ApiModelProperty("税率")
    private String taxRate;

    @ApiModelProperty("待开票金额")
    private BigDecimal pendingMakeAmount;

}
