package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导出发票的请求.
 */
@Data
public class ExportInvoiceRequest {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 认证用途 */
    private Integer authUse;

    /** 下载类型 */
    private Integer downloadType;

    /** 自定义导出分组id */
    private Long groupId;

    /** 发票id集合 */
    private List<Long> invoiceIds;

    /** 排序字段 */
    private List<String> orders;

    /** 排序方式 */
    private List<String> orderSort;

    /** 自定义功能界面id */
    private Integer pageId;

    /** 是否带明细 */
    private Integer withDetailFlag;

    /** 查询条件组 */
    private List<InvoiceParamGroup> paramGroups;
}
