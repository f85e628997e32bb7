package com.calnelor.phoenix.bill.sqs.model;

import lombok.Data;

/**
 * A bill as the cooperating side syncs it: its ids, number, type, the two tenants and its status and upload confirm flag.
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
    private Integer uploadConfirmFlag;
}
