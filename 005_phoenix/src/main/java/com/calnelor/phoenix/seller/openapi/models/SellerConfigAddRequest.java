/*
 * Serializable request body for adding a seller configuration rule. The rule matches by config
 * type, invoice kind, invoice attribute, order category, and seller or buyer, and can also carry
 * extra attributes and an automatic mail-sending rule. Lombok @Data supplies the accessors, equals
 * and hashCode.
 */
package com.calnelor.phoenix.seller.openapi.models;

import com.calnelor.seller.config.client.model.InvoiceSendMailRule;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SellerConfigAddRequest implements Serializable {
    private String configName;
    /**
     * 类型  3-白名单,分为:数电票/redInfo
     */
    private Integer configType;
    /**
     * 发票种类  DG:数电票,ZP:纸质票
     */
    private String invoiceType;
    /**
     * 发票属性 GENERAL:普票,SPECIAL:专票
     */
    private String accountType;
    /**
     * 订单类型 客户侧业务单据归类
     */
    private String customerBizOrderCategory;
    /**
     * 销方生效 0无 1.销方简称生效,2.销方代码生效
     */
    private Integer sellerEffectType;
    /**
     * Seller name and tax number go with sellerEffectType, which chooses the short name or the
     * code as the match.
     */
    private String sellerName;
    private String sellerTaxNo;

    /**
     * 购方生效 0无 1.购方简称生效,2.购方代码生效
     */
    private Integer buyerEffectType;
    private String buyerName;
    private String buyerTaxNo;
    /**
     * 扩展属性 商品、税率、特殊等
     */
    private List<ConfigAttribute> attributeList;

    /**
     * 自动发送邮件配置
     */
    private InvoiceSendMailRule invoiceSendMailRule;
}
