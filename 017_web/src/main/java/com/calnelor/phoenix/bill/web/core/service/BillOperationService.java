/*
 * Declares the bill operations the web layer calls, each taking one request model from the bill
 * client package and returning either a typed response or the framework's generic Response. No
 * implementation or shared state appears here, so the interface itself sets no call order. The two
 * methods with an extra String parameter receive it alongside the request.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * Implementations must supply all nine methods. The lookups by bill IDs and by bill item IDs both
 * return GetInvoiceResponse, so callers can handle either result the same way.
 */
public interface BillOperationService {
    /**
     * 废弃
     */
    Response abandonBill(BillRequest request, String lang);

    /**
     * 获取发票拆分维度
     */
    GetInvoiceSplitRuleResponse getInvoiceSplitRule(GetInvoiceSplitRuleRequest request);

    /**
     * 开票
     */
    MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest request);

    /**
     * 手动拆分折扣
     */
    Response manualSplitDiscount(DiscountRequest request);

    /**
     * 通过账单ID查询发票
     */
    GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest request);

    /**
     * 通过账单明细ID查询发票
     */
    GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest request);

    /**
     * 获取账单明细信息
     */
    BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest request);

    /**
     * 获取账单信息
     */
    BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest request);

    /**
     * Unlike abandonBill, whose extra String is a language, this method's extra String is a token.
     * One method covers both submitting and cancelling, and it returns the generic Response.
     */
    Response submitOrCancelAuditBill(BillAuditRequest billAuditRequest, String token);
}
