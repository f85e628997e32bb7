/*
 * Offers two bill split endpoints under a tenant and version path. splitByBill passes its request
 * straight to BillSplitV2Client. splitPreinvoiceBybizorder takes the tenant id from the logged-in
 * user context, calls BizOrderSplitPreInvoiceV2Service.split, and turns the three-part result into
 * the openapi Response type. On success that Response holds the pre-invoice list; otherwise it
 * holds an error.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.SplitRequest;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceResult;
import com.calnelor.phoenix.seller.openapi.api.v2.BillSplitInvoiceApi;
import com.calnelor.phoenix.seller.openapi.client.v2.BillSplitV2Client;
import com.calnelor.phoenix.seller.openapi.models.BizOrdersSplitRequest;
import com.calnelor.phoenix.seller.openapi.models.Response;
import com.calnelor.phoenix.seller.openapi.service.v2.BizOrderSplitPreInvoiceV2Service;
import com.calnelor.phoenix.seller.openapi.utils.ConvertUtil;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.vavr.Tuple3;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * BillSplitInvoiceV2Controller
 *
 */
@RestController
@RequestMapping(value = "bizorder/{tenantCode}/default/{version}/bizorders")
public class BillSplitInvoiceV2Controller implements BillSplitInvoiceApi {

    private static final Logger log = LoggerFactory.getLogger(BillSplitInvoiceV2Controller.class);

    @Autowired
    private BillSplitV2Client billSplitV2Client;

    @Autowired
    private BizOrderSplitPreInvoiceV2Service bizOrderSplitPreInvoiceV2Service;

    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Override
    public OpenV2Response<PollingSplitResult> splitByBill(@RequestBody SplitRequest splitRequest) {
        return billSplitV2Client.splitByNos(splitRequest);
    }

    @ApiOperation(value = "业务单拆分预制票(迁移openapi 适配中台客户-示例公司)", nickname = "", notes = "", response = OpenV2Response.class, tags = {"openApi-V2"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = OpenV2Response.class)})
    @RequestMapping(value = "/action/adpater/create-preinvoice", produces = {
            "application/json"}, method = RequestMethod.POST)
    public Response<List<PreInvoiceResult>> splitPreinvoiceBybizorder(@ApiParam(value = "业务单开票请求") @RequestBody BizOrdersSplitRequest request) {
        // Each path below assigns and returns a Response directly, including the catch path, so
        // the method never lets an exception escape.
        Response<List<PreInvoiceResult>> response;
        try {

            if(contextHolder.get() == null){
                response = new Response<>(ConvertUtil.convertMsg("用户未登录，用户信息为空"));
                return response;
            }
            // The session's group id is used as the tenant id for the split; the tenantCode in the
            // URL is not read here.
            long tenantId = contextHolder.get().getUserSessionInfo().getGroupId();
            log.info("tenantId: {}", tenantId);
            // A group id of zero or below is treated the same as a missing login, and the split
            // service is not called.
            if(tenantId <= 0){
                response = new Response<>(ConvertUtil.convertMsg("用户未登录，租户ID为空"));
                return response;
            }
            // Only the first two tuple elements are read: the error and the pre-invoice list. The
            // third element, a map of string lists, is discarded.
            Tuple3<ErrorData, List<PreInvoiceResult>, HashMap<String,List<String>>> splitResult = bizOrderSplitPreInvoiceV2Service.split(request, tenantId);

            // A null error element means success, and the list is returned even if it is empty or
            // null.
            if(splitResult._1 == null){
                response = new Response<>(splitResult._2);
                return response;
            }else {

                // The fully qualified name is needed because the imported ErrorData is the
                // bill-client type in splitResult._1. This line copies its code and message into
                // the openapi models ErrorData that Response expects.
                com.calnelor.phoenix.seller.openapi.models.ErrorData errorData=new com.calnelor.phoenix.seller.openapi.models.ErrorData(splitResult._1.getCode(),splitResult._1.getMessage());
                response = new Response<>(errorData);
                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception's message, which may be null, goes through ConvertUtil.convertMsg into
            // the response, so callers get a message-only Response rather than a server error.
            response = new Response<>(ConvertUtil.convertMsg(e.getMessage()));
            return response;
        }
    }
}
