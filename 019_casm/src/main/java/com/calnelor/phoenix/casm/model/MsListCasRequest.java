package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 查询客商列表的请求: param searched as paramType says, casType 1 客户 2 供应商
 */
@Data
public class MsListCasRequest {

    private Long groupid;

    private Long operatorId;

    private Integer casType;

    private String param;

    private Integer paramType;

    private Integer currentPage;

    private Integer pageSize;
}
