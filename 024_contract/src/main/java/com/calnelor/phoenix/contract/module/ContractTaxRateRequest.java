/*
 * Carries contract IDs, a tax rate as text and a bill type in one serializable request; Lombok
 * generates its accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(value = "合同列表请求")
public class ContractTaxRateRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "合同id列表不能为空")
    @ApiModelProperty(value = "合同ID列表", required = true)
    private List<Long> ids;

    private String taxRate;

    @NotNull(message = "单据类型不能为空")
    @ApiModelProperty(value = "单据类型", required = true)
    private Integer billType;
}
