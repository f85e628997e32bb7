package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of title-application links: the links and the count of all matching ones.
 */
@Data
public class ApplyLinkInfo {

    private List<OrdApplyLink> list;

    private long total;

    /**
     * A title-application link as the search index stores it.
     */
    @Data
    public static class OrdApplyLink {

        private String id;
        private String content;
        private String createTime;
        private String expireTime;
        private String salesbillId;
        private String salesbillNo;
        private String salebillType;
        private String invoiceType;
        private BigDecimal amountWithTax;
        private String purchaserName;
        private String purchaserTaxNo;
        private String receiveUserEmail;
        private String receiveUserTel;
        private Long sellerGroupId;
        private Long sellerId;
        private String sellerName;
        private String sellerTaxNo;
        private Long sysOrgId;
        private Integer status;
    }
}
