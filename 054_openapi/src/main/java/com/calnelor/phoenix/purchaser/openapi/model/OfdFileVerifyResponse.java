/*
 * Answer to an OFD check, with code, message and the accepted invoice.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * ofd文件查验的返回.
 */
@Data
public class OfdFileVerifyResponse {

    private Integer code;
    private String message;
    private OfdHandleResult result;
}
