package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 编号或税号是否已存在的请求: 接口决定查哪一个.
 */
@Data
public class IsExistSubNoRequest {

    /** 识别号(编号) */
    private String identifierNo;

    /** 税号 */
    private String taxNo;
}
