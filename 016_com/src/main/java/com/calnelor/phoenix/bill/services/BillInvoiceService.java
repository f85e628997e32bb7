/*
 * Declares the bill side of invoicing. It covers lookups of bills and their items by ids, batch
 * number or matching request, and handling of invoice-issued and invoice-released notices. It also
 * covers follow-ups after pre-invoices are deleted or previews cancelled, and retries of invoice
 * issuing that answer with an OpenApiResponse. Several operations come as overloads:
 * queryBillSource takes one id or a list, queryBillByBatchNo takes a bare batch number or a
 * request object, and invoiceComplete takes one notice or a list.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.bizorder.data.RedLetterInvoiceWriteBackData;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.QueryItemSpecialInfoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

public interface BillInvoiceService {

    /**
     * 查询账单信息
     * @ids billIds : 账单id
     * @return 账单集合
     */
    BillQueryResponse queryBillByIds(List<Long> billIds);

    /**
     * 查询账单信息
     * @ids billIds : 账单id
     * @param usingStatus：使用状态
     */
    BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> billIds, Integer usingStatus);

    /**
     * 追溯上次账单集合
     * @ids billIds : 账单id
     * @return 账单集合
     */
    SourceBillQueryResponse queryOriginalBillExtByTargetIds(List<Long> billIds);

    /**
     * 查询账单明细信息
     * @ids billIds : 账单明细id
     * @return 账单明细集合
     */
    BillInfoQueryResponse queryBillExtByIds(List<Long> billIds);

    /**
     * Takes a seller id together with the bill id, while the other single-bill lookups here take
     * only the bill id.
     */
    BillQueryItemResponse queryBillItemByBillId(Long billId, Long sellerId);

    /**
     * 追溯上级账单
     * @ids billId : 账单i
     * @return 账单集合
     */
    BillSourceResponse queryBillSource(Long billId);

    /**
     * 追溯上级账单
     * @ids billids : 账单id集合
     * @return 账单集合
     */
    BillSourceResponse queryBillSource(List<Long> billIds);


    /**
     *  发票开具回传业务实现
     * @param noticeBillMsg：开票回传
     * @param params Map<String, Object>
     * @id sourceBillNumber : 账单号
     * @return 账单集合
     */
    List<OrdSalesbillEntity> invoiceComplete(NoticeBillMsg noticeBillMsg, Map<String, Object> params);

    /**
     * List overload of invoiceComplete. It returns void, so callers of the batch form get no bill
     * entities back, unlike the single-notice form, which returns a list of OrdSalesbillEntity.
     */
    void invoiceComplete(List<NoticeBillMsg> noticeBillMsgList, Map<String, Object> params);

    /**
     * 根据批次号查询账单集合
     * @ids batchNO : 账单批次号
     * @return 账单集合
     * */
    BillQueryResponse queryBillByBatchNo(Long batchNo);

    /**
     * 根据批次号查询明细集合
     * @ids batchNo : 账单批次号
     * @return 账单明细集合
     * */
    BillQueryItemResponse queryBillItemBatchNo(Long batchNo);
    /**
     * 根据批次号查询账单集合
     * @ids batchNo : 账单批次号
     * @return 账单集合
     * */
    BillBatchQueryResponse queryBillByBatchNo(BillInvoiceBatchQueryRequest request);


    /**
     * Both this and afterCancelPreviewPreInvoice take only bill ids and report through an untyped
     * Response.
     */
    Response afterDeletePreInvoice(List<Long> billIds);

    Response afterCancelPreviewPreInvoice(List<Long> billIds);

    /**
     * Returns a list of Long ids, while revertBillItem below takes the same notice type without
     * the params map and returns nothing.
     */
    List<Long> revertBillAndItem(NoticeBillReleaseMsg noticeBillReleaseMsg, Map<String, Object> params);


    Response updateBillItemRuleIdBatchNo(Long batchNo, Long ruleId);

    void revertBillItem(NoticeBillReleaseMsg noticeBillReleaseMsg);

    BillAutoItemResponse queryAutoBillItem(Long billId);

    BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest request);

    /**
     * Uses a vavr Either. By vavr convention, Left holds a String message and Right holds the
     * result: a map from each Long key to a list of string-to-string maps.
     */
    Either<String, Map<Long, List<Map<String, String>>>> queryItemSpecialInfoByItemIds(QueryItemSpecialInfoRequest request);

    /**
     * The two retry variants both return OpenApiResponse<String> and take a tenant id. This one
     * starts from a bill entity; the next starts from a pre-invoice number plus a user id.
     */
    OpenApiResponse<String> retryIssueInvoice(OrdSalesbillEntity entity, BillIssueInvoiceRequest request, Long tenantId);

    OpenApiResponse<String> retryIssueInvoiceByPreInvoice(BillIssueInvoiceRequest request, String preInvoiceNo, Long userId, Long tenantId);

    /**
     * Takes red-letter write-back data plus a params map of the same Map<String, Object> type used
     * by invoiceComplete, and returns a plain String.
     */
    String writerBackRedLetterConfirmation(RedLetterInvoiceWriteBackData data, Map<String, Object> params);
}
