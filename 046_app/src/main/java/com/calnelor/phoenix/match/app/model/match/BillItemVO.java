/*
 * Serializable value object for one sales-bill line item: the bill it belongs to, item identity
 * and spec, quantity, amounts and tax data, and the owning organisation and tenants; Lombok @Data
 * supplies accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.match.app.model.match;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Quantity, money and rate fields are BigDecimal to keep exact decimals; the class computes
 * nothing, so no relation between the with-tax, without-tax and tax amounts is enforced here.
 */
@Data
@ApiModel("发票返回实体类")
public class BillItemVO implements Serializable {

    /**
     * Pinned at 1L so the serialized form keeps the same version across recompiles while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 销售单明细ID */
    private Long salesbillItemId;

    /** 销售单ID */
    private Long salesbillId;

    /** 销售单号 */
    private String salesbillNo;

    /** 销售单明细行号 */
    private String orderDetailNo;

    /** 明细项目编号 */
    private String itemCode;

    /** 明细项目名称 */
    private String itemName;

    /** 明细项目类型代码 */
    private String itemTypeCode;

    /** 明细项目简称 */
    private String itemShortName;

    /** 型号 */
    private String itemSpec;

    /** 数量 */
    private BigDecimal quantity;

    /** 单位 */
    private String quantityUnit;

    /** 发票明细含税金额 */
    private BigDecimal amountWithTax;

    /** 发票明细不含税金额 */
    private BigDecimal amountWithoutTax;

    /** 发票明细税额 */
    private BigDecimal taxAmount;

    /** 发票明细税率 */
    private BigDecimal taxRate;

    /** 状态 */
    private Integer status;

    /** 税收分类编码 */
    private String goodsTaxNo;

    /** 税编转换代码 */
    private String taxConvertCode;

    /** 商品和服务税收分类合并编码表版本号 */
    private String goodsNoVer;

    /** 机构 */
    private Long sysOrgId;

    /** 销方租户 */
    private Long sellerTenantId;

    /** 购方租户 */
    private Long purchaserTenantId;

}
