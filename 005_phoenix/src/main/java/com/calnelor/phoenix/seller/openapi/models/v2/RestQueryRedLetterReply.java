/*
 * Carries the result of a red-letter information query back to API callers as a Jackson-serialized
 * reply. The outer object holds a total count and a list of main records, and each record holds
 * its own list of detail lines, so the JSON nests two levels deep. Lombok generates accessors,
 * equals, hashCode, toString and both constructors for every class. The all-args constructors take
 * fields in declaration order, so reordering fields changes their parameter order.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p>used for: 查询红字信息结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RestQueryRedLetterReply implements Serializable {
    /**
     * The count is written as a JSON string rather than a number, so values above 2^53 reach
     * JavaScript clients without rounding.
     */
    @ApiModelProperty("总数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long total;
    /**
     * Left null by the no-args constructor, and Jackson also leaves it null when the field is
     * absent from input.
     */
    private List<RestRedLetterData> redNotificationMainVOS;

    /**
     * One main red-letter record; the string shape on the id, amounts and several flags means
     * clients must parse those values from text.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class RestRedLetterData implements Serializable {
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private Long                    id;
        private String                  sellerNumber;
        private String                  originInvoiceType;
        private String                  invoiceCode;
        private String                  invoiceNo;
        private String                  invoiceType;
        private String                  paperDrawDate;
        /**
         * Both status fields are plain integer codes passed through without interpretation in this
         * class.
         */
        private Integer                 applyingStatus;
        private Integer                 applyStatus;
        private String                  applyRemark;
        private String                  applyTaxNo;
        private String                  syncStatusMsg;
        private String                  redStatus;
        private String                  sellerName;
        private String                  sellerTaxNo;
        private String                  purchaserName;
        private String                  purchaserTaxNo;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal              amountWithoutTax;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal              amountWithTax;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal              taxAmount;
        @ApiModelProperty("特殊发票标记")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private String                  specialInvoiceFlag;
        @ApiModelProperty("业务方 AP：购方 AR-销方")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private String                  businessBillType;
        @ApiModelProperty("特殊发票申请原因：1-涉及销售数量变更（销货退回、开票有误等原因）2-仅涉及销售金额变更（销售折让）")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private String                  petroleumReason;
        @ApiModelProperty("申请类型 购方发起:0-已抵扣1-未抵扣 销方发起:2-开票有误")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private String                  applyType;
        @ApiModelProperty("客户唯一标识")
        private String                  taskId;
        @ApiModelProperty("填开日期")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private String                  applyDate;
        private Date                    updateTime;
        /**
         * Detail lines belonging to this record, nested inside it in the JSON.
         */
        private List<RestRedLetterDetail> redNotificationDetailVOS;
    }

    /**
     * One goods line of a record; every BigDecimal and the price method are emitted as strings,
     * while the tax rate and tax preference fields are already plain strings.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class RestRedLetterDetail implements Serializable{
        private String      cargoName;
        private String      cargoCode;
        private String      itemSpec;
        private String      detailSpec;
        private String      taxConvertCode;
        private String     goodsNoVer;
        private String      goodsTaxNo;
        private String      taxPre;
        private String      taxPreCon;
        private String      zeroTax;
        private String      taxRate;
        private String      quantityUnit;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  quantity;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  unitPrice;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  amountWithoutTax;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  taxAmount;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  amountWithTax;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  deduction;
        /**
         * Although declared as an Integer, this value is written as a JSON string.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private Integer priceMethod;
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        private BigDecimal  unitPriceWithTax;
    }
}
