package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 查验明细查询请求.
 */
@Data
public class GetVryDetailsRequest {

    /** 发票id */
    private Long invoiceId;

    /** 发票类型 */
    private String invoiceType;
}
