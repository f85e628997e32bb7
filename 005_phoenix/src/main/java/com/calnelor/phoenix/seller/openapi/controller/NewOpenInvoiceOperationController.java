/*
 * Serves the seller open-API operations under sales/{tenantCode}: reversing issued invoices
 * singly, in batch or by business order number, cancelling invoices, polling cancellation results,
 * running next-invoice-number tasks and previewing a pre-invoice. Most handlers log the request,
 * run an optional parameter check, delegate to NewOperationInvoiceService and map the returned
 * Either or OpenResponse into a response envelope. The order-based reversal is the one that
 * assembles its own batch request: it looks up the order, fetches its invoices, filters them and
 * then calls the same batch service method as the other two batch endpoints. Most handlers catch
 * exceptions and turn them into failure responses with codes taken from ErrorCodeEnum or literal
 * strings. The endpoints do not share one envelope type or one code scheme, so callers of each
 * path see different success and failure codes.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.seller.openapi.adapter.componet.QueryMiddleHelper;
import com.calnelor.phoenix.seller.openapi.client.BillOperateClient;
import com.calnelor.phoenix.seller.openapi.client.v2.BillQueryV2Client;
import com.calnelor.phoenix.seller.openapi.config.ApiVersion;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;
import com.calnelor.phoenix.seller.openapi.converter.PreInvoiceConverter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.MakeRedReason;
import com.calnelor.phoenix.seller.openapi.helpers.SellerInvoiceCheckHelper;
import com.calnelor.phoenix.seller.openapi.model.IssueHCRequest;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.seller.openapi.models.AsyncDataReply;
import com.calnelor.phoenix.seller.openapi.models.ErrorData;
import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.phoenix.seller.openapi.models.InvoiceRedRequest;
import com.calnelor.phoenix.seller.openapi.models.MakeInvoiceVO;
import com.calnelor.phoenix.seller.openapi.models.Response;
import com.calnelor.phoenix.seller.openapi.models.TaskReply;
import com.calnelor.phoenix.seller.openapi.service.NewOperationInvoiceService;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.enums.InvoiceHCFlag;
import com.calnelor.seller.enums.InvoiceStatus;
import com.calnelor.seller.enums.InvoiceType;
import com.calnelor.seller.invoice.client.model.InvoiceResponseData;
import com.calnelor.seller.invoice.client.model.NextInvoiceRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceIdParam;
import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;
import com.calnelor.seller.invoice.client.model.open.AsyncTaskReply;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.OpenBatchIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.geewit.web.utils.JsonUtils;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * The controller holds no mutable state; every collaborator is a final field set once by the
 * constructor, so handlers can run concurrently without coordinating with each other.
 */
@RestController
@RequestMapping("sales/{tenantCode}")
@ApiVersion(1)
public class NewOpenInvoiceOperationController {

    private static final Logger log = LoggerFactory.getLogger(NewOpenInvoiceOperationController.class);

    private final NewOperationInvoiceService newOperationInvoiceService;

    private final PreInvoiceConverter preInvoiceConverter;

    /**
     * Used only by the order-based reversal, to find the business order row whose bizOrderNo
     * equals the path variable.
     */
    private final BillQueryV2Client billQueryApi;

    /**
     * Resolves the invoices issued against a list of sales bill ids; only the order-based reversal
     * calls it.
     */
    private final BillOperateClient billOperateClient;

    /**
     * Supplies the current user, whose session group id is passed to the alternate reversal path
     * and whose context is written to the log.
     */
    private final ContextHolder<UserContext> contextHolder;

    /**
     * Alternate reversal channel, used instead of the invoice-level batch flow when the order's
     * seller tax number is in the configured list.
     */
    private final QueryMiddleHelper queryMiddleHelper;

    /**
     * Validates single-reverse and cancellation requests before any service call; a rejection
     * short-circuits the handler.
     */
    private final SellerInvoiceCheckHelper sellerInvoiceCheckHelper;

    /**
     * Provides the release type handed to the reverse-parameter check and the seller tax-number
     * list that routes order reversals to the alternate channel.
     */
    private final OpenApiProperties openApiProperties;

