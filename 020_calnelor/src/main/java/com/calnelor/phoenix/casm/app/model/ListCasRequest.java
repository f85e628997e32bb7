package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 查询客商主信息的请求: param 按 paramType 查询.
 */
@Data
public class ListCasRequest {

    /** 1 客户 2 供应商 */
    private Integer casType;

    /** 查询内容 */
    private String param;

    /** 查询内容的类型 */
    private Integer paramType;

    /** 页码 */
    private Integer currentPage;

    /** 页大小 */
    private Integer pageSize;
}
