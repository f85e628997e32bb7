/*
 * Lombok-generated data holder for one bill's check result; isConfirm starts false, so an unset
 * flag reads as unconfirmed.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import lombok.Data;

import java.util.List;

/**
 * @description: 反冲数据 校验 model
 */

@Data
public class AntBillAbandonCheckResult {

    private Long billId;

    /**
     * 业务单号
     */
    private String billNo;

    /**
     * 校验失败原因
     */
    private String failReason;

    /**
     * 关联报账单是否确认
     */
    private Boolean isConfirm =false;

    /**
     * Stays null until set, with no empty-list default.
     */
    private List<String> confirmNo;


}
