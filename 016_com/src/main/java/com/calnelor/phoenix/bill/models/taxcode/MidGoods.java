/*
 * Describes one goods item for tax classification (identifiers, name, specification, unit, price
 * and pricing mode), built through Lombok's builder, either constructor, or setters.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * No equals or hashCode is generated, so two instances match only when they are the same object,
 * which also governs MidGoodsSaveModel equality.
 */
@Setter
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MidGoods {

    /**
     * 条形码
     */
    private String barcode;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * 商品税收分类编码
     */
    private String goodsClassification;

    /**
     * 商品税收分类名称
     */
    private String goodsClassificationDetail;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 货物或应税劳务编号
     */
    private String goodsNo;

    /**
     * 行业编码
     */
    private String industryCode;

    /**
     * 定价模式
     */
    private Integer priceMethod;

    /**
     * 计量单位
     */
    private String quantityUnit;

    /**
     * 规格型号
     */
    private String specification;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

}
