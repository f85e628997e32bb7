/*
 * Reply for a logistics result, with code, message and an MsLgtResultResponseResult.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 物流结果详情的返回
 */
@Data
public class MsLgtResultResponse {

    private Integer code;

    private String message;

    private MsLgtResultResponseResult result;
}
