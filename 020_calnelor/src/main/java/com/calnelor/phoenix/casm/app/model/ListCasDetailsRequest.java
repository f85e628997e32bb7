package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 查询客商明细信息的请求.
 */
@Data
public class ListCasDetailsRequest {

    /** 企业名称 */
    private String enterpriseName;

    /** 税号 */
    private String taxNo;

    /** 识别号 */
    private String identifierNo;
}
