/*
 * Reply to an OFD file check, carrying a status code, a message and the acceptance result.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * ofd文件查验结果.
 */
@Data
public class MsOfdFileVerifyResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private MsOfdHandleResult result;
}
