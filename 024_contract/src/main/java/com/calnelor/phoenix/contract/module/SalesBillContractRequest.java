/*
 * Names one contract and this submission's tax-inclusive invoice amount. The amount is a string,
 * and the required flags only document the API, so nothing in this class checks either value.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ApiModel("业务单提交合同入参信息")
public class SalesBillContractRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "合同ID", required = true)
    private Long contractId;

    @ApiModelProperty(value = "本次开票金额", required = true)
    private String currentMakeAmountWithTax;
}
