/*
 * Reply carrying a code, a message and an MsCasInfoModel result.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 客商列表的返回
 */
@Data
public class MsListCasResult {

    private Integer code;

    private String message;

    private MsCasInfoModel result;
}
