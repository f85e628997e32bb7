package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
*原发票与申请原因对象
**/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationRelatedApplyReasonDto implements Serializable {

    /**
     * 原发票号码
     */
    @ApiModelProperty("原发票号码")
    private String originalInvoiceNo;

    /**
     * 申请理由
     */
    @ApiModelProperty("申请原因")
    private String  applyReason;

}
