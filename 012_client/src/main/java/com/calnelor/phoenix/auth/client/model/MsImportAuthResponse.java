/*
 * Import envelope whose result is a plain Object, so readers need a cast.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 导入认证数据的返回
 */
@Data
public class MsImportAuthResponse {

    private Integer code;

    private String message;

    private Object result;
}
