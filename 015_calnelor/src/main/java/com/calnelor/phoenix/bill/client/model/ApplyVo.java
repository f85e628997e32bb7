/*
 * Holds one pending application: seller and buyer party details, recipient contacts, amount,
 * invoice type, status, organization and nested orders. Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
@ApiModel(description = "待开申请信息")
public class ApplyVo {

    @ApiModelProperty(value = "批次号")
    private Long id;

    @ApiModelProperty(value = "批次号")
    private String importBatchNo;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "销方地址")
    private String sellerAddress;

    @ApiModelProperty(value = "销方电话")
    private String sellerTel;

    @ApiModelProperty(value = "销方银名称")
    private String sellerBankName;

    @ApiModelProperty(value = "销方银行账户")
    private String sellerBankAccount;

    @ApiModelProperty(value = "购方税号")
    private String buyerTaxNo;

    @ApiModelProperty(value = "购方名称")
    private String buyerName;

    @ApiModelProperty(value = "购方地址")
    private String buyerAddress;

    @ApiModelProperty(value = "购方电话")
    private String buyerTel;

    @ApiModelProperty(value = "购方银名称")
    private String buyerBankName;

    @ApiModelProperty(value = "购方银行账户")
    private String buyerBankAccount;

    @ApiModelProperty(value = "购方电话")
    private String receiveUserTel;

    @ApiModelProperty(value = "购方邮箱")
    private String receiveUserEmail;

    /**
     * Shape STRING makes Jackson write the amount as a JSON string rather than a number, so the
     * decimal digits pass through as text.
     */
    @ApiModelProperty(value = "含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    /**
     * Integer wrapper rather than int, so the status can be null when absent.
     */
    @ApiModelProperty(value = "申请状态")
    private Integer status;

    @ApiModelProperty(value = "订单id")
    private String salesbillId;

    @ApiModelProperty(value = "订单号")
    private String salesbillNo;

    @ApiModelProperty(value = "组织名称")
    private String orgName;

    @ApiModelProperty(value = "组织Id")
    private Long sysOrgId;

    /**
     * Kept as a String, so Jackson applies no date formatting.
     */
    @ApiModelProperty(value = "创建时间")
    private String createTime;

    /**
     * Each element is an OrderVO parameterized with OrderDetailVO, nested inside this application.
     */
    @ApiModelProperty(value = "订单列表")
    private List<OrderVO<OrderDetailVO>> bizOrderList;

    /**
     * Integer wrapper, so null stands for an unset purchaser type.
     */
    @ApiModelProperty(value = "购方类型")
    private Integer purchaserType;

}
