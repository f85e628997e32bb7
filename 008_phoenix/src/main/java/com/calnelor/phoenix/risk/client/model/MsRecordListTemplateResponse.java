/*
 * Carries a code, a message and a result typed as Object.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 下载模板的统一返回
 */
@Data
public class MsRecordListTemplateResponse {

    private Integer code;

    private String message;

    private Object result;
}
