package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导出发票的请求
 */
@Data
public class MsExportInvoiceRequest {

    /**
     * 认证tab状态
     */
    private Integer authTabStatus;

    /**
     * 认证用途
     */
    private Integer authUse;

    /**
     * 公司id集合
     */
    private List<Long> companyIds;

    /**
     * 下载类型
     */
    private Integer downloadType;

    /**
     * 自定义导出分组id
     */
    private Long groupId;

    /**
     * 发票id集合
     */
    private List<Long> invoiceIds;

    /**
     * 排序字段
     */
    private List<String> orders;

    /**
     * 排序方式
     */
    private List<String> orderSort;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 自定义功能界面id
     */
    private Integer pageId;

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

    /**
     * 是否导出明细
     */
    private Integer withDetailFlag;

    /**
     * 查询条件组
     */
    private List<MsInvoiceParamGroup> paramGroups;
}
