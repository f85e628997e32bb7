/*
 * Serializable carrier for a sales bill header, holding bill ids and number, seller and purchaser
 * details, the three amounts, status flags and both tenant ids. Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.calnelor.match.bean;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class SyncSalesBillDataBean implements Serializable {

    private Long salesbillId;

    private String salesbillNo;

    private String sellerNo;

    private String sellerName;

    private String sellerTaxNo;

    private Long sellerGroupId;

    private Long sellerId;

    private String purchaserNo;

    private String purchaserName;

    private String purchaserTaxNo;

    private Long purchaserGroupId;

    private Long purchaserId;

    /**
     * The three amounts are stored as given. Nothing here checks that the tax-inclusive amount
     * equals the tax-exclusive amount plus tax.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    /**
     * 协同标识
     */
    private Integer cooperateFlag;

    /**
     * 状态
     */
    private Integer status;

    private Long sysOrgId;
    /**
     * 销方租户
     */
    private Long sellerTenantId;
    /**
     * 购方租户
     */
    private Long purchaserTenantId;

    private String businessBillType;

}
