/*
 * Declares a single query keyed by a BillConfigRequest, with the result carried in an untyped
 * Response.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 查询账单总数
 */
public interface BillConfigService {

    Response getBillCountByBillType(BillConfigRequest request);
}