    /**
     * Single invoice reversal: validates the request, converts it to an OpenIssueHCRequest and
     * submits it; success returns code "1" with the async task id as data, so the caller polls for
     * the outcome with that id.
     */
    @ApiOperation(value = "发票红冲[YL10006]", notes = "根据发票号码代码红冲发票(不生成业务单,根据发票生成红字预制发票开票)", response = Response.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {"发票操作"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "结果", response = Response.class)})
    @RequestMapping(value = "invoice/{version}/invoices/action/reverse", produces = {"application/json"},
            method = RequestMethod.POST)
    @NeedExtraInfo
    public Response<String> openIssueHcRequest(@ApiParam("发票红冲请求") @RequestBody IssueHCRequest request) {
        log.info("issueRequest {}", JsonUtils.toJson(request));
        // An Optional that is present means the request was rejected; the tuple pairs an error
        // code with the detail that fills in its description.
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = sellerInvoiceCheckHelper.checkReverseParam(request, openApiProperties.getCheckReleaseType());
        if (checkResult.isPresent()) {
            Tuple2<ErrorCodeEnum, String> tuple2 = checkResult.get();
            // Validation failures carry the enum's own code and a formatted message but an empty
            // error list and no data.
            return new Response<>(tuple2._1().getValue(),
                AssertUtil.formatMsg(tuple2._1().getDescription(), tuple2._2()), null, Lists.newArrayList());
        }
        // The conversion runs before the try block, so an exception thrown here is not mapped to
        // the SALEIV0020 response below.
        OpenIssueHCRequest issueRequest = preInvoiceConverter.convert(request);
        try {
            Either<ErrorData, AsyncModel> reply = newOperationInvoiceService.openIssueHcRequest(issueRequest);
            if (reply.isRight()) {
                // Right holds the AsyncModel; only its task id reaches the caller.
                return new Response<>("1", "操作成功", reply.get().getTaskId(), Lists.newArrayList());
            }
            return new Response<>(ErrorCodeEnum.SALEIV0020.getValue(), reply.getLeft());
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = e.getMessage();
            // A thrown exception yields SALEIV0020 with one ErrorData whose message embeds the
            // exception text into the code's description.
            return new Response<>(ErrorCodeEnum.SALEIV0020.getValue(), "操作失败", null,
                Lists.newArrayList(new ErrorData(ErrorCodeEnum.SALEIV0020.getValue(),
                    AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0020.getDescription(), errorMessage))));
        }
    }

    /**
     * Batch reversal of invoices given by code and number; unlike the single endpoint it answers
     * with the platform Response type and wraps the task id as MakeInvoiceVO.serialNo.
     */
    @ApiOperation(value = "根据发票号码代码批量红冲发票", notes = "", response = Response.class,
        authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {"发票操作"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "结果", response = Response.class)})
    @RequestMapping(value = "invoice/{version}/invoices/action/batch-reverse", produces = {"application/json"},
        method = RequestMethod.POST)
    @NeedExtraInfo
    public com.calnelor.xplatframework.model.Response openIssueBatchHcRequest(@ApiParam("发票红冲请求") @RequestBody OpenBatchIssueHCRequest batchHcRequest) {
        log.info("openIssueBatchHcRequest batchHcRequest {}", JsonUtils.toJson(batchHcRequest));
        try {
            Either<ErrorData, AsyncModel> reply = newOperationInvoiceService.openBatchIssueHcRequest(batchHcRequest);
            if (reply.isRight()) {
                return com.calnelor.xplatframework.model.Response.ok("操作成功",
                        MakeInvoiceVO.builder().serialNo(reply.get().getTaskId()).build());
            }
            // On Left only the error message is kept; the ErrorData code is dropped.
            return com.calnelor.xplatframework.model.Response.failed(reply.getLeft().getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = e.getMessage();
            return com.calnelor.xplatframework.model.Response.failed(AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0020.getDescription(), errorMessage));
        }
    }

    /**
     * Batch reversal that accepts the adapter request shape; the service both checks it and
     * converts it into an OpenBatchIssueHCRequest, then the same batch submission runs, answered
     * with INVOICE0200 on success and INVOICE0202 on any failure.
     */
    @ApiOperation(value = "根据发票号码代码红冲发票(适配中台发票池接口-主要适配客户示例餐饮)", notes = "", response = Response.class,
        authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {"发票操作"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "结果", response = Response.class)})
    @RequestMapping(value = "invoice/{version}/invoices/action/adapter-batch-reverse", produces = {"application/json"},
        method = RequestMethod.POST)
    @NeedExtraInfo
    public Response<MakeInvoiceVO> openIssueHcAdapterRequest(@ApiParam("发票红冲请求") @RequestBody InvoiceRedRequest invoiceRedRequest) {
        // Left already holds a complete Response built by the service, and it is returned
        // unchanged, so check failures are never logged here.
        Either<Response, OpenBatchIssueHCRequest> eitherResult = newOperationInvoiceService.openBatchIssueParamCheck(invoiceRedRequest);
        if (eitherResult.isLeft()) {
            return eitherResult.getLeft();
        }
        OpenBatchIssueHCRequest batchHcRequest = eitherResult.get();
        log.info("openIssueHcAdpaterRequest batchHcRequest {}", JsonUtils.toJson(batchHcRequest));
        try {
            Either<ErrorData, AsyncModel> reply = newOperationInvoiceService.openBatchIssueHcRequest(batchHcRequest);
            if (reply.isRight()) {
                return new Response<>("INVOICE0200", "请求成功",
                        MakeInvoiceVO.builder().serialNo(reply.get().getTaskId()).build(), Lists.newArrayList());
            }
            return new Response<>("INVOICE0202", reply.getLeft().getMessage(), null, Lists.newArrayList());
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = e.getMessage();
            return new Response<>("INVOICE0202", AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0020.getDescription(), errorMessage),
                    null, Lists.newArrayList());
        }
    }

    /**
     * Reverses every reversible invoice of one business order, or hands the whole order to the
     * alternate channel when the seller tax number is configured for it; all answers use
     * BSCTZZ-prefixed codes.
     */
    @ApiOperation(value = "根据发票号码代码红冲发票(适配中台订单池接口-主要适配客户示例餐饮)", notes = "", response = Response.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {"发票操作"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "结果", response = Response.class)})
    @RequestMapping(value = "invoice/{version}/invoices/action/adapter-order-batch-reverse/{orderNo}", produces = {"application/json"},
            method = RequestMethod.POST)
    @NeedExtraInfo
    public Response<MakeInvoiceVO> openIssueHcAdapterOrderRequest(@ApiParam("订单号") @PathVariable("orderNo") String orderNo) {
        log.info("openIssueHcAdapterOrderRequest orderNo {} user {}", orderNo, JsonUtils.toJson(contextHolder.get()));
        BizOrderPageQueryRequest bizOrderPageQueryRequest = new BizOrderPageQueryRequest();
        // Single equality condition on the bizOrderNo field; the empty first argument is passed as
        // is.
        ConditionQueryInfo conditionQueryInfo = new ConditionQueryInfo("", "bizOrderNo", ConditionOP.eq.name(), orderNo);
        bizOrderPageQueryRequest.setConditions(Lists.newArrayList(conditionQueryInfo));
        PageInfo page = new PageInfo(1, 1, 0L);
        bizOrderPageQueryRequest.setPage(page);
        // The page set above bounds how many order rows come back; the rest of the method works on
        // whatever list is returned.
        BizOrderPageV2Response billResponse = billQueryApi.queryBatch(bizOrderPageQueryRequest);
        // A null result or an empty data list both end the request as not found before any invoice
        // lookup.
        if (null == billResponse.getResult() || CollectionUtils.isEmpty(billResponse.getResult().getData())) {
            return new Response<>("BSCTZZ0404", "orderNo = [" + orderNo + "] 未找到", null, Lists.newArrayList());
        } else {
            // Only the first row's seller tax number decides the route.
            String taxNo = billResponse.getResult().getData().get(0).getSellerTaxNo();
            // For a listed tax number the method returns inside this branch and never fetches
            // invoices; for any other it falls through to the invoice-level flow below.
            if (openApiProperties.getBurgerKingReserveTaxNoList().contains(taxNo)) {
                //红冲链接中台请求
                com.calnelor.receipt.vo.response.Response<String> response = queryMiddleHelper.redOrder(contextHolder.get().getUserSessionInfo().getGroupId(),
                        orderNo);
                if (response.isOk()) {
                    return new Response<>("BSCTZZ0200", "操作成功",
                            MakeInvoiceVO.builder().serialNo(response.getResult()).build(), Lists.newArrayList());
                } else {
                    // The upstream error code is kept but the message is replaced by the
                    // SALEIV0022 description, so upstream detail text is not returned.
                    return new Response<>(response.getCode(), ErrorCodeEnum.SALEIV0022.getDescription(), null, Lists.newArrayList());
                }
            }
        }
        // Collects the sales bill id of every returned row, so all rows of the order are searched
        // for invoices.
        List<Long> bizOrderIdList = billResponse.getResult().getData().stream().map(OrdSalesbillVO::getSalesbillId).collect(Collectors.toList());
        log.info("openIssueHcAdapterOrderRequest order respone {}", JsonUtils.toJson(bizOrderIdList));
        GetInvoiceByBillIdsRequest request = new GetInvoiceByBillIdsRequest();
        request.setBillIdList(bizOrderIdList);
        GetInvoiceResponse invoiceReply = billOperateClient.getInvoiceByBillIds(request);
        if (CollectionUtils.isEmpty(invoiceReply.getResult())) {
            return new Response<>("BSCTZZ0404", "orderNo = [" + orderNo + "] 未找到其下开具的发票!", null, Lists.newArrayList());
        }
        log.info("invoice query result {}", JsonUtils.toJson(invoiceReply.getResult()));
        // Keeps invoices whose status equals NORMAL and whose red flag string equals NORMAL's
        // value in string form; because StringUtils.equals is null-safe, an invoice with a null
        // red flag is dropped rather than failing.
        List<BillSellerInvoiceInfo> filteredInvoices = invoiceReply.getResult().stream()
                .filter(r -> r.getInvoice().getStatus().intValue() == InvoiceStatus.NORMAL.value()
                        && StringUtils.equals(r.getInvoice().getRedFlag(), InvoiceHCFlag.NORMAL.value().toString()))
                .map(BillQuerySellerInvoice::getInvoice)
                .collect(Collectors.toList());
        // Orders whose invoices are all already reversed or not in the normal status stop here.
        if (CollectionUtils.isEmpty(filteredInvoices)) {
            return new Response<>("BSCTZZ0400", "订单开具的发票状态都不可红冲!", null, Lists.newArrayList());
        }
        // All-or-nothing rule: one invoice with a blank invoice code rejects the whole order, even
        // when the others could be reversed.
        if (filteredInvoices.stream().anyMatch(r -> StringUtils.isBlank(r.getInvoiceCode()))) {
            return new Response<>("BSCTZZ0400", "orderNo = [" + orderNo + "] 到其下数电发票暂不支持红冲!",
                    null, Lists.newArrayList());
        }
        // equalsAny is given a single candidate, so this is a plain equality test; any invoice not
        // of the ELECTRONIC type rejects the whole order.
        if (filteredInvoices.stream().anyMatch(r -> !org.apache.commons.lang3.StringUtils.equalsAny(r.getInvoiceType(),
                InvoiceType.ELECTRONIC.value()))) {
            return new Response<>("BSCTZZ0400", "只支持红冲普电类型的订单!", null, Lists.newArrayList());
        }
        // Each kept invoice becomes one summary keyed by code and number; the red letter number is
        // left empty.
        List<OpenBatchIssueHCRequest.ReverseInvoiceSummary> invoices = Lists.newArrayList();
        filteredInvoices.forEach(r -> {
            OpenBatchIssueHCRequest.ReverseInvoiceSummary reverseInvoiceSummary = new OpenBatchIssueHCRequest.ReverseInvoiceSummary();
            reverseInvoiceSummary.setInvoiceCode(r.getInvoiceCode());
            reverseInvoiceSummary.setInvoiceNo(r.getInvoiceNo());
            reverseInvoiceSummary.setRedLetterNumber("");
            invoices.add(reverseInvoiceSummary);
        });
        // The batch is filled with fixed values: empty remark and terminal number, reason
        // MAKING_ERROR and release type NOT_RELEASE.
        OpenBatchIssueHCRequest batchHcRequest = new OpenBatchIssueHCRequest();
        batchHcRequest.setRemark("");
        batchHcRequest.setReverseReason(MakeRedReason.MAKING_ERROR.getCode());
        batchHcRequest.setTerminalNo("");
        batchHcRequest.setReleaseType(OpenPreInvoiceReleaseType.NOT_RELEASE.value());
        batchHcRequest.setInvoices(invoices);
        try {
            // Submission goes through the same service method as the two batch endpoints above, so
            // its result is mapped the same way.
            Either<ErrorData, AsyncModel> reply = newOperationInvoiceService.openBatchIssueHcRequest(batchHcRequest);
            if (reply.isRight()) {
                return new Response<>("BSCTZZ0200", "操作成功",
                        MakeInvoiceVO.builder().serialNo(reply.get().getTaskId()).build(), Lists.newArrayList());
            }
            return new Response<>("BSCTZZ0400", reply.getLeft().getMessage(), null, Lists.newArrayList());
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = e.getMessage();
            return new Response<>("BSCTZZ0400", AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0020.getDescription(), errorMessage),
                    null, Lists.newArrayList());
        }
    }

    /**
     * Invoice cancellation: checks the request, then asks the service to cancel; success wraps the
     * returned string with an empty map as TaskReply, and a service failure puts its per-key map
     * into TaskReply and its ErrorData into the error list.
     */
    @ApiOperation(value = "发票作废[YL10008]", response = Response.class, tags = {"发票操作"})
    @RequestMapping(value = "invoice/{version}/invoices/action/cancellation", produces = {"application/json"},
        method = RequestMethod.POST)
    public Response<TaskReply> cancellation(@ApiParam("发票作废请求") @RequestBody InvoiceCancellationRequest request) {
        log.info("cancellation request:{}", JsonUtils.toJson(request));
        try {
            Either<Tuple2<ErrorData, Map<String, List<String>>>, String> checkResult = sellerInvoiceCheckHelper.checkCancellationParam(request);
            if(checkResult.isLeft()) {
                // A check failure returns the ErrorData's own code and message; the map in the
                // Left tuple is not passed on.
                return new Response<>(checkResult.getLeft()._1().getCode(), checkResult.getLeft()._1().getMessage(), null, Lists.newArrayList());

            }
            Either<Tuple2<ErrorData, Map<String, List<String>>>, String> eitherResult = newOperationInvoiceService.cancellation(request);
            if (eitherResult.isRight()) {
                return new Response<>("1", "操作成功", new TaskReply(eitherResult.get(), Maps.newHashMap()), Lists.newArrayList());
            }
            Tuple2<ErrorData, Map<String, List<String>>> tupleResult = eitherResult.getLeft();
            return new Response<>(ErrorCodeEnum.SALEIV0030.getValue(), "操作失败",
                    new TaskReply(null, tupleResult._2()), Lists.newArrayList(tupleResult._1()));
        } catch (Exception e) {
            // Exceptions from either the check or the service land here and become SALEIV0030,
            // with the raw message as the top-level message and a formatted one in the error list.
            log.error("cancellation error:{}", e.getMessage(), e);
            return new Response<>(ErrorCodeEnum.SALEIV0030.getValue(), e.getMessage(),  null,
                Lists.newArrayList(new ErrorData(ErrorCodeEnum.SALEIV0030.getValue(),
                    AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0030.getDescription(), e.getMessage()))));
        }
    }

    /**
     * Polls a cancellation task and copies the service's OpenResponse into the Response envelope,
     * keeping its code and message.
     */
    @ApiOperation(value = "获取发票作废结果（标准api接口）", response = Response.class, tags = {"发票操作"})
    @RequestMapping(value = "invoice/{version}/invoices/result/cancellation/{taskId}", produces = {"application/json"},
            method = RequestMethod.GET)
    public Response<AsyncDataReply> queryCancellationResult(@ApiParam("发票作废请求") @PathVariable("taskId") String taskId) {
        try {
            OpenResponse<AsyncTaskReply> reply = newOperationInvoiceService.queryCancellationResult(taskId);
            // A null result becomes null data, and a null error list becomes an empty list, so
            // callers always get a list; each error is copied by code and message only.
            return new Response<>(reply.getCode(), reply.getMessage(),
                    Optional.ofNullable(reply.getResult()).map(r -> new AsyncDataReply(r.getTaskFlag(), r.getSuccessResult(), r.getFailResult())).orElse(null),
                    Optional.ofNullable(reply.getErrors()).map(errorList ->
                            errorList.stream().map(e -> new ErrorData(e.getCode(), e.getMessage())).collect(Collectors.toList()))
                            .orElse(Lists.newArrayList()));
        } catch (Exception e) {
            log.error("cancellation error:{}", e.getMessage(), e);
            return new Response<>(ErrorCodeEnum.SALEIV0033.getValue(), e.getMessage(),  null,
                    Lists.newArrayList(new ErrorData(ErrorCodeEnum.SALEIV0033.getValue(),
                            AssertUtil.formatMsg(ErrorCodeEnum.SALEIV0033.getDescription(), e.getMessage()))));
        }
    }

    /**
     * Starts a next-invoice-number task; the service's OpenResponse is returned unchanged.
     */
    @ApiOperation(value = "查询下一张发票号码代码", response = Response.class, tags = {"发票操作"})
    @RequestMapping(value = "invoice/{version}/invoices/task/next-invoice-no", produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenResponse<AsyncModel> getNextInvoice(@ApiParam("查询参数") @RequestBody NextInvoiceRequest nextInvoiceRequest) {
        try {
            return newOperationInvoiceService.getNextInvoice(nextInvoiceRequest);
        } catch (Exception e) {
            log.error("next-invoice-no error:{}", e.getMessage(), e);
            // On an exception the reply carries only code SALEIV0033 and the exception message;
            // the result stays unset.
            OpenResponse<AsyncModel> openResponse = new OpenResponse<>();
            openResponse.setCode(ErrorCodeEnum.SALEIV0033.getValue());
            openResponse.setMessage(e.getMessage());
            return openResponse;
        }
    }

    /**
     * Looks up the next-invoice-number task by id; the error path mirrors the endpoint above,
     * including the SALEIV0033 code.
     */
    @ApiOperation(value = "查询下一张发票号码代码", response = Response.class, tags = {"发票操作"})
    @RequestMapping(value = "invoice/{version}/invoices/task/next-invoice-no/{taskId}", produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenResponse<InvoiceResponseData> getNextInvoiceStatus(@ApiParam("获取下一张发票号码代码") @PathVariable("taskId") String taskId) {
        try {
            return newOperationInvoiceService.getNextInvoiceStatus(taskId);
        } catch (Exception e) {
            log.error("next-invoice-no error:{}", e.getMessage(), e);
            OpenResponse<InvoiceResponseData> openResponse = new OpenResponse<>();
            openResponse.setCode(ErrorCodeEnum.SALEIV0033.getValue());
            openResponse.setMessage(e.getMessage());
            return openResponse;
        }
    }

    /**
     * Previews a pre-invoice by id; there is no try block, so any exception from the service
     * leaves this method unhandled.
     */
    @ApiOperation(value = "预览预制发票", notes = "", response = PreviewInvoiceResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")}, tags = {"SellerPreInvoice"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询结果", response = PreviewInvoiceResponse.class)})
    @RequestMapping(value = "invoice/{version}/invoices/preInvoice/previewInvoice", produces = {"application/json"},
            method = RequestMethod.POST)
    PreviewInvoiceResponse previewInvoice(@ApiParam("预制发票Id") @RequestBody PreInvoiceIdParam preInvoiceIdParam) {
        return newOperationInvoiceService.previewInvoice(preInvoiceIdParam);
    }

    /**
     * Constructor injection of all eight collaborators; each is stored once and never reassigned.
     */
    public NewOpenInvoiceOperationController(final NewOperationInvoiceService newOperationInvoiceService,
                                             final PreInvoiceConverter preInvoiceConverter,
                                             final BillQueryV2Client billQueryApi,
                                             final BillOperateClient billOperateClient,
                                             final ContextHolder<UserContext> contextHolder,
                                             final QueryMiddleHelper queryMiddleHelper,
                                             final SellerInvoiceCheckHelper sellerInvoiceCheckHelper,
                                             final OpenApiProperties openApiProperties) {
        this.newOperationInvoiceService = newOperationInvoiceService;
        this.preInvoiceConverter = preInvoiceConverter;
        this.billQueryApi = billQueryApi;
        this.billOperateClient = billOperateClient;
        this.contextHolder = contextHolder;
        this.queryMiddleHelper = queryMiddleHelper;
        this.sellerInvoiceCheckHelper = sellerInvoiceCheckHelper;
        this.openApiProperties = openApiProperties;
    }
}
