/*
 * Exposes the seller-invoice REST endpoints under /sales/{tenantCode}/..., and most handlers
 * delegate to SellerInvoiceV2Service. That service returns a vavr Either: the left side is an
 * ErrorCodeEnum plus a detail string, and the right side is the payload. Each handler turns a left
 * into a ResponseV2 carrying the enum's code and a message built by AssertUtil.formatMsg, and a
 * right into code "1". The inventory query builds its own request for ConfigDeviceClient. The
 * biz-order reversal chains a parameter check, a body build through OpenInvoiceOperationClient and
 * an upload through BillUploadV2Service, and maps failure text to error codes by substring
 * matching. The controller holds no mutable state; every collaborator is injected by Spring.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.BatchUpdateDTO;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.client.ConfigDeviceClient;
import com.calnelor.phoenix.seller.openapi.client.OpenInvoiceOperationClient;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.helpers.InvoiceOperationCheckHelper;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.seller.openapi.models.ResponseReverseV2;
import com.calnelor.phoenix.seller.openapi.models.TaskReply;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceItemDto;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailResult;
import com.calnelor.phoenix.seller.openapi.models.v2.ReverseRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoicePrintV2Request;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceLockFlagRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceRefundRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceResult;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.BillUploadV2Service;
import com.calnelor.phoenix.seller.openapi.service.v2.SellerInvoiceV2Service;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.config.client.model.ErrorData;
import com.calnelor.seller.config.client.model.QueryInventoryRequest;
import com.calnelor.seller.config.client.model.QueryInventoryResult;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.seller.enums.InvoiceLockFlag;
import com.calnelor.seller.invoice.client.model.PreInvoiceUpdatesResponse;
import com.calnelor.seller.invoice.client.model.adapter.MsOperationResultRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceRedflushRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.LockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.LockInvoiceResult;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring REST controller whose handlers each build their own response envelope. Depending on the
 * endpoint, the envelope is ResponseV2, ResponseReverseV2, Response, OpenResponse or
 * PreInvoiceUpdatesResponse.
 */
@Api(tags = "销项OpenAPI")
@RestController
public class SellerInvoiceV2Controller {

    /**
     * Used only by print, for exceptions, and by generateBizOrderReverse, for the upload body and
     * its reply.
     */
    private static final Logger log = LoggerFactory.getLogger(SellerInvoiceV2Controller.class);

    /**
     * Used only by queryInventory to fetch device invoice inventory.
     */
    @Autowired
    private ConfigDeviceClient configDeviceClient;

    @Autowired
    private SellerInvoiceV2Service sellerInvoiceV2Service;

    /**
     * Builds the reversal body in generateBizOrderReverse and serves the v2 batch lock endpoint
     * directly.
     */
    @Autowired
    private OpenInvoiceOperationClient openInvoiceOperationClient;
    /**
     * Uploads the reversal UploadMessage and issues it, only from generateBizOrderReverse.
     */
    @Autowired
    private BillUploadV2Service billUploadV2Service;
    @Autowired
    private InvoiceOperationCheckHelper invoiceOperationCheckHelper;
    /**
     * Text searched for inside the body-build failure message; a match is reported as SALEIV0027.
     * It is an instance field, but it is never reassigned.
     */
    private final String INVOICE_RED_STATUS_1 = "发票正在红冲中，不能重复发起红冲";

