package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导入认证数据的请求
 */
@Data
public class MsImportInvoiceAuthDataRequest {

    /**
     * 文件地址
     */
    private String fileUrl;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;
}
