package com.calnelor.phoenix.match.client.model.invoice;

import com.calnelor.phoenix.match.client.model.MsMatchResponse;

import io.swagger.annotations.ApiModel;

/**
 * 发票详情 response
 */
@ApiModel(description = "发票详情返回值")
public class MsInvoiceDetailResponse extends MsMatchResponse<MatchInvoiceDetailDTO>{
}
