package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导入认证数据的请求
 */
@Data
public class MsImportAuthRequest {

    /**
     * 文件key
     */
    private String ossKey;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 组织id集合
     */
    private List<Long> orgIds;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
