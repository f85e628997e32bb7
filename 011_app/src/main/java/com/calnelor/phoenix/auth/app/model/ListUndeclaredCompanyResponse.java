/*
 * Envelope whose result carries undeclared and declared periods plus a company list.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 未申报公司的返回
 */
@Data
public class ListUndeclaredCompanyResponse {

    private Integer code;

    private String message;

    private ListUndeclaredCompanyResponseObj result;
}
