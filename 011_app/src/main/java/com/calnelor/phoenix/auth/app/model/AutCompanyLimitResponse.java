/*
 * Code/message envelope whose result is a list of limit rows; Lombok supplies every accessor.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证限额信息集合的返回
 */
@Data
public class AutCompanyLimitResponse {

    private Integer code;

    private String message;

    private List<AutCompanyLimit> result;
}
