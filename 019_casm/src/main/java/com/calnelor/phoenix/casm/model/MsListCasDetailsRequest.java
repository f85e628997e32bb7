/*
 * Detail lookup filters (enterprise name, tax number, identifier number), scoped to a group and
 * operator.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 查询客商详情的请求
 */
@Data
public class MsListCasDetailsRequest {

    private Long groupid;

    private Long operatorId;

    private String enterpriseName;

    private String taxNo;

    private String identifierNo;
}
