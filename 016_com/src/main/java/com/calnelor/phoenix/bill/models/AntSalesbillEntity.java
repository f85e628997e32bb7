package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * A bill as the cooperating side syncs it: its ids, number, type, the two tenants and its status, the seller and purchaser ids, org code (ext12), invoice kind and upload confirm flag.
 */
@Data
public class AntSalesbillEntity {

    private Long id;
    private String externalId;
    private String salesbillNo;
    private String businessBillType;
    private Long sellerTenantId;
    private Long purchaserTenantId;
    private Integer status;
    private String ext12;
    private Long sellerId;
    private Long purchaserId;
    private String invoiceKind;
    private Integer uploadConfirmFlag;
}
