/*
 * Request to select or unselect customs payment forms for deduction. It carries the group, the
 * operator and the use, plus one entry per form.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书抵扣勾选/撤销勾选的请求
 */
@Data
public class MsCustomsDeductionRequest {

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 认证用途
     */
    private Integer authUse;

    private List<MsCustomsDeductionRequestObj> deductionRequests;
}
