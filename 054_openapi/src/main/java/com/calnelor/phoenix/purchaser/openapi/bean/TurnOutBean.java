/*
 * Holds one invoice's turn-out details plus the orgs, group and user they apply to.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import java.util.List;

import lombok.Data;

@Data
public class TurnOutBean {
    private String invoiceNo;
    private String invoiceCode;
    private Integer turnOutStatus;
    private String turnOutPeriod;
    private Integer turnOutType;
    private String turnOutAmount;
    private String turnOutRemark;
    private List<Long> orgIdList;
    private Long groupId;
    /**
     * A primitive long, so it is 0 rather than null when never set.
     */
    private long userId;
    private String userName;
}
