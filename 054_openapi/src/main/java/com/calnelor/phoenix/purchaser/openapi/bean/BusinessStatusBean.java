/*
 * Holds one invoice's business status record with the acting user, group and organisation ids;
 * Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BusinessStatusBean {
    private String invoiceNo;
    private String invoiceCode;
    private String bussinessNo;
    /**
     * A primitive int, so an unset status reads as 0 rather than null.
     */
    private int businessStatus;
    private String businessDate;
    private String businessAmount;
    private int businessType;
    private String chargeUpNo;
    private List<Long> orgIdList = new ArrayList<>();
    private Long sysUserId;
    private String sysUserName;
    private Long groupId;
    private String chargeUpPerson;

}
