/*
 * Buyer details for an invoice: name, tax number, address, phone, bank, purchaser type, and the
 * recipient's email and phone. Each field carries a Chinese Swagger label for the generated API
 * docs.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class BuyerVo {
    @ApiModelProperty(value = "购方地址")
    private String buyerAddress;
    @ApiModelProperty(value = "购方银行账号")
    private String buyerBankAccount;
    @ApiModelProperty(value = "购方银行名称")
    private String buyerBankName;
    @ApiModelProperty(value = "购方名称")
    private String buyerName;
    @ApiModelProperty(value = "购方税号")
    private String buyerTaxNo;
    @ApiModelProperty(value = "购方电话")
    private String buyerTel;
    /**
     * purchaserType is the only Integer field, and its code values are not defined in this class.
     */
    @ApiModelProperty(value = "购方类型")
    private Integer purchaserType;
    @ApiModelProperty(value = "收票人邮箱")
    private String receiveUserEmail;
    @ApiModelProperty(value = "收票人电话")
    private String receiveUserTel;
}
