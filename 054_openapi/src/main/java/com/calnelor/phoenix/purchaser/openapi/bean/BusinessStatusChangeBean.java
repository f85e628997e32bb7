/*
 * Holds a status change for an invoice or sales bill with the acting user, group and
 * organisations; chained Lombok setters return this, so calls can be strung together.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BusinessStatusChangeBean {

    private String invoiceNo;
    private String invoiceCode;
    private String salesbillNo;
    private String businessNo;
    private Integer businessType;                 //单据或者发票的操作类型
    private Integer businessStatus;             //状态
    private String businessDate;
    private String businessAmount;              //发票状态改变时的金额
    private String businessRemark;              //状态改变时的备注
    private String businessOperateUserName;     //业务操作人姓名

    /**
     * Starts empty, so getOrgIds returns a list rather than null until a setter passes null.
     */
    private List<Long> orgIds = new ArrayList<>();
    private Long sysUserId;
    private String sysUserName;
    private Long groupId;
}
