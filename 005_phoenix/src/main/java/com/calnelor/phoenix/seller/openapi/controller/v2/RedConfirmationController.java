/*
 * Exposes the open API for red confirmation documents: apply, operate, pre-check, batch query,
 * update by number, linking business orders, and two sync tasks. Most handlers call
 * RedConfirmationService and turn its result into a response envelope. A failure becomes the error
 * enum's value as the code and its description, formatted with the detail text, as the message.
 * Success uses code "1" and a fixed success text. Batch query first validates through
 * RedLetterCheckHelper and scopes the search by the caller's group id. Linking business orders
 * goes straight to BillMatchRedLetterClient, and the two sync handlers return the service's
 * response as it is.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.OpenApiResponseV2;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.redletter.models.PageDataList;
import com.calnelor.phoenix.seller.openapi.client.BillMatchRedLetterClient;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.helpers.RedLetterCheckHelper;
import com.calnelor.phoenix.seller.openapi.model.v2.RedLetterMatchRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedConfirmationRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.models.RedConfirmationDataVO;
import com.calnelor.phoenix.seller.openapi.models.TaskReply;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOpenUpdateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOperateRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.RedConfirmationService;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Some routes match {tenantCode} and {version} in the URL. Only associateBizorder, syncRedInvoice
 * and syncConfirmation bind tenantCode, and they use it only in the log line.
 */
@RestController
public class RedConfirmationController  {

    /**
     * Used only by the three handlers that log the tenant code and request before delegating.
     */
    private static final Logger log = LoggerFactory.getLogger(RedConfirmationController.class);

    /**
     * Read only by redConfirmationQuery, to find the caller's group id.
     */
    private final ContextHolder contextHolder;

    private final RedConfirmationService redConfirmationService;

    private final RedLetterCheckHelper redLetterCheckHelper;

    private final BillMatchRedLetterClient billMatchRedLetterClient;

    /**
     * All collaborators come in through the constructor and are kept in final fields, so the
     * controller holds no mutable state of its own.
     */
    public RedConfirmationController(RedConfirmationService redConfirmationService, ContextHolder contextHolder, RedLetterCheckHelper redLetterCheckHelper, BillMatchRedLetterClient billMatchRedLetterClient) {
        this.redConfirmationService = redConfirmationService;
        this.contextHolder = contextHolder;
        this.redLetterCheckHelper = redLetterCheckHelper;
        this.billMatchRedLetterClient = billMatchRedLetterClient;
    }

