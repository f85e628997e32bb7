/*
 * App-side reply for the customer list; the test reads consumersTotal, suppliersTotal and casInfos
 * from its result.
 */
package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 查询客商主信息的返回.
 */
@Data
public class ListCasResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private CasInfoModel result;
}
