/*
 * Passes bill operation calls through to BillOperationClient so that no exception reaches the
 * caller. Each method forwards its arguments unchanged and returns the client's response as it is.
 * If the call throws, the stack trace is printed and a failure response of the method's own return
 * type is returned instead. Some methods put a fixed message in that failure and others the
 * exception's message, which can be null.
 */
package com.calnelor.phoenix.bill.web.core.impl;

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
import com.calnelor.phoenix.bill.web.client.BillOperationClient;
import com.calnelor.phoenix.bill.web.core.service.BillOperationService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillOperationServiceImpl extends BaseService implements BillOperationService {

    /**
     * The only collaborator; every method delegates to the method of the same name on it.
     */
    @Autowired
    private BillOperationClient billOperationClient;

    @Override
    public Response abandonBill(BillRequest conditions, String role) {
        Response response;
        try {
            // conditions and role pass through untouched; an exception becomes Response.failed
            // with a fixed message, so callers learn of errors from the response code, not from an
            // exception.
            response = billOperationClient.abandonBill(conditions,role);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.failed("作废500异常.");
        }
        return response;
    }

    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRule(GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        GetInvoiceSplitRuleResponse response;
        try {
            response = billOperationClient.getInvoiceSplitRule(getInvoiceSplitRuleRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is built by setting code Response.Fail and the exception text on a new
            // instance; an exception without detail, such as a bare NullPointerException, leaves
            // the message null.
            response = new GetInvoiceSplitRuleResponse();
            response.setCode(Response.Fail);
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest makeoutInvoiceRequest) {
        MakeOutInvoiceResponse response;
        try {
            response = billOperationClient.makeOutInvoice(makeoutInvoiceRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the lookups below, this failure carries a fixed message, not the exception
            // text.
            response = new MakeOutInvoiceResponse();
            response.setCode(Response.Fail);
            response.setMessage("单据开具500异常.");
        }
        return response;
    }

    @Override
    public Response manualSplitDiscount(DiscountRequest discountRequest) {
        Response response;
        try {
            response = billOperationClient.manualSplitDiscount(discountRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Same fixed-message failure as abandonBill, built through Response.failed.
            response = Response.failed("手动分摊折扣500异常.");
        }
        return response;
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        GetInvoiceResponse response;
        try {
            response = billOperationClient.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure has the same shape as in getInvoiceByBillItemIds, but with a fixed
            // message.
            response = new GetInvoiceResponse();
            response.setCode(Response.Fail);
            response.setMessage("获取发票列表500异常.");
        }
        return response;
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        GetInvoiceResponse response;
        try {
            response = billOperationClient.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
        } catch (Exception e) {
            e.printStackTrace();
            response = new GetInvoiceResponse();
            response.setCode(Response.Fail);
            // The exception text is passed on as the message and may be null.
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public BillDetailInfoResponse getBillDetailInfo(GetBillDetailInfoRequest getBillDetailInfoRequest) {
        BillDetailInfoResponse response;
        try {
            response = billOperationClient.getBillDetailInfo(getBillDetailInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure response is a new, otherwise empty BillDetailInfoResponse with only code
            // and message set.
            response = new BillDetailInfoResponse();
            response.setCode(Response.Fail);
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public BillMainInfoResponse getBillMainInfo(GetBillMainInfoRequest getBillMainInfoRequest) {
        BillMainInfoResponse response;
        try {
            response = billOperationClient.getBillMainInfo(getBillMainInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // As with getBillDetailInfo, only code and message are set on the failure.
            response = new BillMainInfoResponse();
            response.setCode(Response.Fail);
            response.setMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public Response submitOrCancelAuditBill(BillAuditRequest billAuditRequest, String token) {
        Response response;
        try {
            // token is forwarded as given; the failure message is the exception's own text.
            response = billOperationClient.submitOrCancelAuditBill(billAuditRequest, token);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.failed(e.getMessage());
        }
        return response;
    }
}