    /**
     * 查询
     *
     * @param batchQueryDTO
     * @return
     */
    @ApiOperation(value = "销项发票库存查询[YL10012]", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/{version}/inventory/action/query",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<List<QueryInventoryResult>> queryInventory(
            @RequestBody BatchQueryDTO batchQueryDTO) {
        // A null body skips all condition parsing and returns SYSTEM9999 with an empty detail.
        if (batchQueryDTO != null) {

            // Each field is looked up on its own with findAny. If a field appears in more than one
            // condition, only one of them is used and the values are not merged.
            Optional<WhereCondition> taxNoOptional = batchQueryDTO.getConditions().stream().filter(x -> "taxNo".equals(x.getField())).findAny();
            Optional<WhereCondition> deviceNoOptional = batchQueryDTO.getConditions().stream().filter(x -> "deviceNo".equals(x.getField())).findAny();
            Optional<WhereCondition> invoiceTypeOptional = batchQueryDTO.getConditions().stream().filter(x -> "invoiceType".equals(x.getField())).findAny();
            Optional<WhereCondition> deviceTypeOptional = batchQueryDTO.getConditions().stream().filter(x -> "deviceType".equals(x.getField())).findAny();

            // An absent condition becomes an empty string. For deviceNo and deviceType this fails
            // the checks below; for taxNo it just means no tax-number filter.
            String taxNo = taxNoOptional.map(WhereCondition::getValue).orElse("");
            String deviceNo = deviceNoOptional.map(WhereCondition::getValue).orElse("");
            // Invoice type is read from the multi-valued getValues, not getValue, and cast to a
            // raw List. An absent condition yields an empty list, which is sent unchanged.
            List<String> invoiceTypes = (List) invoiceTypeOptional.map(WhereCondition::getValues).orElse(Lists.newArrayList());
            String deviceType = deviceTypeOptional.map(WhereCondition::getValue).orElse("");
            // Only the exact value "disk" is rewritten to "plate"; any other device type is
            // forwarded as given.
            if ("disk".equals(deviceType)) {
                deviceType = "plate";
            }
            // 校验参数
            if (StringUtils.isEmpty(deviceNo)) {
                ResponseV2<List<QueryInventoryResult>> result = new ResponseV2<>();
                result.setCode(ErrorCodeEnum.SYSTEM0020.getValue());
                result.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM0020.getDescription(), "deviceNo 查询条件必须有值."));
                return result;
            }
            if (StringUtils.isEmpty(deviceType)) {
                ResponseV2<List<QueryInventoryResult>> result = new ResponseV2<>();
                result.setCode(ErrorCodeEnum.SYSTEM0020.getValue());
                result.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM0020.getDescription(), "deviceType 查询条件必须有值."));
                return result;
            }

            QueryInventoryRequest queryInventoryRequest = new QueryInventoryRequest();
            // The single device number from the conditions becomes a one-element list, because the
            // inventory request takes lists.
            queryInventoryRequest.setDeviceNoList(Lists.newArrayList(deviceNo));
            queryInventoryRequest.setDeviceType(deviceType);
            queryInventoryRequest.setInvoiceTypeList(invoiceTypes);
            // Unlike the checks above, this uses isBlank. A whitespace-only taxNo becomes an empty
            // list instead of a one-element list.
            queryInventoryRequest.setTaxNoList(StringUtils.isBlank(taxNo) ? Lists.newArrayList() : Lists.newArrayList(taxNo));

            // A remote call. Its Response code decides the outcome below, and its result is copied
            // over unchanged whether or not it succeeded.
            Response<List<QueryInventoryResult>> response = configDeviceClient.queryInventory(queryInventoryRequest);

            ResponseV2<List<QueryInventoryResult>> result = new ResponseV2<>();
            // Success maps to the literal "1" and keeps the remote message. Any other code maps to
            // SYSTEM9999, with the remote message in brackets after the enum's description: a
            // remote message "timeout" gives description + "[timeout]".
            String code = Response.OK.equals(response.getCode()) ? "1" : ErrorCodeEnum.SYSTEM9999.getValue();
            String message = Response.OK.equals(response.getCode()) ? response.getMessage() :
                    (ErrorCodeEnum.SYSTEM9999.getDescription() + "[" + response.getMessage() + "]");

            result.setCode(code);
            // The remote result is set even on failure, so callers may see a partial or null
            // result next to an error code.
            result.setResult(response.getResult());
            result.setMessage(message);
            return result;
        } else {
            ResponseV2<List<QueryInventoryResult>> result = new ResponseV2<>();
            result.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            result.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM9999.getDescription(), ""));
            return result;
        }
    }


    /**
     * 销项发票信息查询
     *
     * @param batchQueryDTO
     * @return
     */
    @ApiOperation(value = "销项发票批量查询[YL10004]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/{version}/invoices/action/query",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<DataListResult<SellerInvoiceDto>> queryInvoice(@RequestBody BatchQueryDTO batchQueryDTO) {
        // The service does the parsing and querying. A left carries the enum to report and a
        // detail string that formatMsg merges into the enum description.
        Either<Tuple2<ErrorCodeEnum, String>, DataListResult<SellerInvoiceDto>> eitherResult =
                sellerInvoiceV2Service.queryInvoice(batchQueryDTO);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            // Built with the raw ResponseV2 constructor, so the generic type is unchecked. This
            // query variant also puts the ErrorData into the errors list; lock, unlock, email and
            // refund leave that list null.
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, Lists.newArrayList(errorData));
        }
        // A right always becomes code "1", a fixed success text and the payload, with a null
        // errors list.
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 销项发票打印
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "发票打印[YL10013]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/{version}/invoices/action/print",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<TaskReply> print(@RequestBody SellerInvoicePrintV2Request request) {
        // Any exception thrown by the service is caught and reported as SYSTEM9999, with the
        // exception message in place of a formatted description.
        try {
            Either<Tuple2<ErrorData, Map<String, List<String>>>, Object> eitherResult =
                    sellerInvoiceV2Service.print(request);
            // Unlike the other handlers, the left here already holds a finished ErrorData. The map
            // of string lists that comes with it is returned inside a TaskReply whose first
            // argument is null.
            if (eitherResult.isLeft()) {
                Tuple2<ErrorData, Map<String, List<String>>> tupleResult = eitherResult.getLeft();
                ErrorData errorData = tupleResult._1();
                return new ResponseV2(errorData.getCode(), errorData.getMessage(),
                        new TaskReply(null, tupleResult._2()), null);
            }
            // The right value of the Either is ignored; a successful print returns no data, only
            // code "1".
            return new ResponseV2<>("1", "成功", null, null);
        } catch (Exception e) {
            // Logs the exception with its stack trace before the message alone is returned to the
            // caller.
            log.error("sellerInvoiceV2Controller.print error:{}", e.getMessage(), e);
            return new ResponseV2(ErrorCodeEnum.SYSTEM9999.getValue(), e.getMessage(), null, null);
        }
    }

    /**
     * 发票明细查询
     *
     * @param batchQueryDTO
     * @return
     */
    @ApiOperation(value = "发票明细查询", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/{version}/invoices/detail/action/query",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<DataListResult<InvoiceItemDto>> queryInvoiceItem(@RequestBody BatchQueryDTO batchQueryDTO) {
        // Same Either mapping as queryInvoice, but with invoice-item results.
        Either<Tuple2<ErrorCodeEnum, String>, DataListResult<InvoiceItemDto>> eitherResult =
                sellerInvoiceV2Service.queryInvoiceItem(batchQueryDTO);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            // Like the other query handlers, this puts the ErrorData into the errors list as well
            // as the code and message.
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, Lists.newArrayList(errorData));
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 发票锁定
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "发票锁定", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices/action/lock",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<UpdateInvoiceResult> lockInvoice(
            @RequestBody UpdateInvoiceLockFlagRequest request) {
        // Lock and unlock share one service method and one request type; only the InvoiceLockFlag
        // argument differs. This route fixes the version segment at v1 instead of using {version}.
        Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> eitherResult =
                sellerInvoiceV2Service.updateLockFlag(request, InvoiceLockFlag.LOCK);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            // The errors list is left null here, unlike the query endpoints.
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, null);
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 发票解锁
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "发票解锁", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices/action/unlock",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<UpdateInvoiceResult> unlockInvoice(
            @RequestBody UpdateInvoiceLockFlagRequest request) {
        // The mirror of lockInvoice with InvoiceLockFlag.UNLOCK. Its error handling is identical,
        // including the null errors list.
        Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> eitherResult =
                sellerInvoiceV2Service.updateLockFlag(request, InvoiceLockFlag.UNLOCK);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, null);
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 电子发票邮件重推
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "电子发票邮件重推[YL10015]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices/action/send-email",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<InvoiceSendEmailResult> sendEmail(
            @RequestBody InvoiceSendEmailRequest request) {
        // The service validates and sends the email. Only the left/right mapping happens here.
        Either<Tuple2<ErrorCodeEnum, String>, InvoiceSendEmailResult> eitherResult =
                sellerInvoiceV2Service.sendEmail(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, null);
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 发票退票申请
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "发票退票申请", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices/action/refund",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseV2<UpdateInvoiceResult> invoiceRefund(
            @RequestBody UpdateInvoiceRefundRequest request) {
        // Delegates the refund request. A left is mapped to a code and a formatted message, with
        // no errors list.
        Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> eitherResult =
                sellerInvoiceV2Service.invoiceRefund(request);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, null);
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 发票生成发起红冲
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "发票生成红字业务单红冲[YL10028]",
            notes = "红冲（生成红字业务单拆票开具）", response = Response.class, tags = "openApi-V2")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices/action/reverse-by-bizorder",
            produces = "application/json", method = RequestMethod.POST)
    public ResponseReverseV2<Object> generateBizOrderReverse(@PathVariable String tenantCode, @RequestBody ReverseRequest request) {
        // A present Optional means the parameters failed validation. The handler returns right
        // away, and neither the body build nor the upload runs.
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult =
                invoiceOperationCheckHelper.checkBizOrderReverseParam(request);
        if (checkResult.isPresent()) {
            // ResponseReverseV2 carries only a code and a message; the detail from the check is
            // merged into the enum's description.
            return new ResponseReverseV2<>(checkResult.get()._1().getValue(),
                    AssertUtil.formatMsg(checkResult.get()._1().getDescription(), checkResult.get()._2()));
        }
        OpenInvoiceRedflushRequest redFlushRequest = convertReverseRequest(request);
        // The operation client returns the upload body as an untyped result. Only its code and
        // message matter until it succeeds.
        Response bodyResponse = openInvoiceOperationClient.buildBizOrderReverseBody(redFlushRequest);
        // The default code for a failed body build when no more specific message is recognised
        // below.
        String errorCode = ErrorCodeEnum.SYSTEM0006.getValue();
        // Both codes are compared by int value, not by Integer reference, so equal codes match
        // even when they are different boxed instances.
        if (bodyResponse.getCode().intValue() == Response.OK.intValue()) {
            // A JSON round trip turns the generic result into an UploadMessage, which only works
            // if the result's JSON field names match UploadMessage.
            UploadMessage uploadMessage = JSON.parseObject(JSON.toJSONString(bodyResponse.getResult()), UploadMessage.class);
            // 不自动开具
            uploadMessage.setAutoIssueFalg(false);
            // 保留业务单信息
            uploadMessage.setKeepBizOrderFlag(true);
            log.info("uploadMessage body {}", JsonUtils.toJson(uploadMessage));
            // Uploads the prepared bill and issues it. The two flags set above stop automatic
            // issuing and keep the biz-order data.
            OpenV2Response<com.calnelor.phoenix.bill.client.model.openv2.TaskReply> issueResp = billUploadV2Service.uploadBillAndIssue(uploadMessage);
            log.info("uploadMessage resp {}", JsonUtils.toJson(issueResp));
            String message = issueResp.getMessage();
            // On failure, the message becomes the first string found across the failResult lists.
            // Empty lists are skipped, so {"A":[], "B":["x"]} gives "x" when A is iterated first;
            // which entry wins depends on the map's iteration order. The response message is kept
            // when the result, the fail map or every list is empty.
            if (!Response.OK.equals(issueResp.getCode())) {
                message = Optional.ofNullable(issueResp.getResult())
                        .map(com.calnelor.phoenix.bill.client.model.openv2.TaskReply::getFailResult)
                        .flatMap(r -> r.values().stream().flatMap(Collection::stream).findFirst())
                        .orElse(issueResp.getMessage());
            }

            // The upload's own code is returned as a string, so a success here carries the upload
            // response's OK code rather than the literal "1" used by the other endpoints.
            return new ResponseReverseV2<>(String.valueOf(issueResp.getCode()), message);

        }
        // This check only changes errorCode and lets execution continue, so any match below
        // overrides it. A SALEIV0050 message is returned with SALEIV0050 and the raw body message
        // only if no later check matches.
        if (StringUtils.isNotBlank(bodyResponse.getMessage()) &&
                bodyResponse.getMessage().contains(ErrorCodeEnum.SALEIV0050.getDescription())) {
            errorCode = ErrorCodeEnum.SALEIV0050.getValue();
        }
        // A repeated-reversal message is reported with SALEIV0027 and that enum's own description,
        // not the remote text.
        if (StringUtils.isNotBlank(bodyResponse.getMessage()) &&
                bodyResponse.getMessage().contains(INVOICE_RED_STATUS_1)) {
            return new ResponseReverseV2<>(ErrorCodeEnum.SALEIV0027.getValue(),
                    ErrorCodeEnum.SALEIV0027.getDescription());
        }
        // Matches on the enum's own description text, so changing that description changes which
        // remote messages are recognised.
        if (StringUtils.isNotBlank(bodyResponse.getMessage()) &&
                bodyResponse.getMessage().contains(ErrorCodeEnum.SALEIV0028.getDescription())) {
            return new ResponseReverseV2<>(ErrorCodeEnum.SALEIV0028.getValue(),
                    ErrorCodeEnum.SALEIV0028.getDescription());
        }
        // Same substring rule for SALEIV0029. Checks run in order, and the first match returns.
        if (StringUtils.isNotBlank(bodyResponse.getMessage()) &&
                bodyResponse.getMessage().contains(ErrorCodeEnum.SALEIV0029.getDescription())) {
            return new ResponseReverseV2<>(ErrorCodeEnum.SALEIV0029.getValue(),
                    ErrorCodeEnum.SALEIV0029.getDescription());
        }
        // Fallback: SYSTEM0006, or SALEIV0050 if set above, together with the unmodified message
        // from the body build.
        return new ResponseReverseV2<>(errorCode, bodyResponse.getMessage());
    }

    /**
     * Copies ReverseRequest fields into the operation client's red-flush request, renaming them on
     * the way: reverseReason to redReason, redLetterNumber to redNotification, terminalNo to
     * terminalCode, bizOrderNo to salesbillNo.
     */
    private OpenInvoiceRedflushRequest convertReverseRequest(ReverseRequest request) {
        OpenInvoiceRedflushRequest redFlushRequest = new OpenInvoiceRedflushRequest();
        redFlushRequest.setInvoiceCode(request.getInvoiceCode());
        redFlushRequest.setInvoiceNo(request.getInvoiceNo());
        redFlushRequest.setRedReason(request.getReverseReason());
        redFlushRequest.setRemark(request.getRemark());
        redFlushRequest.setRedNotification(request.getRedLetterNumber());
        redFlushRequest.setTerminalCode(request.getTerminalNo());
        redFlushRequest.setSalesbillNo(request.getBizOrderNo());
        // releaseType is a string parsed with Integer.parseInt. A null defaults to the RELEASE
        // value, and a non-numeric string throws NumberFormatException, which nothing in this
        // controller catches.
        redFlushRequest.setReleaseFlag(Optional.ofNullable(request.getReleaseType()).map(Integer::parseInt).orElse(OpenPreInvoiceReleaseType.RELEASE.value()));
        redFlushRequest.setRedflushinvoiceType(request.getInvoiceType());
        return redFlushRequest;
    }

    /**
     * 发票单张查询
     *
     * @return
     */

    @ApiOperation(value = "单张发票查询[YL10027]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices",
            produces = "application/json", method = RequestMethod.GET)
    public ResponseV2<SellerInvoiceDto> querySingleInvoice(
            @RequestParam(value = "invoiceCode", required = false) String invoiceCode,
            @RequestParam(value = "invoiceNo", required = false) String invoiceNo,
            @RequestParam(value = "allElectricInvoiceNo", required = false) String allElectricInvoiceNo) {
        // All three query parameters are optional, so any requirement check falls to the service.
        // They are passed to it in the order invoiceNo, invoiceCode, allElectricInvoiceNo, which
        // is not the order they are declared in here.
        Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceDto> eitherResult =
                sellerInvoiceV2Service.querySingleInvoice(invoiceNo, invoiceCode, allElectricInvoiceNo);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            // The error is returned both as the code and message and inside the errors list, as in
            // the batch queries.
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, Lists.newArrayList(errorData));
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 销项发票信息更新
     *
     * @return
     */

    @ApiOperation(value = "销项发票批量更新业务属性[YL10043]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoices",
            produces = "application/json", method = RequestMethod.PATCH)
    public ResponseV2<UpdateInvoiceResult> invoiceExtBatch(@RequestBody BatchUpdateDTO batchUpdateDTO) {
        // Shares its path with querySingleInvoice and is told apart only by the PATCH method. The
        // service applies the batch update and returns the result or an error tuple.
        Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> eitherResult =
                sellerInvoiceV2Service.invoiceBatchUpdate(batchUpdateDTO);
        if (eitherResult.isLeft()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = eitherResult.getLeft();
            ErrorData errorData = new ErrorData(tupleResult._1().getValue(),
                    AssertUtil.formatMsg(tupleResult._1().getDescription(), tupleResult._2()));
            return new ResponseV2(errorData.getCode(), errorData.getMessage(), null, Lists.newArrayList(errorData));
        }
        return new ResponseV2<>("1", "成功", eitherResult.get(), null);
    }

    /**
     * 发票结果反馈查询
     *
     * @return
     */

    @ApiOperation(value = "发票结果查询", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v1/invoice/operation/result",
            produces = "application/json", method = RequestMethod.POST)
    public Response operationResult(@RequestBody MsOperationResultRequest msOperationResultRequest) {

        // Returned as the service produced it, with no Either mapping and no "1" success code.
        Response response = sellerInvoiceV2Service.operationResult(msOperationResultRequest);

        return response;
    }

    /**
     * 预制发票批量更新接口
     *
     * @return
     */
    @ApiOperation(value = "预制发票批量更新[YL10040]", response = ResponseV2.class, authorizations = @Authorization(value = "x-access-token"))
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = ResponseV2.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/preinvoice/v1/preinvoices/action/update-by-id",
            produces = "application/json", method = RequestMethod.PATCH)
    public PreInvoiceUpdatesResponse updatePreInvoceById(@RequestBody UpdatePreInvoiceRequest request) {
        // Passes the service's PreInvoiceUpdatesResponse straight through; its codes are not
        // translated.
        return sellerInvoiceV2Service.updatePreInvoices(request);
    }

    /**
     * 批量发票锁定/解锁接口
     *
     * @param request 请求数据
     * @return
     */
    @ApiOperation(value = "批量发票锁定/解锁接口[YL10044]", notes = "", response = OpenResponse.class,
            authorizations = @Authorization(value = "X-Access-Token"), tags = "openInvoiceOperation")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "结果", response = OpenResponse.class)
    })
    @RequestMapping(value = "/sales/{tenantCode}/invoice/v2/invoices/action/lock",
            produces = "application/json", method = RequestMethod.POST)
    public OpenResponse<LockInvoiceResult> lockInvoices(@RequestBody LockInvoiceRequest request) {
        // The v2 batch lock skips SellerInvoiceV2Service and the InvoiceLockFlag path used by the
        // v1 lock and unlock, and returns the client's OpenResponse unchanged.
        return openInvoiceOperationClient.lockInvoices(request);
    }
}
