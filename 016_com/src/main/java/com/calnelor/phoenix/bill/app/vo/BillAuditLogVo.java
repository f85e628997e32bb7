package com.calnelor.phoenix.bill.app.vo;

import lombok.Data;

/**
 * An audit record of a bill as the page shows it: the id and time as text, the task, the auditor, status and content.
 */
@Data
public class BillAuditLogVo {

    private String id;
    private Long salesbillId;
    private String salesbillNo;
    private String taskKey;
    private String taskName;
    private String auditUser;
    private Integer auditStatus;
    private String auditContent;
    private String auditTime;
}
