package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.Date;

/**
 * A bill's status change as told to the cooperating side: which bill, between which tenants, and its status.
 */
@Data
public class BillStatusChangeModel {

    private Long salesbillId;
    private String salesbillNo;
    private String businessBillType;
    private Long sellerGroupId;
    private Long purchaserGroupId;
    private Integer status;
    private Integer auditStatus;
    private Date updateTime;
}
