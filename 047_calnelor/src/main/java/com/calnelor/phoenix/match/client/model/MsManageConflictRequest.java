/*
 * Request to resolve an invoice conflict for one bill, with group, org ids, ignoreErr and the
 * acting user.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 处理冲突请求
 */
@Data
public class MsManageConflictRequest {

    private Long invoiceId;

    private String salesbillNo;

    private Long groupId;

    private List<Long> orgIdList;

    private Integer ignoreErr;

    private Long sysUserId;

    private String sysUserName;
}
