/*
 * Envelope with a code, a message and the undeclared-company result.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 未申报公司的返回
 */
@Data
public class MsListUndeclaredCompanyResponse {

    private Integer code;

    private String message;

    private MsListUndeclaredCompanyResponseObj result;
}
