/*
 * Request body to register a buyer title: name, tax number, bank, address, phone, notice email and
 * seller number.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;


import lombok.Data;

/**
 * 购方抬头申请
 */
@ApiModel("购方抬头申请")
@Data
public class PurchaserRequest {

    @ApiModelProperty("购方名称")
    private String companyName;

    @ApiModelProperty("购方税号")
    private String companyTaxNo;

    @ApiModelProperty("开户行")
    private String bankName;

    @ApiModelProperty("银行账号")
    private String bankAccount;

    @ApiModelProperty("地址")
    private String address;

    @ApiModelProperty("电话")
    private String tel;

    @ApiModelProperty("通知邮箱")
    private String email;

    @ApiModelProperty("销方编号")
    private String sellerNo;

    /**
     * Boxed Boolean, so an omitted JSON field leaves it null, which differs from false.
     */
    @ApiModelProperty("是否校验重复")
    private Boolean checkRepeatFlag;
}
