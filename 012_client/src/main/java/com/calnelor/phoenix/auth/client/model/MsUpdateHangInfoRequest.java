package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 修改发票挂起信息的请求
 */
@Data
public class MsUpdateHangInfoRequest {

    /**
     * 发票id集合
     */
    private List<Long> invoiceIds;

    /**
     * 挂起状态
     */
    private Integer hangStatus;

    /**
     * 挂起备注
     */
    private String hangRemark;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
