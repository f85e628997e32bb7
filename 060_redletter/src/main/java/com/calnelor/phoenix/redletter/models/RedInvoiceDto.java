/*
 * Holds invoice data as plain value objects: header fields, a list of line items, links to the
 * layout files and optional vehicle data, the last three in nested static classes. Lombok
 * generates the getters, setters, equals, hashCode, toString and both constructors, so none of the
 * classes has logic of its own. The Swagger annotations only document fields for the API, and the
 * single Jackson annotation changes how the remaining credit is written to JSON.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *  发票DTO
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedInvoiceDto implements Serializable {

    /**
     * The generated all-args constructor takes its parameters in field declaration order, from
     * invoiceNo through vehicle, so adding or moving a field changes every call to that
     * constructor.
     */
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @ApiModelProperty(value = "发票类型（qc、qs、cz、sz）")
    private String invoiceType;

    @ApiModelProperty(value = "纸票发票号码（纸票红票有值）")
    private String paperInvoiceNo;

    @ApiModelProperty(value = "纸票发票代码（纸票红票有值）")
    private String paperInvoiceCode;

    /**
     * Kept as text in the pattern given in its description; nothing here parses or checks it, so
     * any string is stored as given.
     */
    @ApiModelProperty(value = "开票日期时间(yyyyMMddHHmmss)")
    private String dateIssued;

    @ApiModelProperty(value = "二维码地址（纸票没有此字段）")
    private String qrCodeUrl;

    /**
     * Shape STRING makes Jackson write this BigDecimal as a JSON string, for example 1000.50
     * becomes "1000.50", so clients that read numbers as doubles keep every digit and the trailing
     * zero.
     */
    @ApiModelProperty(value = "剩余开具额度")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal creditLimit;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "原数电蓝票数电号码")
    private String originalAllElectricInvoiceNo;

    @ApiModelProperty(value = "原蓝票发票号码")
    private String originalInvoiceNo;

    @ApiModelProperty(value = "原蓝票发票代码")
    private String originalInvoiceCode;

    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    @ApiModelProperty(value = "销方地址")
    private String sellerAddress;

    @ApiModelProperty(value = "销方电话")
    private String sellerTel;

    @ApiModelProperty(value = "销方开户行")
    private String sellerBankName;

    @ApiModelProperty(value = "销方开户行账号")
    private String sellerBankAccount;

    @ApiModelProperty(value = "购方名称")
    private String buyerName;

    @ApiModelProperty(value = "购方税号")
    private String buyerTaxNo;

    @ApiModelProperty(value = "购方地址")
    private String buyerAddress;

    @ApiModelProperty(value = "购方电话")
    private String buyerTel;

    @ApiModelProperty(value = "购方开户行")
    private String buyerBankName;

    @ApiModelProperty(value = "购方开户行账号")
    private String buyerBankAccount;

    /**
     * Because this is a boxed Boolean, Lombok names the getter getIsNatureFlag rather than
     * isNatureFlag, so the JSON property stays isNatureFlag; null is possible and differs from
     * false.
     */
    @ApiModelProperty(value = "是否开票给自然人标识")
    private Boolean isNatureFlag;

    @ApiModelProperty(value = "开票人")
    private String invoicerName;

    @ApiModelProperty(value = "收款人")
    private String cashierName;

    @ApiModelProperty(value = "复核人")
    private String checkerName;

    /**
     * The three totals are separate fields: nothing here checks that amountWithTax equals
     * amountWithoutTax plus taxAmount, or that they match the sums of the details.
     */
    @ApiModelProperty(value = "合计金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "价税合计")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "合计税额")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "发票明细")
    private List<Detail> details;

    @ApiModelProperty(value = "版式文件信息")
    private Voucher voucher;

    /**
     * Unlike its neighbours it has no API description, and it stays null unless it is set.
     */
    private Vehicle vehicle;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Detail implements Serializable {

        @ApiModelProperty(value = "明细序号")
        private Integer rowNum;

        /**
         * The code is held as a string, so comparisons must use "0", "1" or "2" rather than
         * integers.
         */
        @ApiModelProperty(value = "明细折扣类型（0:普通明细;1:折扣明细;2:被折扣明细）")
        private String discountType;

        @ApiModelProperty(value = "商品名称")
        private String itemName;

        @ApiModelProperty(value = "规格型号")
        private String specifications;

        @ApiModelProperty(value = "单位")
        private String unit;

        @ApiModelProperty(value = "税率")
        private BigDecimal taxRate;

        @ApiModelProperty(value = "税编")
        private String goodsTaxNo;

        @ApiModelProperty(value = "税收优惠政策类型代码（税件）")
        private String taxIncentivesType;

        @ApiModelProperty(value = "全电即征即退补充枚举（税件）")
        private String vatRefundType;

        /**
         * Its description ties quantity and unitPrice to a non-empty unit, but this class enforces
         * neither that rule nor the 16-digit length.
         */
        @ApiModelProperty(value = "数量（16位）（单位非空时非空）")
        private BigDecimal quantity;

        @ApiModelProperty(value = "不含税单价（16位）（单位非空时非空）")
        private BigDecimal unitPrice;

        @ApiModelProperty(value = "不含税金额（18位，2位小数）")
        private BigDecimal amountWithoutTax;

        @ApiModelProperty(value = "税额（18位，2位小数）")
        private BigDecimal taxAmount;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Voucher implements Serializable {

        @ApiModelProperty(value = "ofd地址")
        private String ofdUrl;

        /**
         * These false defaults apply only through the no-args constructor, which Jackson uses, so
         * a field missing from the JSON stays false; the all-args constructor assigns whatever it
         * is passed, null included.
         */
        @ApiModelProperty(value = "ofd是否是预地址")
        private Boolean isOfdPreset = false;

        @ApiModelProperty(value = "pdf地址")
        private String pdfUrl;

        @ApiModelProperty(value = "pdf是否是预地址")
        private Boolean isPdfPreset = false;

        @ApiModelProperty(value = "xml地址")
        private String xmlUrl;

        @ApiModelProperty(value = "xml是否是预地址")
        private Boolean isXmlPreset = false;

        @ApiModelProperty(value = "img地址")
        private String imgUrl;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Vehicle implements Serializable {

        @ApiModelProperty(value = "制造商名称")
        private String manufacturerName;

        @ApiModelProperty(value = "车辆类型")
        private String vehicleType;

        @ApiModelProperty(value = "车辆品牌")
        private String vehicleBrand;

        @ApiModelProperty(value = "产地")
        private String productionArea;

        @ApiModelProperty(value = "机动车合格证编号")
        private String certificationNo;

        @ApiModelProperty(value = "进口机动车合格证编号")
        private String importCertificateNo;

        @ApiModelProperty(value = "商检单号")
        private String commodityInspectionNo;

        @ApiModelProperty(value = "发动机号")
        private String engineNo;

        @ApiModelProperty(value = "车辆识别号")
        private String vehicleNo;

        @ApiModelProperty(value = "吨位")
        private String tonnage;

        @ApiModelProperty(value = "限乘人数")
        private String maxCapacity;

        @ApiModelProperty(value = "完税凭证号码")
        private String taxPaidProof;

        @ApiModelProperty(value = "消费者身份证号码")
        private String identificationId;

        @ApiModelProperty(value = "机打代码")
        private String printedCode;

        @ApiModelProperty(value = "机打号码")
        private String printedNo;

        @ApiModelProperty(value = "主管税务机关名称")
        private String chargeTaxAuthorityName;

        @ApiModelProperty(value = "主管税务机关代码")
        private String chargeTaxAuthorityCode;

        /**
         * This is the only numeric field in Vehicle; tonnage and maxCapacity are strings, so no
         * arithmetic or range check applies to them.
         */
        @ApiModelProperty(value = "证件类型")
        private Integer credentialType;
    }
}
