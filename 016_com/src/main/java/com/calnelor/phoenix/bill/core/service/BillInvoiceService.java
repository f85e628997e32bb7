/*
 * Declares the bill side of invoicing: lookups of bills and their items by id list, single id or
 * batch number, handlers that apply invoice-completion and release notices to bills, and follow-up
 * steps after pre-invoices are deleted or previews cancelled. Lookups by batch number come in two
 * overloads, one taking a bare Long and one taking a BillInvoiceBatchQueryRequest.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface BillInvoiceService {
	/**
	 * 根据销售单id获取对象
	 * @param ids 销售单ids
	 * @return
	 */
	BillQueryResponse queryBillByIds(List<Long> ids);

	/**
	 * Variant of queryBillByIds that takes an additional usingState value alongside the id list
	 * and returns the same response type.
	 */
	BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> ids,Integer usingState);
    /**
     * 根据数电发票id获取跟数电发票关联的所有蓝票信息
     * @param billId:数电发票主键id
     * @return
     */
	public SourceBillQueryResponse queryOriginalBillExtByTargetIds(List<Long> billId);
	/**
	 * 根据数电发票id获取跟数电发票关联的所有蓝票信息
	 * @param billId:数电发票主键id
	 * @return
	 */
	public BillInfoQueryResponse queryBillExtByIds(List<Long> billId);

	BillQueryItemResponse queryBillItemByBillId(Long billId,Long staffId);

	BillSourceResponse queryBillSource(Long billId);

	/**
	 * Overload of queryBillSource; the single-id and list forms share the BillSourceResponse
	 * result type.
	 */
	BillSourceResponse queryBillSource(List<Long> billIds);

	/**
	 * Handles one NoticeBillMsg and returns the affected OrdSalesbillEntity rows; the Map<String,
	 * Object> context parameter has the same shape as in the list overload below.
	 */
	List<OrdSalesbillEntity> invoiceComplete(NoticeBillMsg msg, Map<String, Object> context);

	/**
	 * The list overload returns nothing, so callers that need the touched entities must use the
	 * single-message form.
	 */
	void invoiceComplete(List<NoticeBillMsg> msg, Map<String, Object> context);

	BillQueryResponse queryBillByBatchNo(Long batchNo);

	BillQueryItemResponse queryBillItemBatchNo(Long batchNo);

	BillBatchQueryResponse queryBillByBatchNo(BillInvoiceBatchQueryRequest batchQueryRequest);

	Response afterDeletePreInvoice(List<Long> ids);

	Response afterCancelPreviewPreInvoice(List<Long> ids);

	/**
	 * Takes a release notice plus the same context map style as invoiceComplete and returns a list
	 * of Long ids; revertBillItem below takes the same message type without a context.
	 */
	List<Long> revertBillAndItem(NoticeBillReleaseMsg msg, Map<String, Object> context);

	public Response updateBillItemRuleIdBatchNo(Long batchNo, Long ruleId);

	void revertBillItem(NoticeBillReleaseMsg msg);

	BillAutoItemResponse queryAutoBillItem(Long batchNo);

	BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest request);

}
