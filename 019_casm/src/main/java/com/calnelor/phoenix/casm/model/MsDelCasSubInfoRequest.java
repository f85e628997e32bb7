/*
 * One sub-record id to delete, plus the operator's id and name.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 删除客商子信息的请求
 */
@Data
public class MsDelCasSubInfoRequest {

    private Long id;

    private Long operatorId;

    private String operatorName;
}
