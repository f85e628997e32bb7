package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书的查询条件
 */
@Data
public class MsSearchCustomsPaymentForm {

    /**
     * 缴款书号码
     */
    private List<String> taxBillNo;

    /**
     * 组织id集合
     */
    private List<Long> orgIds;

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
     * 认证tab状态
     */
    private Integer authTabStatus;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 页大小
     */
    private Integer pageSize;
}
