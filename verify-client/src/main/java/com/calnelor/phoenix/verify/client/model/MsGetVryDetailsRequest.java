package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 发票查验明细查询请求.
 */
@Data
public class MsGetVryDetailsRequest {

    private Long invoiceId;

    /** 发票类型 s c ce ju ct v */
    private String invoiceType;

    private Long operatorId;
}
