/*
 * Mutable value object holding the details of an original invoice: its numbers, codes and type,
 * the paper issue date, the tax, pre-tax and tax-inclusive amounts, group ids, source-system and
 * bill references, and optional vehicle details. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString over every field. The no-arg constructor leaves sellerGroupId and
 * buyerGroupId at 0L and every other field null. The all-args constructor takes the fields in
 * declaration order, ending with vehicle, and sets the group ids to whatever is passed, including
 * null.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 红字确认单原发票信息
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationOriginInvoiceDto implements Serializable {


    /**
     * 数电发票号码
     */
    private String allElectricInvoiceNo;

    /**
     * 纸票开票日期
     */
    private Date paperDrawDate;

    /**
     * 原发票种类
     */
    private String invoiceType;

    /**
     * 税额
     */
    private BigDecimal taxAmount;

    /**
     * 金额
     */
    private BigDecimal amountWithoutTax;

    /**
     * 合计金额
     */
    private BigDecimal amountWithTax;


    /**
     * 销方公司组
     */
    private Long sellerGroupId = 0L;

    /**
     * 购方公司组
     */
    private Long buyerGroupId = 0L;

    /**
     * 特殊发票标识
     */
    private Integer specialInvoiceFlag;

    /**
     * 来源子系统
     */
    private String fromSystem;

    /**
     * 发票号码
     */
    private String invoiceNo;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 源系统
     */
    private String systemOrig;
    /**
     * 客商编号
     */
    private String customerNo;

    /**
     * 单据号
     */
    private String billNo;


    /**
     * 单据类型
     */
    private String billType;

    /**
     * 机动车信息
     */
    private Vehicle vehicle;






    /**
     * Vehicle details carried in the invoice's vehicle field, which stays null when none are set.
     * Every field is a String except credentialType, which is an Integer. Being a static nested
     * class, it can be built without an outer instance. Lombok gives it the same generated
     * accessors, equality and constructors as the outer class.
     */
    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class Vehicle {

        /**
         * 厂牌
         */
        private String vehicleBrand;

        /**
         * 产地
         */
        private String productionArea;

        /**
         * 合格证号
         */
        private String certificationNo;

        /**
         * 进口证明号
         */
        private String importCertificateNo;

        /**
         * 商检单号
         */
        private String commodityInspectionNo;

        /**
         * 发动机号
         */
        private String engineNo;

        /**
         * 车辆识别代码（车架号）
         */
        private String vehicleNo;

        /**
         * 吨位
         */
        private String tonnage;

        /**
         * 最大载客/最大载货数
         */
        private String maxCapacity;


        /**
         * 完税证明号
         */
        private String taxPaidProof;
        /**
         * 证件类型
         */
        private Integer credentialType;


        /**
         * 生产企业名称
         */
        private String manufacturerName;


        /**
         * 完税凭证上注明的纳税人名称
         */
        private String chargeTaxAuthorityName;

        /**
         * 完税凭证上注明的纳税人证件代码
         */
        private String chargeTaxAuthorityCode;
    }
}
