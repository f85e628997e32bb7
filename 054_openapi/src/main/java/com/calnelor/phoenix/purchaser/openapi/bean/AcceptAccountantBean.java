package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfo;

import java.util.List;

import lombok.Data;

import org.apache.commons.compress.utils.Lists;

/**
 * 会计信息请求body.
 */

@Data
public class AcceptAccountantBean {
    /**
     * 会计信息列表
     */
    private List<AccountantInfo> accountantInfos = Lists.newArrayList();

    /**
     * 系统用户ID
     */
    private Long sysUserId;

    /**
     * 系统用户名称
     */
    private String sysUserName;

    /**
     * 组ID
     */
    private Long groupId;

    /**
     * 请求类型
     */
    private int accountantType;

}
