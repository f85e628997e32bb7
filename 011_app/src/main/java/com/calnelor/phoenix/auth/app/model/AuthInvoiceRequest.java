package com.calnelor.phoenix.auth.app.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 认证发票的查询条件.
 */
@Data
public class AuthInvoiceRequest {

    /** 认证tab状态 */
    private Integer authTabStatus;

    /** 认证用途 */
    private Integer authUse;

    /** 页码 */
    private Integer pageIndex;

    /** 页大小 */
    private Integer pageSize;

    /** 购方税号集合 */
    private List<String> purchaserTaxNos;

    /** 查询字段 */
    private List<String> fields;

    /** 排序字段 */
    private List<String> orders;

    /** 排序方式, 与 orders 一一对应 */
    private List<String> orderSort;

    /** 查询条件组 */
    private List<InvoiceParamGroup> paramGroups;
}