    @ApiOperation(value = "红字确认单申请[YL10031]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/{version}/confirmation/task/apply",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public ResponseV2<Object> redConfirmationApply(@RequestBody RedConfirmationApplyRequest request) {
        // The tuple carries _1, an error code that is null on success, and _2, detail text for the
        // message. It also carries _3, a map of string lists, and _4, the task identifier that
        // goes back in both outcomes.
        Tuple4<ErrorCodeEnum, String, Map<String, List<String>>, String> tupleResult = redConfirmationService.apply(request);
        // Null in the first element is the only sign of success; the other elements are not
        // checked to decide the outcome.
        if (Objects.nonNull(tupleResult._1())) {
            // A null detail is replaced with an empty string before formatting, so formatMsg never
            // receives null from this handler.
            String errorMsg = AssertUtil.formatMsg(tupleResult._1().getDescription(), Optional.ofNullable(tupleResult._2()).orElse(""));
            // On failure the TaskReply carries both the task identifier and the map from the
            // tuple, so the caller gets per-key details with the error.
            return new ResponseV2(tupleResult._1().getValue(), errorMsg, new TaskReply(tupleResult._4(), tupleResult._3()), null);
        }
        // On success the map is dropped even if the service filled it; only the task identifier is
        // returned.
        return new ResponseV2("1", "成功", new TaskReply(tupleResult._4(), null), null);
    }

    @ApiOperation(value = "红字确认单操作[YL10034]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/{version}/confirmation/task/operate",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public ResponseV2<TaskReply> redConfirmationOperate(@RequestBody RedConfirmationOperateRequest request) {
        // A Left holds the error code and detail; a Right holds a Long that is returned as the
        // task identifier.
        Either<Tuple2<ErrorCodeEnum, String>, Long> eitherResult = redConfirmationService.operate(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            String errorMsg = AssertUtil.formatMsg(tupleResult._1().getDescription(), Optional.ofNullable(tupleResult._2()).orElse(""));
            return new ResponseV2(tupleResult._1().getValue(), errorMsg, null, null);
        }
        // The Long is turned into text for TaskReply; for example, 42L becomes "42".
        return new ResponseV2("1", "成功", new TaskReply(String.valueOf(eitherResult.get()), null), null);
    }

    @ApiOperation(value = "红字确认单预校验[YL10036]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/{version}/confirmation/action/pre-check",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenApiResponseV2<Object> redConfirmationPreCheck(@RequestBody RedConfirmationApplyRequest request) {
        // As with apply, a null first element means the pre-check passed.
        Tuple2<ErrorCodeEnum, String> tupleResult = redConfirmationService.preCheck(request);
        if (Objects.nonNull(tupleResult._1())) {
            String errorMsg = AssertUtil.formatMsg(tupleResult._1().getDescription(), Optional.ofNullable(tupleResult._2()).orElse(""));
            // No result body is set; the outcome is conveyed only by code and message.
            OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
            response.setCode(tupleResult._1().getValue());
            response.setMessage(errorMsg);
            return response;
        }

        OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
        response.setCode("1");
        response.setMessage("成功");
        return response;
    }


    @ApiOperation(value = "红字确认单批量查询[YL10038]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/{version}/confirmation/action/query",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public OpenApiResponseV2<PageDataList<RedConfirmationDataVO>> redConfirmationQuery(@RequestBody BatchQueryDTO batchQueryRequest) {
        // The response starts as a success with Response.OK's text as the code. It is overwritten
        // only on a failure path, so a successful query keeps that code rather than the literal
        // "1" used by the other handlers.
        OpenApiResponseV2<PageDataList<RedConfirmationDataVO>> response = new OpenApiResponseV2<>();
        response.setCode(Response.OK.toString());
        response.setMessage("成功");
        // With no user context, an empty UserContext is used instead, so the lines below do not
        // fail on null.
        UserContext context = contextHolder.get() != null ? contextHolder.get() : new UserContext();
        // Without session info the group id falls back to 0L, and that value is still passed to
        // the query.
        Long groupId = context.getUserSessionInfo() != null ? context.getUserSessionInfo().getGroupId() : 0L;

        //校验
        Either<Tuple2<ErrorCodeEnum, String>, Boolean> checkResult = redLetterCheckHelper.checkQueryCondition(batchQueryRequest);
        if ( checkResult.isLeft() ) {
            String errorMsg = AssertUtil.formatMsg(checkResult.getLeft()._1.getDescription(), Optional.ofNullable(checkResult.getLeft()._2()).orElse(""));
            response.setCode(checkResult.getLeft()._1.getValue());
            response.setMessage(errorMsg);
            return response;
        }
        // The group id from the user context limits what the query may return.
        Either<Tuple2<ErrorCodeEnum, String>, PageDataList<RedConfirmationDataVO>> queryResult = redConfirmationService.queryByCondition(batchQueryRequest, groupId);
        // On Right the page data becomes the result and the success code set earlier stays in
        // place.
        if (queryResult.isRight()) {
            response.setResult(queryResult.get());
            return response;
        }

        // On Left the error is formatted the same way as in the validation branch, with null
        // detail treated as empty.
        Tuple2<ErrorCodeEnum, String> errorTuple = queryResult.getLeft();
        String errorMsg = AssertUtil.formatMsg(errorTuple._1().getDescription(), Optional.ofNullable(errorTuple._2()).orElse(""));
        response.setCode(errorTuple._1().getValue());
        response.setMessage(errorMsg);
        return response;
    }

    @ApiOperation(value = "业务单关联红字确认单[YL21030]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/v1/confirmation/action/associate-bizorder",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public CommonResponse<BizOrderUploadResult> associateBizorder(@RequestBody RedLetterMatchRequest request,@PathVariable String tenantCode) {
        log.info("业务单关联红字业务单：{},{}",tenantCode,request);
        // Only three request fields are copied: the two maps linking business order numbers and
        // red letters in each direction, and the seller tax number.
        ManualMatchResultRequest resultRequest = new ManualMatchResultRequest();
        resultRequest.setBizorderNumberToRedLetters(request.getBizOrderToRedLetters());
        resultRequest.setRedLetterToBizorderNumbers(request.getRedLetterToBizOrders());
        resultRequest.setSellerTaxNo(request.getSellerTaxNo());
        // The client's response is returned as received, with no mapping of its codes.
        return billMatchRedLetterClient.onBatchManualMatch(resultRequest);
    }


    @ApiOperation(value = "红字确认单更新", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/v1/confirmation/action/update-by-no",
            produces = {"application/json"},
            method = RequestMethod.PATCH)
    public ResponseV2<Object> redConfirmationUpdateByNo(@RequestBody RedConfirmationOpenUpdateRequest request) {
        // A Right may hold any object, and it is passed back as the result without change.
        Either<Tuple2<ErrorCodeEnum, String>, Object> eitherResult = redConfirmationService.update(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            String errorMsg = AssertUtil.formatMsg(tupleResult._1().getDescription(), Optional.ofNullable(tupleResult._2()).orElse(""));
            // On failure the result body is null, and the formatted message is the only detail
            // given.
            return new ResponseV2(tupleResult._1().getValue(), errorMsg, null, null);
        }
        // Success always uses code "1" here, whatever the Right value is.
        return new ResponseV2("1", "成功", eitherResult.get(), null);
    }

    @ApiOperation(value = "申请同步红字确认单红票信息[YL10041]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/v1/confirmation/task/sync-red-invoice",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public CommonResponse<com.calnelor.phoenix.seller.openapi.models.v2.TaskReply> syncRedInvoice(@RequestBody SyncRedInvoiceRequest request, @PathVariable String tenantCode) {
        log.info("同步红字确认单红票信息：{},{}",tenantCode,request);
        // The service builds the whole response, so this handler adds no code or message mapping.
        return redConfirmationService.syncRedInvoice(request);
    }

    @ApiOperation(value = "红字确认单同步[YL10042]", response = ResponseV2.class,authorizations = {@Authorization("x-access-token")})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = ResponseV2.class)})
    @RequestMapping(value = "/sales/{tenantCode}/redletter/v1/confirmation/task/sync",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public CommonResponse<com.calnelor.phoenix.seller.openapi.models.v2.TaskReply> syncConfirmation(@RequestBody SyncRedConfirmationRequest request, @PathVariable String tenantCode) {
        log.info("接口同步红字确认信息：{},{}",tenantCode,request);
        // Same pattern as syncRedInvoice: log with the tenant code, then return the service
        // response as is.
        return redConfirmationService.syncConfirmation(request);
    }

}
