/*
 * Exposes the red letter HTTP endpoints under a tenant path and adapts between the open API
 * request and response shapes and the services and client behind them. Most handlers follow one
 * pattern: a check yields an optional error code with detail, which is formatted into the response
 * code and message for an early return; otherwise the request goes on and the result is wrapped.
 * Apply and cancel-apply validate through the check helper, call the client, and reshape its
 * failure map in toReply. Generate-pdf reads the account and group ids from the user context, so
 * that context must be populated for the request. Pre-check, cancellation and query rely on
 * service methods that return an Either.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponseV2;
import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.seller.openapi.client.OpenRedLetterClient;
import com.calnelor.phoenix.seller.openapi.config.ApiVersion;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.helpers.RedLetterCheckHelper;
import com.calnelor.phoenix.seller.openapi.models.DataList;
import com.calnelor.phoenix.seller.openapi.models.ErrorData;
import com.calnelor.phoenix.seller.openapi.models.Reply;
import com.calnelor.phoenix.seller.openapi.models.Response;
import com.calnelor.phoenix.seller.openapi.models.v2.QueryRedLetterRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyPreCheckRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterCancelRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterRequestV2;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterSuccessReply;
import com.calnelor.phoenix.seller.openapi.service.v2.RedLetterService;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.seller.invoice.client.model.open.CancelApplyRedLetterV2Request;
import com.calnelor.seller.invoice.client.model.open.CommonErrorData;
import com.calnelor.seller.invoice.client.model.open.OpenApplyRedLetterV2Request;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.v2.CommonV2ErrorData;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring REST controller whose routes all sit under the tenantCode path variable and carry a
 * version segment, though no handler reads either variable.
 */
@RestController
@RequestMapping("sales/{tenantCode}")
@ApiVersion(1)
public class RedLetterV2Controller {

    private static final Logger log = LoggerFactory.getLogger(RedLetterV2Controller.class);

    /**
     * Service used by syncRedLetter and generatePdf.
     */
    private final RedLetterService redLetterService;

    /**
     * Per-request user context; generatePdf reads the account id and group id from its session
     * info.
     */
    private final ContextHolder<UserContext> contextHolder;

    /**
     * Client for apply and cancel-apply; its replies carry CommonErrorData, which toReply
     * converts.
     */
    private final OpenRedLetterClient openRedLetterClient;

    /**
     * Second RedLetterService dependency, received separately in the constructor and used by
     * pre-check, cancellation and query.
     */
    private final RedLetterService redNotificationService;

    /**
     * Check methods return an Optional holding an error code and detail, and an empty Optional
     * means the request passed.
     */
    private final RedLetterCheckHelper redLetterCheckHelper;

    /**
     * Upper bound on how many comma-separated red letter numbers one generatePdf request may
     * carry.
     */
    private final Integer MAX_RED_LETTER_NUMBER_SIZE = 50;

