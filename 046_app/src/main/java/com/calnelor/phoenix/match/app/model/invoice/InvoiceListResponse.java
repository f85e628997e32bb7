/*
 * Names a concrete response type whose MatchResponse payload is a MatchInvoiceListDTO.
 */
package com.calnelor.phoenix.match.app.model.invoice;

import com.calnelor.phoenix.match.app.model.MatchResponse;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceListDTO;

import io.swagger.annotations.ApiModel;

/**
 * Declares no members, so everything it holds comes from MatchResponse.
 */
@ApiModel(description = "发票列表返回体")
public class InvoiceListResponse extends MatchResponse<MatchInvoiceListDTO> {

}
