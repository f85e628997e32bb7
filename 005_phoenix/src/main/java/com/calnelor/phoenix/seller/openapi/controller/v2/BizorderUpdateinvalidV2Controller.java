/*
 * Deletes the pre-invoices of one batch, then sets the using status of that batch's business
 * orders to 0, all inside one lazily run Mono. The status change only runs when the delete did not
 * answer with the Fail code. A config switch picks one of two clients for that change: the V2 bill
 * client keyed by the session's group id, or the main bill client keyed by the path tenant code.
 * Both calls are timed and logged, and any exception becomes a failed Response.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.adapter.core.client.BillMainClient;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.seller.openapi.client.SellerPreInvoiceOperationClient;
import com.calnelor.phoenix.seller.openapi.client.v2.BillUpdateV2Client;
import com.calnelor.phoenix.seller.openapi.model.AlterPreinvoiceAndBizorderRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceDeleteRequest;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@Api(tags = "修改业务单状态接口")
@RestController
public class BizorderUpdateinvalidV2Controller {

    private static final Logger log = LoggerFactory.getLogger(BizorderUpdateinvalidV2Controller.class);

    @Autowired private SellerPreInvoiceOperationClient sellerPreInvoiceOperationClient;

    @Autowired private BillMainClient billMainClient;

    /**
     * Defaults to true when the property is absent, so the V2 client path at the branch below is
     * the default.
     */
    @Value("${openapi.xfj.switch.phoenix:true}")
    private Boolean switchPhoenixFlag;
    @Autowired private BillUpdateV2Client billUpdateV2Client;

    @Autowired private ContextHolder<UserContext> contextHolder;


    @ApiOperation(value = "根据批次号删除预制发票,并将当前批次号下的业务单变成待开票", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {
            "openPreInvoiceOperation",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @PostMapping(path = "/bizorder/{tenantCode}/bizorder/v2/bizorders/action/set-readonly-mode", produces = {"application/json"})
    public Mono<Response> preinvoiceDeleteAndBizorderUpdate(@ApiParam(value = "租户代码" ,required=true) @PathVariable("tenantCode") String tenantCode, @ApiParam(value = "修改请求" ,required=true) @RequestBody AlterPreinvoiceAndBizorderRequest request) {
        // The supplier runs only on subscription; exceptions thrown inside it reach doOnError and
        // onErrorResume.
        return Mono.<Response>fromSupplier(() -> {
            // A null request, a blank batch number or a blank tenant code returns before any
            // remote call is made.
            if (Objects.isNull(request) || StringUtils.isBlank(request.getBatchNo()) || StringUtils.isBlank(tenantCode)) {
                return Response.failed("请求参数错误");
            }
            // A non-numeric batch number throws NumberFormatException here, which onErrorResume
            // turns into a failed Response carrying the exception message.
            Long batchNo = Long.parseLong(request.getBatchNo());
            //删除预制发票
            PreInvoiceDeleteRequest preInvoiceRequest =new PreInvoiceDeleteRequest();
            // The release flag is sent as false, and the business-order status is changed by the
            // separate second step below.
            preInvoiceRequest.setReleaseBillFlag(false);
            preInvoiceRequest.setBatchNos(Lists.newArrayList(batchNo));
            Stopwatch stopwatch = Stopwatch.createStarted();
            Response preInvoiceResponse =sellerPreInvoiceOperationClient.deletePreInvoiceBy(preInvoiceRequest);
            stopwatch.stop();
            log.info("删除批次号为:{}的预制发票接口耗时:{}",request.getBatchNo(),stopwatch.toString());
            // Only an explicit Fail code stops here, so on a failed delete the business orders are
            // left untouched.
            if (preInvoiceResponse.getCode() == Response.Fail) {
                return Response.from(Response.Fail, "预制发票作废失败", preInvoiceResponse.getMessage());
            }
            // The same stopwatch is reset and restarted so the second log line times only the
            // status update.
            stopwatch.reset();
            stopwatch.start();
            com.calnelor.receipt.vo.response.Response bizorderResponse  = null;
            if(switchPhoenixFlag){
                // A missing session makes this chain throw, which ends in the error handlers.
                UserContext userContext = contextHolder.get();
                long groupId = userContext.getUserSessionInfo().getGroupId();
                UpdateUsingStatusRequest updateUsingStatusRequestrequest =new UpdateUsingStatusRequest();
                // This path uses the session's group id as tenant, not the tenant code from the
                // path.
                updateUsingStatusRequestrequest.setTenantId(groupId);
                updateUsingStatusRequestrequest.setOnlyUsingStatus(true);
                updateUsingStatusRequestrequest.setBatchNos(Lists.newArrayList(batchNo));
                // Status 0 is the same value the main-client branch passes.
                updateUsingStatusRequestrequest.setUsingStatus(0);
                Response<Void> voidResponse = billUpdateV2Client.updateUsingStatus(updateUsingStatusRequestrequest);
                // The V2 reply is converted into the receipt Response type so both branches feed
                // the single isOk check below.
                if(voidResponse.getCode() == Response.Fail){
                    bizorderResponse = com.calnelor.receipt.vo.response.Response.failed(voidResponse.getMessage());
                }else{
                    bizorderResponse = com.calnelor.receipt.vo.response.Response.ok(voidResponse.getMessage());
                }
            }else{
               bizorderResponse  =  billMainClient.updateBillUsingStatusByBatchNo(tenantCode,batchNo,0);
            }
            stopwatch.stop();
            log.info("批次号为:{}的业务单置为不开票耗时:{}",request.getBatchNo(),stopwatch.toString());
            // Either failure returns the generic status-update message rather than the downstream
            // message.
            return bizorderResponse.isOk() ?Response.ok("预制发票成功删除，关联业务单已置为不开票"):Response.failed("业务单修改状态失败");
        }).doOnError((e)-> {
            log.error(e.getMessage(), e);
        }).onErrorResume(throwable -> {
            return Mono.just(Response.failed(throwable.getMessage()));
        });
    }
}
