/*
 * Reply for a parcel's logistics result, with a typed result object.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 包裹物流结果的返回.
 */
@Data
public class LgtResultResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private LgtResultResponseResult result;
}
