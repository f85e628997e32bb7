/*
 * Recognition callback: task id, type and status codes, document type, and the result as a string.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 识别结果回调.
 */
@Data
public class DiscernResult {

    private Long reserved;
    private String taskId;
    private Integer discernType;
    private Integer discernStatus;
    private Integer discernResultType;
    private String documentType;
    private String discernResult;
}
