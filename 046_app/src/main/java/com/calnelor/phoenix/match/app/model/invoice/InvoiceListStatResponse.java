/*
 * Names a concrete response type whose MatchResponse payload is a List of MatchInvoiceListStatDTO
 * entries.
 */
package com.calnelor.phoenix.match.app.model.invoice;

import com.calnelor.phoenix.match.app.model.MatchResponse;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceListStatDTO;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * The subclass fixes the generic List argument, so reflection on the superclass can still read the
 * element type at runtime.
 */
@ApiModel(description = "发票列表统计信息返回体")
public class InvoiceListStatResponse extends MatchResponse<List<MatchInvoiceListStatDTO>> {

}
