/*
 * Body used both by deleteVerifyInvoice and by getVerifyStatus.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票id列表：删除查验数据，或查询查验状态.
 */
@Data
public class MsDelVerifyRequest {

    private List<Long> invoiceIds;

    private Long operatorId;

    private String operatorName;
}
