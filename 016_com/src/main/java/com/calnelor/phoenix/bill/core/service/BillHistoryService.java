/*
 * Declares history operations mostly keyed by a boxed Long bill id: reading change history,
 * rolling a draft back, and checking whether rollback is allowed, with two check methods of
 * identical signature. Results come back either as dedicated response types or as the framework
 * Response.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.xplatframework.model.Response;

public interface BillHistoryService {

	/**
	 * 查询发票修改履历
	 *
	 * @param billId
	 * @return
	 */
	BillHistoryResponse queryBillHistory(final Long billId);

	/**
	 * 查询发票修改履历专用
	 *
	 * @param queryBillInvoiceHistoryRequest
	 * @return
	 */
	BillInvoiceHistoryResponse queryBillInvoiceHistory(final QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest);

	/**
	 * 发票草稿履历回退
	 * @param billId
	 * @return
	 */
    Response historyRollBack(final Long billId);

    /**
     * 发票是否可以回退判断
     * @param billId
     * @return
     */
    Response checkIsRollbackable(Long billId);
    
    /**
     * 发票是否可以回退判断 原版，备份
     * @param billId
     * @return
     */
    Response checkIsRollbackableBak(Long billId);
    
	/**
	 * Unlike most methods here it takes a request object rather than a bill id, and returns
	 * SourceBillNoResponse rather than a Response wrapper.
	 */
	SourceBillNoResponse querySourceBillNo(SourceBillNoRequest request);
}
