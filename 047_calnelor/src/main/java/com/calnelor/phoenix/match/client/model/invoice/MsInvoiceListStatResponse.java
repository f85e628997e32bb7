/*
 * Types the MsMatchResponse envelope with a list of MatchInvoiceListStatDTO entries for the
 * statistics reply and adds no members.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import com.calnelor.phoenix.match.client.model.MsMatchResponse;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel(description = "发票列表统计信息返回值")
public class MsInvoiceListStatResponse extends MsMatchResponse<List<MatchInvoiceListStatDTO>> {

}
