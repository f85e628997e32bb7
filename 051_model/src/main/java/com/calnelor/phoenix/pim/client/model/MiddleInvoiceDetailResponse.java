/*
 * Models an invoice-detail reply as Lombok data objects. A status code and message wrap a result
 * that holds the invoice line items and an extension carrying two image URLs. Each nested class is
 * a plain holder with generated accessors, equals, hashCode and toString. Its setters return the
 * instance, so calls like setCode(..).setMessage(..) can be chained in one expression. No value is
 * checked or converted here.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MiddleInvoiceDetailResponse {

    private String code;

    private String message;

    /**
     * Stays null unless set, so reaching items through getResult().getPurchaserInvoiceItemVOList()
     * needs a null check at each level.
     */
    private InvoiceDetail result;

    @Data
    @Accessors(chain = true)
    public static class InvoiceDetail {

        /**
         * No empty-list default is created; this is null until assigned.
         */
        private List<PurchaserInvoiceItemVO> purchaserInvoiceItemVOList;

        private BusinessExtend businessExtend;
    }

    @Data
    @Accessors(chain = true)
    public static class PurchaserInvoiceItemVO {

        private Long id;

        private String invoiceCode;

        private String invoiceNo;

        private String cargoCode;

        private String cargoName;

        private String itemSpec;

        /**
         * The unit and the quantity, rate and amount fields after it are all text, so callers must
         * parse them, for example with BigDecimal, before doing arithmetic.
         */
        private String quantityUnit;
        // 数量
        private String quantity;
        // 税率
        private String taxRate;
        // 不含税单价
        private String unitPrice;
        // 不含税金额
        private String amountWithoutTax;
        // 税金
        private String taxAmount;
        // 含税金额
        private String amountWithTax;
        // 不含税折扣额
        private String discountWithoutTax;
        // 折扣额税金
        private String discountTax;
        // 含税折扣额
        private String discountWithTax;
        // 优惠比例
        private String discountRatel;

        private String taxItem;
        //商品码版本号
        private String goodsNoVer;
        //商品码
        private String goodsTaxNo;
        //商品货号
        private String goodsErpNo;
        //车牌号
        private String plateNumber;
        //车辆类型（通行费行程单）
        private String vehicleType;
        //通行费开始日期
        private String tollStartDate;
        //通行费结束日期
        private String tollEndDate;
        // 合规判断
        private Integer complianceStatus;

        private String taxPreFlag;

        private String taxPreContent;

        private Integer taxRateType;
        //扣税分类码
        private String taxDedunction;
        //折扣行属性
        private String discountFlag;

        private String priceMethod;

    }

    @Data
    @Accessors(chain = true)
    public static class VankePurchaser {
        //证明图片url
        private String recogDeductionImageUrl;
        //发票图片url
        private String recogInvoiceImageUrl;
    }

    @Data
    @Accessors(chain = true)
    public static class BusinessExtend {

        /**
         * Null unless explicitly set, like every other reference field here.
         */
        private VankePurchaser vankePurchaser;
    }
}
