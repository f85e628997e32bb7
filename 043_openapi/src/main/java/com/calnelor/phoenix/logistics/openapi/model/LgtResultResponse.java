/*
 * Open API reply for a logistics result, with code, message and a typed result.
 */
package com.calnelor.phoenix.logistics.openapi.model;

import lombok.Data;

/**
 * 物流结果详情的返回对象
 */
@Data
public class LgtResultResponse {

    private Integer code;

    private String message;

    private LgtResultResponseResult result;
}