    /**
     * 红字信息表同步
     *
     * @param request 请求参数
     * @return OpenResponse
     */
    @ApiOperation("红字信息表同步[YL10002]")
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = ResponseV2.class))
    @RequestMapping(value = "/redletter/{version}/redletters/task/sync",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenResponse<CommonV2ErrorData> syncRedLetter(
            @RequestBody SyncRedLetterRequestV2 request
    ) {
        // No validation happens here; the service's OpenResponse is returned unchanged.
        return redLetterService.syncRedLetter(request);
    }


    /**
     * Request map must hold "redLetterNumber"; a null map or a blank number fails with SYSTEM0006
     * before anything else runs. Missing options get defaults and operationUserId is set, all
     * written into the caller's map, which is then passed to the service along with the session
     * group id and the fixed value "20". The service's code, message and result are copied into
     * the response.
     */
    @ApiOperation(value = "红字信息表生成PDF[YL10037]",
            response = ResponseV2.class,
            authorizations = @Authorization(value = "x-access-token")
    )
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = ResponseV2.class))
    @RequestMapping(value = "/redletter/{version}/redletters/action/generate-pdf",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenApiResponseV2<Map<String, String>> generatePdf(@RequestBody Map<String, String> request) {
        OpenApiResponseV2<Map<String, String>> result = new OpenApiResponseV2<>();
        if (request == null || StringUtils.isBlank(request.get("redLetterNumber"))) {
            result.setCode("SYSTEM0006");
            result.setMessage("请求参数校验失败, 没有传入红字信息编号");
            return result;
        }
        String redLetterNumber = request.get("redLetterNumber");
        // The count only runs when a comma is present, so a single number always passes. "A,B,C"
        // splits into 3 entries and 51 entries are rejected; String.split drops trailing empty
        // strings, so "A,B," counts as 2.
        if (redLetterNumber.contains(",") && Arrays.asList(redLetterNumber.split(",")).size() > MAX_RED_LETTER_NUMBER_SIZE.intValue()) {
            result.setCode("SYSTEM0006");
            result.setMessage("请求参数校验失败, 传入的红字信息编号数目不能超过50");
            return result;
        }
        // Blank values, including whitespace-only strings, are replaced as well as absent ones.
        if (StringUtils.isBlank(request.get("generateModel"))) {
            request.put("generateModel", "0");
        }
        if (StringUtils.isBlank(request.get("type"))) {
            request.put("type", "1");
        }
        // Any caller-supplied operationUserId is overwritten with the session account id.
        request.put("operationUserId", String.valueOf(contextHolder.get().getUserSessionInfo().getAccountId()));
        BaseResponse<Map<String, String>> baseResponse = redLetterService.generatePdf(request,
                contextHolder.get().getUserSessionInfo().getGroupId(), "20");
        result.setCode(baseResponse.getCode());
        result.setMessage(baseResponse.getMessage());
        result.setResult(baseResponse.getResult());
        return result;
    }


    @ApiOperation(value = "红字信息表申请[YL10010]",
            response = OpenResponse.class,
            authorizations = {
                    @Authorization(value = "X-Access-Token"),
                    @Authorization(value = "X-Operation-Token")
            },
            tags = {"redNotification"}
    )
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = OpenResponse.class))
    @RequestMapping(value = "/redletter/{version}/redletters/task/apply",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenResponse<CommonV2ErrorData> applyRedLetter(
            @RequestBody RedLetterApplyRequest request) {

        // On failure, the enum's value becomes the response code and its description is formatted
        // with the detail, with a null detail replaced by an empty string; no result is set.
        final Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redLetterCheckHelper.checkApplyParam(request);
        if (checkResult.isPresent()) {
            final Tuple2<ErrorCodeEnum, String> tupleResult = checkResult.get();
            final String errorMsg = AssertUtil.formatMsg(tupleResult._1.getDescription()
                    , Optional.ofNullable(tupleResult._2).orElse(""));
            final OpenResponse<CommonV2ErrorData> response = new OpenResponse<>();
            response.setCode(tupleResult._1.getValue());
            response.setMessage(errorMsg);
            return response;
        }

        // Fields are copied into the client's request type; a null deviceUn becomes an empty
        // string, while the other fields pass through as they are.
        final OpenApplyRedLetterV2Request openRequest = new OpenApplyRedLetterV2Request();
        openRequest.setDeviceUn(Optional.ofNullable(request.getDeviceUn()).orElse(""));
        openRequest.setTerminalUn(request.getTerminalUn());
        openRequest.setAccountType(request.getAccountType());
        openRequest.setRedLetter(request.getRedLetter());
        openRequest.setRetryFlag(request.getRetryFlag());

        // The client reply is reshaped so that failures are keyed the other way round.
        return toReply(openRedLetterClient.applyRedLetter(openRequest));
    }

    @ApiOperation(value = "红字信息表撤销申请[YL10011]",
            response = OpenResponse.class,
            authorizations = {
                    @Authorization(value = "X-Access-Token"),
                    @Authorization(value = "X-Operation-Token")
            },
            tags = {"redNotification"}
    )
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = OpenResponse.class))
    @RequestMapping(value = "/redletter/{version}/redletters/task/cancel-apply",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenResponse<CommonV2ErrorData> cancelApplyRedLetter(
            @RequestBody CancelApplyRedLetterV2Request request) {

        // Same early-return error shape as applyRedLetter but with the revoke rules; on success
        // the request goes to the client unchanged.
        final Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redLetterCheckHelper.checkRevokeParam(request);
        if (checkResult.isPresent()) {
            final Tuple2<ErrorCodeEnum, String> tupleResult = checkResult.get();
            final String errorMsg = AssertUtil.formatMsg(tupleResult._1.getDescription()
                    , Optional.ofNullable(tupleResult._2).orElse(""));
            final OpenResponse<CommonV2ErrorData> response = new OpenResponse<>();
            response.setCode(tupleResult._1.getValue());
            response.setMessage(errorMsg);
            return response;
        }

        return toReply(openRedLetterClient.cancelApplyRedLetter(request));
    }

    /**
     * Copies the code, message and errors straight across, and a null result stays null. The
     * client's map is keyed by one string with lists of strings as values; it is inverted so that
     * each list element becomes a key mapped to the keys it appeared under. The taskId is copied
     * even when that map is empty or null, in which case failResult is left unset.
     */
    private OpenResponse<CommonV2ErrorData> toReply(OpenResponse<CommonErrorData> clientReply) {
        final OpenResponse<CommonV2ErrorData> reply = new OpenResponse<>();
        reply.setCode(clientReply.getCode());
        reply.setMessage(clientReply.getMessage());
        reply.setErrors(clientReply.getErrors());
        if (null == clientReply.getResult()) {
            reply.setResult(null);
            return reply;
        }

        final CommonV2ErrorData newCommonErrorData = new CommonV2ErrorData();
        final Map<String, List<String>> oldFailResult = clientReply.getResult().getResult();
        if (MapUtils.isNotEmpty(oldFailResult)) {
            // Example: {"E1":["A","B"],"E2":["A"]} yields the pairs (A,E1), (B,E1) and (A,E2),
            // grouped to {A:[E1,E2], B:[E1]}. distinct drops repeated pairs, so "E1":["A","A"]
            // gives A:[E1] only once. Lists keep encounter order, but groupingBy's map has no
            // defined key order.
            final Map<String, List<String>> failResult = oldFailResult.entrySet().stream()
                    .flatMap(r -> r.getValue().stream().map(t -> Tuple.of(t, r.getKey())))
                    .distinct()
                    .collect(Collectors.groupingBy(Tuple2::_1, Collectors.mapping(Tuple2::_2, Collectors.toList())));

            newCommonErrorData.setFailResult(failResult);
        }
        newCommonErrorData.setTaskId(clientReply.getResult().getTaskId());

        reply.setResult(newCommonErrorData);
        return reply;
    }

    @ApiOperation(value = "红字信息表申请预校验[YL10035]",
            response = OpenResponse.class,
            authorizations = {
                    @Authorization(value = "X-Access-Token"),
                    @Authorization(value = "X-Operation-Token")
            },
            tags = {"redNotification"}
    )
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = OpenResponse.class))
    @RequestMapping(value = "/redletter/{version}/redletters/action/pre-check",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenApiResponseV2<Object> applyRedLetterPreCheck(
            @RequestBody RedLetterApplyPreCheckRequest request) {

        // A Left carries the error code and detail, which become the response code and message; a
        // Right's string is not used, and success is always reported as code "1" with no result.
        final Either<Tuple2<ErrorCodeEnum, String>, String> eitherResult = redNotificationService.applyRedLetterPreCheck(request);
        if (eitherResult.isLeft()) {
            final Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            final String errorMsg = AssertUtil.formatMsg(tupleResult._1.getDescription()
                    , Optional.ofNullable(tupleResult._2).orElse(""));
            final OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
            response.setCode(tupleResult._1.getValue());
            response.setMessage(errorMsg);
            return response;
        }

        final OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
        response.setCode("1");
        response.setMessage("成功");
        return response;
    }

    @ApiOperation(value = "红字信息表申请记录作废[YL10039]",
            response = OpenResponse.class,
            authorizations = {
                    @Authorization(value = "X-Access-Token"),
                    @Authorization(value = "X-Operation-Token")
            },
            tags = {"redNotification"}
    )
    @ApiResponses(@ApiResponse(code = 200, message = "response", response = OpenResponse.class))
    @RequestMapping(value = "/redletter/{version}/redletters/action/cancellation",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public OpenApiResponseV2<Object> cancelRedLetter(
            @RequestBody RedLetterCancelRequest request) {

        // Handled like the pre-check: the Right value is not used, and success returns code "1"
        // with no result.
        final Either<Tuple2<ErrorCodeEnum, String>, String> eitherResult = redNotificationService.cancelRedLetter(request);
        if (eitherResult.isLeft()) {
            final Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            final String errorMsg = AssertUtil.formatMsg(tupleResult._1.getDescription()
                    , Optional.ofNullable(tupleResult._2).orElse(""));
            final OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
            response.setCode(tupleResult._1.getValue());
            response.setMessage(errorMsg);
            return response;
        }

        final OpenApiResponseV2<Object> response = new OpenApiResponseV2<>();
        response.setCode("1");
        response.setMessage("成功");
        return response;
    }

    @ApiOperation(value = "红字信息表批量查询[YL10001]",
            response = OpenResponse.class,
            authorizations = {
                    @Authorization(value = "X-Access-Token"),
                    @Authorization(value = "X-Operation-Token")
            },
            tags = {"redNotification"}
    )
    @ApiResponses(@ApiResponse(code = 200, message = "reply", response = Reply.class))
    @RequestMapping(value = "/redletter/{version}/redletters/action/query",
            produces = {MediaType.APPLICATION_JSON_VALUE},
            method = RequestMethod.POST)
    public Response<DataList<List<SyncRedLetterSuccessReply>>> queryRedLetter(
            @RequestBody QueryRedLetterRequest request) {

        // On a Left, the detail goes to formatMsg as it is, without the empty-string substitution
        // the other handlers apply, and the error is wrapped as ErrorData.
        final Either<Tuple2<ErrorCodeEnum, String>, DataList<List<SyncRedLetterSuccessReply>>> eitherResult = redNotificationService.queryRedLetter(request);
        if (eitherResult.isLeft()) {
            final Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            final ErrorData errorData = new ErrorData(tupleResult._1.getValue()
                    , AssertUtil.formatMsg(tupleResult._1.getDescription(), tupleResult._2));
            return new Response<>(errorData);
        }

        // On a Right, get() yields the data list, which is wrapped directly as the successful
        // response.
        return new Response<>(eitherResult.get());
    }

    /**
     * Constructor injection; the five dependencies are stored in final fields and used for the
     * controller's lifetime.
     */
    public RedLetterV2Controller(final RedLetterService redLetterService,
                                 final ContextHolder<UserContext> contextHolder,
                                 final OpenRedLetterClient openRedLetterClient,
                                 final RedLetterService redNotificationService,
                                 final RedLetterCheckHelper redLetterCheckHelper) {
        this.redLetterService = redLetterService;
        this.contextHolder = contextHolder;
        this.openRedLetterClient = openRedLetterClient;
        this.redNotificationService = redNotificationService;
        this.redLetterCheckHelper = redLetterCheckHelper;
    }
}
