/*
 * Binds one invoice pushed from outside: its header fields, the three amounts, the image address
 * and the uploader and group, plus a list of Detail goods lines. Detail is a nested static class,
 * so each line binds from its own JSON object inside details.
 */
package com.calnelor.phoenix.recog.api.model;

import java.math.BigDecimal;
import java.util.List;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * A structured invoice pushed from outside (recId: the sender's id of it, which later pushes
 * update), with its image address and goods lines.
 */
@Data
@ApiModel(description = "发票接收请求")
public class MSReceiveInvoiceRequest {

    /**
     * Per its annotation, a value here means the push updates an existing invoice; without one it
     * is new.
     */
    @ApiModelProperty(value = "来源发票id，有值时更新")
    private String recId;

    @ApiModelProperty(value = "单据号")
    private String billNo;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * Held as text in yyyyMMdd form, eight digits of year, month and day; as a String, it goes
     * through binding with no format check.
     */
    @ApiModelProperty(value = "开票日期 yyyyMMdd")
    private String paperDrewDateStr;

    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    /**
     * The amounts are BigDecimal, so decimal values stay exact; nothing here checks that
     * amountWithoutTax plus taxAmount equals amountWithTax, e.g. 100.00 + 13.00 = 113.00.
     */
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "校验码")
    private String checkCode;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "影像地址")
    private String imageUrl;

    @ApiModelProperty(value = "上传人id")
    private Long uploadUserId;

    @ApiModelProperty(value = "集团id")
    private Long userGroupId;

    @ApiModelProperty(value = "发票明细")
    private List<Detail> details;

    /**
     * One goods line of the invoice.
     */
    @Data
    @ApiModel(description = "发票明细")
    public static class Detail {

        @ApiModelProperty(value = "货物或应税劳务名称")
        private String cargoName;

        @ApiModelProperty(value = "规格型号")
        private String itemSpec;

        @ApiModelProperty(value = "单位")
        private String quantityUnit;

        @ApiModelProperty(value = "数量")
        private BigDecimal quantity;

        @ApiModelProperty(value = "单价")
        private BigDecimal unitPrice;

        @ApiModelProperty(value = "金额")
        private BigDecimal amountWithoutTax;

        /**
         * The rate is text, unlike the BigDecimal amounts around it.
         */
        @ApiModelProperty(value = "税率")
        private String taxRate;

        @ApiModelProperty(value = "税额")
        private BigDecimal taxAmount;
    }
}
