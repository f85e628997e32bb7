/*
 * Duplicate check for an identifier number or a tax number within a group.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 判断短码是否重复的请求
 */
@Data
public class MsIsExistSubNoRequest {

    private Long groupid;

    private Long operatorId;

    private String identifierNo;

    private String taxNo;
}
