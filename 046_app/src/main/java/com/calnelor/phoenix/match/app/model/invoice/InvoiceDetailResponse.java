/*
 * Names a concrete response type that carries one MatchInvoiceDetailDTO as its MatchResponse
 * payload.
 */
package com.calnelor.phoenix.match.app.model.invoice;

import com.calnelor.phoenix.match.app.model.MatchResponse;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceDetailDTO;

import io.swagger.annotations.ApiModel;

/**
 * Swagger shows this class under the annotation's description text.
 */
@ApiModel(description = "获取发票详情请求体")
public class InvoiceDetailResponse extends MatchResponse<MatchInvoiceDetailDTO> {

}
