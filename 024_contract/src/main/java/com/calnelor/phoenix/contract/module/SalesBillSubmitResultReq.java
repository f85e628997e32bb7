/*
 * Identifies an earlier submission by its batch number so that the submission's result can be
 * fetched.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ApiModel("业务单提交结果获取入参信息")
public class SalesBillSubmitResultReq implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "批次号", required = true)
    private String batchNo;
}
