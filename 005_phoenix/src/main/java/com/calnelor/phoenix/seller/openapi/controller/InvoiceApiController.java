/*
 * Exposes seller invoice operations as REST endpoints. Most endpoints hand the request body
 * straight to one of the injected clients, to InvoiceService or to InvoiceSalesApi, and return
 * that reply unchanged. A few do work of their own before delegating. The lock and out-check
 * endpoints attach the caller's session info and pass the request and response through
 * InvoiceConverter. saveQueryCondition and queryByCondition build or validate groups of
 * RequestField query conditions. resultsPolling chooses a client poller from a mode value. The
 * controller keeps no per-request state beyond the injected beans.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.seller.openapi.annotation.InvoiceOpenApi;
import com.calnelor.phoenix.seller.openapi.api.InvoiceApi;
import com.calnelor.phoenix.seller.openapi.client.AbandonInvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigTerminalClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceDevOpsClient;
import com.calnelor.phoenix.seller.openapi.client.PreInvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.SellerPreInvoiceClient;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;
import com.calnelor.phoenix.seller.openapi.converter.InvoiceConverter;
import com.calnelor.phoenix.seller.openapi.enums.ModeEnum;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.model.InvoiceDetailQueryRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;
import com.calnelor.phoenix.seller.openapi.model.PollingResultRequest;
import com.calnelor.phoenix.seller.openapi.model.SaveConditionRequest;
import com.calnelor.phoenix.seller.openapi.service.InvoiceService;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsQueryMakeOutTerminalResponse;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.invoice.client.api.InvoiceDevOpsApi;
import com.calnelor.seller.invoice.client.api.InvoiceSalesApi;
import com.calnelor.seller.invoice.client.model.AbandonSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ApiLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ApiUnLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BasePrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BatchReverseRequest;
import com.calnelor.seller.invoice.client.model.BillInvoiceLockMatchedRelationRequest;
import com.calnelor.seller.invoice.client.model.DetailQueryRequest;
import com.calnelor.seller.invoice.client.model.DevOpsSellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.InvoiceDetailReply;
import com.calnelor.seller.invoice.client.model.LockInvoiceByCodeResponse;
import com.calnelor.seller.invoice.client.model.MsApplyRefundByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.Page;
import com.calnelor.seller.invoice.client.model.PageQueryData;
import com.calnelor.seller.invoice.client.model.PollingBaseRequest;
import com.calnelor.seller.invoice.client.model.PollingEndRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceSyncRequest;
import com.calnelor.seller.invoice.client.model.PrintSaleListRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoiceInfoReuqest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.seller.invoice.client.model.SaveQueryCondtionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.seller.invoice.client.model.SendEmailByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.UnLockInvoiceByCodeResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.geewit.web.utils.JsonUtils;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@InvoiceOpenApi
public class InvoiceApiController implements InvoiceApi ,InvoiceDevOpsApi {
    private static final Logger log = LoggerFactory.getLogger(InvoiceApiController.class);


    /**
     * Supplies the current UserContext for the endpoints that need the caller's session info;
     * get() may return null, and callers guard against that.
     */
    @Autowired
    ContextHolder contextHolder;

    @Autowired
    private InvoiceService invoiceService;

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private InvoiceSalesApi invoiceSalesApi;

    @Autowired
    private InvoiceDevOpsClient invoiceDevOpsClient;

    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    /**
     * Despite its name, this is the AbandonInvoiceClient bean, used only by abandonInvoice.
     */
    @Autowired
    private AbandonInvoiceClient abandonInvoiceApi;

    @Autowired
    private OpenApiProperties openApiProperties;

    @Autowired
    ConfigTerminalClient configTerminalClient;

    @Autowired
    private PreInvoiceClient preInvoiceClient;


    /***
     * 发票锁定
     * @param lockInvoiceByIdsRequest
     * @return
     */
    public LockInvoiceByIdsResponse lockInvoicesByIds(@RequestBody LockInvoiceByIdsRequest lockInvoiceByIdsRequest){
        // If no context is bound, an empty UserContext is used so the next line does not fail on
        // null; the session info then comes from that empty context.
        UserContext context = contextHolder.get() != null?contextHolder.get():new UserContext();
        UserSessionInfo userSessionInfo = context.getUserSessionInfo();
        // The request is converted before the service call and the service reply is converted
        // back. Both types in the signature come from the same client model package as the service
        // types.
        com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse response = invoiceService.lockInvoicesByIds(
                InvoiceConverter.convertToLockRequest(lockInvoiceByIdsRequest),userSessionInfo);
        return InvoiceConverter.convertToLockResponse(response);
    }

    /***
     * 发票出具并校验
     * @param outCheckInvoicesByIdsRequest
     * @return
     */

    public OutBatchNoFlagResponse outCheckInvoicesByIds(@RequestBody OutCheckInvoicesByIdsRequest outCheckInvoicesByIdsRequest){
        // Same context fallback as in lockInvoicesByIds, so the service still receives whatever
        // session info an empty context yields.
        UserContext context = contextHolder.get() != null?contextHolder.get():new UserContext();
        UserSessionInfo userSessionInfo = context.getUserSessionInfo();
        com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse response = invoiceService.outCheckInvoicesByIds(
                InvoiceConverter.convertToOutCheckRequest(outCheckInvoicesByIdsRequest),userSessionInfo);
        return InvoiceConverter.convertToOutCheckResponse(response);
    }
    /**
     * 发票冲红
     * @param request
     * @return
     */
    public BaseAsyncResponse batchReverse(@RequestBody BatchReverseRequest request) {
        // Returns the service's async reply as is; no session info is attached here, unlike the
        // lock and out-check endpoints.
        return invoiceService.batchReverseInvoice(request);
    }

    /***
     * api发票锁定
     * @param apiLockInvoiceRequest
     * @return
     */
    public LockInvoiceByCodeResponse lockInvoicesByApi(@RequestBody ApiLockInvoiceRequest apiLockInvoiceRequest){
        // Passes the request straight to InvoiceClient and returns its reply; the unlock and
        // matched-relation endpoints below do the same.
        return invoiceClient.lockInvoicesByApi(apiLockInvoiceRequest);
    }

    /***
     * api发票锁定解锁
     * @param apiUnLockInvoiceRequest
     * @return
     */
    public UnLockInvoiceByCodeResponse unLockInvoicesByApi(@RequestBody ApiUnLockInvoiceRequest apiUnLockInvoiceRequest){
        return invoiceClient.unLockInvoicesByApi(apiUnLockInvoiceRequest);
    }

    /***
     * api发票标记锁定
     * @param billInvoiceLockMatchedRelationRequest
     * @return
     */
    public Response lockBillInvoiceMatchedRelation(@RequestBody BillInvoiceLockMatchedRelationRequest billInvoiceLockMatchedRelationRequest){
        return invoiceClient.lockBillInvoiceMatchedRelation(billInvoiceLockMatchedRelationRequest);
    }

    /***
     * api标记锁定解锁
     * @param billInvoiceUnLockMatchedRelationRequest
     * @return
     */
    public Response unLockBillInvoiceMatchedRelation(@RequestBody BillInvoiceLockMatchedRelationRequest billInvoiceUnLockMatchedRelationRequest){
        return invoiceClient.unLockBillInvoiceMatchedRelation(billInvoiceUnLockMatchedRelationRequest);
    }

    /**
     * Pass-through to InvoiceClient; the request body is marked required for the API docs.
     */
    public Response queryInvoiceInfo(@ApiParam(value = "操作请求参数" ,required=true )  @RequestBody QueryInvoiceInfoReuqest request){
        return invoiceClient.queryInvoiceInfo(request);
    }

    public Response invoiceApplyRefundByInvoiceNo(@ApiParam(value = "批次号request" ,required=true )  @RequestBody MsApplyRefundByInvoiceNoRequest request){

        return invoiceClient.invoiceApplyRefundByInvoiceNo(request);
    }

    public Response sendEmailByInvoiceNo(@ApiParam(value = "操作请求参数" ,required=true )  @RequestBody SendEmailByInvoiceNoRequest request){

        return invoiceClient.sendEmailByInvoiceNo(request);
    }

    /***
     * 保存查询条件
     * @param request
     * @return
     */
    @ApiOperation(value = "保存查询条件", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token"), @Authorization(value = "x-operation-token") },tags={ "PreInvoice" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/preinvoice/save-condition", produces = "application/json", method = RequestMethod.POST)
    public Response<String> saveQueryCondition( @RequestBody SaveConditionRequest request) {
        // Collects at most two conditions, one for each non-empty input list; all of them go into
        // a single group.
        List<RequestField> list = Lists.newArrayList();

        // Sales bill numbers are sent as a checkbox condition that carries the list unchanged, so
        // each number stays a separate value.
        if(CollectionUtils.isNotEmpty(request.getSalesbillNos())){
            RequestField field = buildRequestField("salesbillNoBatch","0","s", Operator.checkbox,request.getSalesbillNos());
            list.add(field);
        }
        if(CollectionUtils.isNotEmpty(request.getInvoiceNos())){

            // Invoice numbers are joined into one comma-separated value under an eq condition. For
            // example, ["A1","B2"] becomes the single-element list ["A1,B2"].
            RequestField field = buildRequestField("invoiceNoBatch","0","s", Operator.eq,
                    Lists.newArrayList(String.join(",",request.getInvoiceNos())));

            list.add(field);
        }

        // With neither list given, no condition exists and the call fails here without reaching
        // the client.
        if(CollectionUtils.isEmpty(list)){
            return Response.from(Response.Fail, "查询条件不能为空", null);

        }

        // The client request takes a list of groups; here it always holds exactly one group with
        // the collected fields.
        List<List<RequestField>> groups = Lists.newArrayList();
        groups.add(list);

        SaveQueryCondtionRequest clientRequest = new SaveQueryCondtionRequest();
        clientRequest.setGroups(groups);
        return sellerPreInvoiceClient.saveQueryCondition(clientRequest);
    }

    /***
     * abandonInvoice
     * @param abandonSellerInvoiceRequest
     * @return
     */
    public BaseAsyncResponse abandonInvoice(@ApiParam(value = "作废InvoiceNo,InvoiceCode列表" ,required=true )  @RequestBody AbandonSellerInvoiceRequest abandonSellerInvoiceRequest){
        // Passes the list of invoice numbers and codes to abandon straight to the client; the
        // async reply is returned unchanged.
        return abandonInvoiceApi.abandonInvoice(abandonSellerInvoiceRequest);
    }

    /**
     * 打印发票
     * @param basePrintSellerInvoiceRequest
     * @return
     */
    public BaseAsyncResponse basePrintInvoice(@ApiParam(value = "打印发票号列表" ,required=true )  @RequestBody BasePrintSellerInvoiceRequest basePrintSellerInvoiceRequest) {
        // The print and sales-list endpoints below are plain pass-throughs to InvoiceClient and
        // return its async reply.
        return invoiceClient.basePrintInvoice(basePrintSellerInvoiceRequest);
    }

    /**
     * 打印销货清单
     * @param printSaleListRequest
     * @return
     */
    public BaseAsyncResponse printSaleList(@ApiParam(value = "打印销货清单" ,required=true )  @RequestBody PrintSaleListRequest printSaleListRequest) {
        return invoiceClient.printSaleList(printSaleListRequest);
    }

    /**
     * Fills one query condition. The Operator is stored by its enum constant name, for example
     * Operator.eq becomes "eq", and the value list is set as given.
     */
    private RequestField buildRequestField(String fieldName, String virtual, String filedType, Operator fieldQueryType,List<String> value) {
        RequestField field = new RequestField();
        field.setFieldName(fieldName);
        field.setVirtual(virtual);
        field.setFiledType(filedType);
        field.setFieldQueryType(fieldQueryType.name());
        field.setValue(value);
        return field;
    }

    @ApiOperation(value = "根据条件查询发票列表", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token"), @Authorization(value = "x-operation-token") },tags={ "InvoiceQuery" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/query-by-condition", produces = "application/json", method = RequestMethod.POST)
    public Response<PageQueryData<SellerInvoiceInfo>> queryByCondition(@RequestBody SellerInvoiceQueryByConditionRequest request) {
        // Rejects the query when there are no groups at all, or when every group is empty, for
        // example [[], []].
        if (CollectionUtils.isEmpty(request.getGroups()) || request.getGroups().stream()
                .noneMatch(CollectionUtils::isNotEmpty)) {
            return Response.from(0, "查询条件不能为空", null);
        }
        // True when at least one group lacks a paperDrawDate field with the "range" query type
        // whose value passes checkPaperDrawDate. Every group must carry its own valid date range.
        // For example, [[paperDrawDate range spanning 30 days], [invoiceNo eq]] is rejected
        // because of the second group.
        boolean checkEveryGroup = request.getGroups().stream()
                .anyMatch(r ->
                        r.stream()
                                .noneMatch(t -> "paperDrawDate".equals(t.getFieldName())
                                        && "range".equals(t.getFieldQueryType())
                                        && checkPaperDrawDate(t.getValue())));

        // Both validation failures here return code 0, not Response.Fail as the other endpoints
        // do.
        if (checkEveryGroup) {
            return Response.from(0, "查询条件必须有开票日期且开票日期最大搜索1年", null);
        }

        // Only the code and message are copied from the client reply. The page data is rebuilt
        // from total and list only when the reply carries a result; otherwise the result stays
        // unset.
        SellerInvoiceQueryResponse invoiceResponse = invoiceClient.queryInvoice(request);
        Response<PageQueryData<SellerInvoiceInfo>> response = new Response<>();
        response.setCode(invoiceResponse.getCode());
        response.setMessage(invoiceResponse.getMessage());
        Optional.ofNullable(invoiceResponse.getResult()).ifPresent(r ->
                response.setResult(new PageQueryData<>(r.getTotal(),r.getList())));

        return response;
    }

    /**
     * Accepts only exactly two values, both parsed as long timestamps. Any other count returns
     * false. A non-numeric value makes Long.parseLong throw NumberFormatException, which
     * propagates out of queryByCondition.
     */
    private boolean checkPaperDrawDate(List<String> value) {
        if (CollectionUtils.isEmpty(value) || value.size() != 2) {
            return false;
        }
        // The day count returned by DateFormatUtil.getDaysFrom for the start and end values must
        // lie between 0 and 366. For example, 366 is accepted, while 367 or a negative count (end
        // before start) is rejected.
        long days = DateFormatUtil.getDaysFrom(
                Long.parseLong(value.get(0)),
                Long.parseLong(value.get(1)));
        //根据日期搜索的范围不超过1年
        return days >= 0 && days < 367;
    }

    @ApiOperation(value = "根据id查询发票明细", authorizations = {
            @Authorization(value = "x-access-token"), @Authorization(value = "x-operation-token") },tags={ "InvoiceQuery" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回") })
    @RequestMapping(value = "/query-detail", produces = "application/json", method = RequestMethod.POST)
    public Response<InvoiceDetailReply> queryByCondition(@RequestBody InvoiceDetailQueryRequest request) {
        // Overloads queryByCondition for the detail endpoint. The invoice id becomes the parent id
        // of the detail query, and the page number and size are passed through unchanged.
        DetailQueryRequest msRequest = new DetailQueryRequest();
        msRequest.setParentId(request.getInvoiceId());
        msRequest.setPage(new Page(request.getPageNo(),request.getPageSize()));
        return invoiceClient.queryInvoiceDetailsById(msRequest);
    }

    /**
     * 推单
     *
     * @param condition
     * @return
     */
    @Override
    public Response pushInvoice(@RequestBody DevOpsSellerInvoiceQueryByConditionRequest condition) {
        // Pass-through to InvoiceDevOpsClient; the reply is returned unchanged.
        return invoiceDevOpsClient.pushInvoice(condition);
    }

    @Override
    public Response getInvoiceInfo(@RequestBody SellerInvoiceQueryByConditionRequest request) {
        return invoiceDevOpsClient.getInvoiceInfo(request);
    }

    /**
     * Sends its request to the same client method as getInvoiceInfo and returns that reply.
     */
    public Response generateEInvoicePDF(@RequestBody SellerInvoiceQueryByConditionRequest request) {
        return invoiceDevOpsClient.getInvoiceInfo(request);
    }

    /**
     * 预制数据
     *
     * @param request
     * @return
     */
    @Override
    public Response syncPreInvoice(@RequestBody PreInvoiceSyncRequest request) {
        // Pass-through to InvoiceDevOpsClient with the sync request as given.
        return invoiceDevOpsClient.syncPreInvoice(request);
    }


    public Response clearCacheByTenant(@NotNull Long tenantId) {
        return null;
    }
    /**
     * 批量打印发票
     * @param printSellerInvoiceRequest
     * @return
     */
    public BaseAsyncResponse printInvoice(@ApiParam(value = "批量打印发票" ,required=true )  @RequestBody PrintSellerInvoiceRequest printSellerInvoiceRequest) {
        // The request and the reply are both logged as JSON around the client call, and the reply
        // is returned unchanged.
        log.info("批量打印发票request: {}", JsonUtils.toJson(printSellerInvoiceRequest));
        BaseAsyncResponse response = invoiceClient.printInvoice(printSellerInvoiceRequest);
        log.info("批量打印发票response: {}", JsonUtils.toJson(response));
        return response;
    }

    public QueryInvoicesByIdsResponse queryInvoicesByICodeAndNo(@RequestBody QueryInvoicesByNoAndCodeRequest request) {
        // Uses InvoiceSalesApi directly rather than InvoiceClient, logging the request and reply
        // as JSON.
        log.info("批量查询发票request: {}", JsonUtils.toJson(request));
        QueryInvoicesByIdsResponse response = invoiceSalesApi.queryInvoicesByICodeAndNo(request);
        log.info("批量查询发票response: {}", JsonUtils.toJson(response));
        return response;
    }

    /**
     * Pass-through to InvoiceClient for the given polling request.
     */
    public Response queryOperationEntity(@RequestBody PollingEndRequest request) {
        return invoiceClient.queryOperationEntity(request);
    }

    /**
     * Only the result of the chosen poller is returned, wrapped in a new Response; the poller's
     * own code and message are dropped. taskId must be non-null, or toString() throws
     * NullPointerException.
     */
    public Response<Object> resultsPolling(@RequestBody PollingResultRequest request) {
        PollingBaseRequest pollingBaseRequest = new PollingBaseRequest();
        pollingBaseRequest.setTaskId(request.getTaskId().toString());
        Object obj = null;
        // 按模式轮询对应操作的结果
        Optional<ModeEnum> enumByValue = ValueEnum.getEnumByValue(ModeEnum.class, request.getModel());
        if (enumByValue.isPresent()) {
            switch (enumByValue.get()) {
                // Several modes share one poller. For example, RED_PRINT is polled through the
                // red-flush result call, and each numbered variant such as DISCARD_1 uses the same
                // poller as its base mode.
                case RED_FLUSH:
                case RED_PRINT:
                case RED_FLUSH_1:
                    obj = invoiceClient.pollingRedFlushInvoiceResult(pollingBaseRequest).getResult();
                    break;
                case DISCARD:
                case DISCARD_1:
                    obj = invoiceClient.pollingAbandonInvoiceResult(pollingBaseRequest).getResult();
                    break;
                case PRINT:
                case PRINT_1:
                    obj = invoiceClient.pollingPrintInvoiceResult(pollingBaseRequest).getResult();
                    break;
                case PRINT_SALE:
                case PRINT_SALE_1:
                    obj = invoiceClient.pollingPrintSaleListResult(pollingBaseRequest).getResult();
                    break;
                case NEXT_INVOICE:
                    // NEXT_INVOICE is the only mode polled through SellerPreInvoiceClient, and it
                    // takes the task id string directly.
                    obj = sellerPreInvoiceClient.queryNextInvoiceInfoStatus(pollingBaseRequest.getTaskId()).getResult();
                    break;
                // Reached by a recognized mode that no case above handles; it returns at once with
                // an unsupported-interface failure.
                default:
                    return Response.from(Response.Fail, "暂不支持该接口", null);
            }
        }

        // A null poller result is reported as a failure, so a successful Response always carries a
        // non-null result.
        if (obj == null) {
            return Response.from(Response.Fail, "查询失败", null);
        }
        return Response.from(Response.OK, null, obj);
    }

    /**
     * 查询开票终端列表
     * @param msConfigTemialQueryMakeOutRequest
     * @return
     */
    public MsQueryMakeOutTerminalResponse getMakeOutTerminalList(@ApiParam("终端查询") @RequestBody MsConfigTemialQueryMakeOutRequest msConfigTemialQueryMakeOutRequest){
        // Pass-through to ConfigTerminalClient; getTerminalList below does the same with the newer
        // terminal query.
        return  configTerminalClient.getMakeOutTerminalList(msConfigTemialQueryMakeOutRequest);
    }


    /**
     * 新获取终端信息
     * @param msQueryTerminalRequest
     * @return
     */
    public MsQueryTerminalResponse getTerminalList(@ApiParam("新获取终端信息") @RequestBody MsQueryTerminalRequest msQueryTerminalRequest){
        return configTerminalClient.getTerminalList(msQueryTerminalRequest);
    }
}
