/*
 * App-side reply for customer details, with the same code, message and list shape as
 * MsListCasDetailsResult.
 */
package com.calnelor.phoenix.casm.app.model;

import java.util.List;

import lombok.Data;

/**
 * 查询客商明细信息的返回.
 */
@Data
public class ListCasDetailsResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<CasDetails> result;
}
