/*
 * Holds one red-letter confirmation record for Swagger-documented API output: its original
 * invoice, its amounts, the seller and buyer, its apply and process status, and an optional list
 * of line items. Lombok's @Data generates the getters, setters, equals, hashCode and toString. The
 * two constructor annotations add a no-argument constructor for Jackson and an all-fields
 * constructor whose parameters follow the field order, so reordering fields changes that
 * constructor's signature. Jackson writes every field marked @JsonFormat(shape = STRING) as a JSON
 * string instead of a number.
 */
package com.calnelor.phoenix.seller.openapi.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 主信息展示对象
 *
 **/
@ApiModel("主信息展示对象")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationDataVO implements Serializable {

    @ApiModelProperty("账户类型")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private String accountType;

    @ApiModelProperty("原发票类型")
    private String originalInvoiceType;

    @ApiModelProperty("原发票号码")
    private String originalInvoiceNo;

    /**
     * As a JSON string a value such as 1250.50 keeps its exact digits and scale, even for clients
     * that read JSON numbers as doubles.
     */
    @ApiModelProperty("原蓝票含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalAmountWithTax;

    @ApiModelProperty("原蓝票不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalAmountWithoutTax;

    @ApiModelProperty("原蓝票税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalTaxAmount;

    /**
     * This Long is written as a quoted number, the same way as the id fields below.
     */
    @ApiModelProperty("申请日期")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long applyDate;

    /**
     * The codes are two-character strings, so callers must compare against "02", not the number 2.
     */
    @ApiModelProperty("申请状态 00-待申请, 01-无需确认, 02-销方录入待购方确认, 03-购方录入待销方确认, 04-购销双方已确认, 05-作废（销方录入购方否认）, 06-作废（购方录入销方否认）, 07-作废（超72小时未确认) 08-发起方撤销")
    private String applyStatus;

    @ApiModelProperty("申请原因 making_error 开票有误 taxable_service_end 应税服务中止 sales_allowance 销售折让")
    private String applyReason;

    @ApiModelProperty("申请人")
    private String applyUser;

    @ApiModelProperty("红字确认单编号")
    private String redLetterNumber;

    /**
     * Being an Integer, this can be null when no flag is set, separately from 0.
     */
    @ApiModelProperty("已开红字发票标记 0-未开票 1-已开票")
    private Integer issueStatus;

    /**
     * Written as a string because JavaScript clients store JSON numbers as doubles, which lose
     * exactness for longs above 2^53.
     */
    @ApiModelProperty("销方集团id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerGroupId;

    @ApiModelProperty("销方编号")
    private String sellerNo;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("销方税号")
    private String sellerTaxNo;

    @ApiModelProperty("购方名称")
    private String buyerName;

    @ApiModelProperty("购方编号")
    private String buyerNo;

    @ApiModelProperty("购方税号")
    private String buyerTaxNo;

    @ApiModelProperty("购方集团id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long buyerGroupId;

    @ApiModelProperty("含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty("不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTax;

    @ApiModelProperty("税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmount;

    @ApiModelProperty("扣除额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal deduction;

    /**
     * Unlike the BigDecimal taxRate on each detail line, this header rate is a String and is
     * passed through as given.
     */
    @ApiModelProperty("税率")
    private String taxRate;

    @ApiModelProperty("销货清单标识 0-非销货清单 1-销货清单")
    private Integer saleListFileFlag;

    @ApiModelProperty("价格方式 0-不含税 1-含税")
    private Integer priceMethod;

    @ApiModelProperty("客户自定义编号/预制发票id/发票id")
    private String customerSerialNo;

    @ApiModelProperty("数据来源 0-未知 1-导入 2-接口 3-红字预制发票 4-原蓝票 5-同步")
    private Integer redLetterOrigin;

    @ApiModelProperty("数据平台 0-未知 1-4.0 2-协同 3-3.0")
    private Integer redLetterFrom;

    @ApiModelProperty("创建时间")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long createTime;

    /**
     * This is a Long written as a string, while updateUserId below is already a String, so the two
     * user fields have different Java types.
     */
    @ApiModelProperty("创建人")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long createUserId;

    @ApiModelProperty("更新时间")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long updateTime;

    @ApiModelProperty("更新人")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private String updateUserId;

    @ApiModelProperty("原纸票发票号码")
    private String originalPaperInvoiceNo;

    @ApiModelProperty("原纸票发票代码")
    private String originalPaperInvoiceCode;

    @ApiModelProperty("已开红字发票号码")
    private String invoiceNo;

    @ApiModelProperty("特殊发票标识")
    private Integer specialInvoiceFlag;

    @ApiModelProperty("特殊发票申请原因（暂无用）")
    private Integer specialInvoiceReason;

    @ApiModelProperty("处理状态 1-处理中 2-处理成功 3-处理失败")
    private Integer processStatus;

    @ApiModelProperty("处理结果")
    private String processRemark;

    @ApiModelProperty("增值税用途状态")
    private String vatPurpose;

    @ApiModelProperty("消费税用途状态")
    private String excisePurpose;

    @ApiModelProperty("入账状态")
    private String inAccountStatus;

    @ApiModelProperty("系统来源")
    private String source;

    @ApiModelProperty("客户编号")
    private String customerNo;

    /**
     * Jackson writes each map as a JSON object, with each value serialized by its runtime type.
     */
    @ApiModelProperty("特殊票种信息")
    private List<Map<String, Object>> specialAdditions;

    /**
     * This can be null or empty, so readers must check it before iterating.
     */
    @ApiModelProperty("明细列表,仅少数情况返回")
    private List<RedConfirmationDetailDataVO> details;

    @Data
    public static class RedConfirmationDetailDataVO implements Serializable {

        @ApiModelProperty("货物编码")
        private String itemCode;

        @ApiModelProperty("货物名称")
        private String itemName;

        @ApiModelProperty("折扣额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal deduction;

        @ApiModelProperty("规格型号")
        private String specifications;

        @ApiModelProperty("税收分类编码")
        private String goodsTaxNo;

        /**
         * Quantity and both unit prices are Strings, so no numeric formatting or scale is applied
         * to them.
         */
        @ApiModelProperty("数量")
        private String quantity;

        @ApiModelProperty("单位")
        private String unit;

        @ApiModelProperty("含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal amountWithTax;

        @ApiModelProperty("不含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal amountWithoutTax;

        @ApiModelProperty("税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal taxAmount;

        /**
         * A BigDecimal rate is written as a string, for example "0.13".
         */
        @ApiModelProperty("税率")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal taxRate;

        @ApiModelProperty("不含税单价")
        private String unitPrice;

        @ApiModelProperty("含税单价")
        private String unitPriceWithTax;

        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private Integer rowNum;
    }


}
