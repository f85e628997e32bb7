package com.calnelor.phoenix.bill.client.api.adapter.model;

import lombok.Data;

@Data
public class ConfigRequestModel {
    private Integer apiVersion;
    private String businessBillType;
    private Long purchaserGroupId;
    private String purchaserName;
    private String purchaserTaxNo;
    private String salesbillType;
    private Long sellerGroupId;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private Integer status;
    private Long sysOrgId;
}
