/*
 * Implements the red-letter open API: pre-check applications, PDF generation, cancellation,
 * synchronisation from tax terminals, and conditional queries. Each public method validates its
 * request through RedLetterCheckHelper first and returns at once on the first problem. It then
 * builds a payload, often with RedLetterConverter, and posts it to a backend endpoint through
 * RestTemplateTools. Tenant and user ids come from the current session in the context holder. Sync
 * calls may first ask ConfigTerminalClient for online terminals and then fan out one time-range
 * sync call per terminal.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.rednotification.enums.ResponseCode;
import com.calnelor.phoenix.rednotification.enums.UserRole;
import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationAddAndApplyCheckRequest;
import com.calnelor.phoenix.rednotification.model.RedNotificationDTO;
import com.calnelor.phoenix.rednotification.model.RedNotificationTimeRangeSyncRequest;
import com.calnelor.phoenix.rednotification.model.SyncResult;
import com.calnelor.phoenix.seller.openapi.client.ConfigTerminalClient;
import com.calnelor.phoenix.seller.openapi.converter.v2.RedLetterConverter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.SyncType;
import com.calnelor.phoenix.seller.openapi.helpers.RedLetterCheckHelper;
import com.calnelor.phoenix.seller.openapi.models.DataList;
import com.calnelor.phoenix.seller.openapi.models.RedLetterReply;
import com.calnelor.phoenix.seller.openapi.models.v2.QueryRedLetterRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyPreCheckRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterCancelRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RestQueryRedLetterReply;
import com.calnelor.phoenix.seller.openapi.models.v2.RestQueryRedLetterWithConditionRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterRequestV2;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterSuccessReply;
import com.calnelor.phoenix.seller.openapi.proxy.RestTemplateTools;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.seller.openapi.service.v2.RedLetterService;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.seller.invoice.client.model.WhereCondition;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterDetailAmount;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead;
import com.calnelor.seller.invoice.client.model.open.ApplyRedLetterHead2;
import com.calnelor.seller.invoice.client.model.open.InvoiceAmount;
import com.calnelor.seller.invoice.client.model.open.OpenApplyRedLetterRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.OperatingTerminal;
import com.calnelor.seller.invoice.client.model.open.RedLetterDetail;
import com.calnelor.seller.invoice.client.model.open.v2.CommonV2ErrorData;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

/**
 * Spring service with constructor injection of every final field; it keeps no state between calls
 * other than those collaborators.
 */
@Service
@AllArgsConstructor
public class RedLetterServiceImpl implements RedLetterService {
    private static final Logger log = LoggerFactory.getLogger(RedLetterServiceImpl.class);

    private final RestTemplateTools restTemplateTools;
    private final RedLetterConverter redLetterConverter;
    /**
     * Source of the session for each call: getGroupId is used as the tenant id in backend URLs,
     * and getSysUserId is used as the operating user when cancelling.
     */
    private final ContextHolder<UserContext> contextHolder;
    private final RedLetterCheckHelper redLetterCheckHelper;
    private final ConfigTerminalClient configTerminalClient;

    /**
     * Validation errors return at once as Left. Otherwise every submitted head is converted, with
     * its amount and per-line details, into a notification DTO for the caller's role. The
     * backend's add-and-apply-check result is mapped to SALERL0031 on failure, or to Right with
     * the backend message.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, String> applyRedLetterPreCheck(RedLetterApplyPreCheckRequest request) {

        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redLetterCheckHelper.checkApplyParam(request);

        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }

        // Carries the caller's terminal and device ids; the converted heads are attached to it
        // further down.
        OpenApplyRedLetterRequest openReq = OpenApplyRedLetterRequest.builder()
                .terminal(OperatingTerminal.builder()
                        .terminalUn(request.getTerminalUn())
                        .deviceUn(request.getDeviceUn())
                        .build())
                .build();

        List<ApplyRedLetterHead> applyRedLetterHeadList = Lists.newArrayList();
        // Copies the request's heads into a new list before iterating over them.
        List<ApplyRedLetterHead2> paramHeadList = Lists.newArrayList(request.getRedLetters());

        paramHeadList.forEach(head -> {
            ApplyRedLetterHead requestHead = redLetterConverter.toApplyRedLetterHead(head);
            InvoiceAmount amount = redLetterConverter.toInvoiceAmount(head);
            List<RedLetterDetail<ApplyRedLetterDetailAmount>> detailList = Lists.newArrayList();
            // Each detail line becomes one RedLetterDetail that holds separately converted amount,
            // item and tax parts, kept in input order.
            head.getDetails().forEach(detail -> {
                RedLetterDetail<ApplyRedLetterDetailAmount> gcmsDetail = new RedLetterDetail<>();
                gcmsDetail.setDetailAmount(redLetterConverter.toRedLetterDetailAmount(detail));
                gcmsDetail.setDetailItem(redLetterConverter.toRedLetterDetailItem(detail));
                gcmsDetail.setDetailTax(redLetterConverter.toRedLetterDetailTax(detail));
                detailList.add(gcmsDetail);
            });
            // Amount and details are set after conversion, so whatever toApplyRedLetterHead put in
            // those slots is replaced.
            requestHead.setAmount(amount);
            requestHead.setDetails(detailList);
            applyRedLetterHeadList.add(requestHead);
        });

        openReq.setRedLetters(applyRedLetterHeadList);

        // Only an account type equal to the AR value maps to SELLER; anything else, including
        // null, maps to PURCHASER.
        UserRole userRole = StringUtils.equals(BusinessBillType.AR.value(), request.getAccountType())?
                UserRole.SELLER:
                UserRole.PURCHASER;
        Long tenantId = contextHolder.get().getUserSessionInfo().getGroupId();

        // The DTOs are built from the already-enriched heads, so each carries its amount and
        // details.
        List<RedNotificationDTO> redNotificationDtoList = applyRedLetterHeadList.stream()
                .map(q->redLetterConverter.convert(q,userRole))
                .collect(Collectors.toList());
        RedNotificationAddAndApplyCheckRequest requestNew = new RedNotificationAddAndApplyCheckRequest();
        requestNew.setRedNotificationDtoList(redNotificationDtoList);
        requestNew.setTerminalType(1);

        final Either<String, String> eitherResult = addAndApplyRedLetterCheck(requestNew, tenantId, "20");
        if (eitherResult.isLeft()) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0031, eitherResult.getLeft()));
        }

        return Either.right(eitherResult.get());
    }

    /**
     * The "type" entry picks the backend. "1" forwards the whole map to the pdfv2 export. "2"
     * generates confirmation PDFs for the given red-letter numbers. Any other value, or a missing
     * type, returns success with an empty map.
     */
    @Override
    public BaseResponse<Map<String, String>> generatePdf(Map<String, String> param, Long tenantId, String appId) {

        if("1".equals(param.get("type"))) {
            String subUrl = "api/{tenantId}/phoenix/v1/red-notification/export/pdfv2?appId={appId}";

            // The param map is sent unchanged, and the backend response is returned as is.
            return restTemplateTools.post(subUrl, param, new ParameterizedTypeReference<BaseResponse<Map<String, String>>>() {
                    }, tenantId, appId);
        } else if("2".equals(param.get("type"))) {
            String subUrl = "/api/v1/red-letter/confirmation/generateRedConfirmationPdf";
            String redLetterNumber = param.get("redLetterNumber");

            Map<String, Object> parpms = new HashMap<>();
            parpms.put("generateModel", param.get("generateModel"));
            // The comma-separated numbers become one "in" condition. For example, "A1,A2" gives
            // the value list ["A1","A2"].
            parpms.put("conditions", Lists.newArrayList(new WhereCondition("redLetterNumber", "in", null, Lists.newArrayList(redLetterNumber.split(",")))));
            parpms.put("isSync", "true");

            BaseResponse<String> results =
                restTemplateTools.post(subUrl, parpms, new ParameterizedTypeReference<BaseResponse<String>>() {
            });

            // Any non-blank message in the reply is treated as failure: it is wrapped with code
            // SYSTEM9999 and a prefixed message, whatever the reply's code was.
            if(StringUtils.isNotBlank(results.getMessage())) {
                BaseResponse<Map<String, String>> response = new BaseResponse<>();
                response.setCode("SYSTEM9999");
                response.setMessage("未知错误: " + results.getMessage());

                return response;
            }

            // On success the result string is returned under the key redLetterPdfUrl.
            return BaseResponse.ok(Collections.singletonMap("redLetterPdfUrl", results.getResult()));
        }

        return BaseResponse.ok(Collections.emptyMap());
    }

    /**
     * Validates the request, then posts a deletion for the apply serial number on behalf of the
     * session user. Any code other than ResponseCode.SUCCESS becomes SALERL0041 with the backend
     * message; success returns that message as Right.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, String> cancelRedLetter(RedLetterCancelRequest request) {

        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redLetterCheckHelper.checkCancelParam(request);

        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }

        long tenantId = contextHolder.get().getUserSessionInfo().getGroupId();
        long userId = contextHolder.get().getUserSessionInfo().getSysUserId();

        String subUrl = "/api/{tenantId}/phoenix/v1/red-notification/deletion?appId={appId}";

        Map<String,Object> param = new HashMap<>();

        // Same role rule as the pre-check: AR means SELLER, and every other account type means
        // PURCHASER.
        UserRole userRole = StringUtils.equals(BusinessBillType.AR.value(), request.getAccountType())?
            UserRole.SELLER: UserRole.PURCHASER;

        // The apply serial number is sent under the backend key sellerNumber.
        param.put("sellerNumber",request.getApplySerialNo());
        param.put("userRole",userRole.getValue());
        param.put("operationUserId",userId);

        BaseResponse response = restTemplateTools.post(subUrl, param, new ParameterizedTypeReference<BaseResponse>() {
        }, tenantId, "20");

        if (!StringUtils.equals(response.getCode(), ResponseCode.SUCCESS.getValue())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0041, response.getMessage()));
        }
        return Either.right(response.getMessage());
    }

    /**
     * Posts the combined add-and-apply-check request. Success is a code equal to the string form
     * of Response.OK. Both branches carry the backend message, so the caller can only tell success
     * from failure by the side of the Either.
     */
    private Either<String, String> addAndApplyRedLetterCheck(RedNotificationAddAndApplyCheckRequest request, Long tenantId, String appId) {
        String subUrl = "/api/{tenantId}/phoenix/v1/red-notification/add-and-apply-check?appId={appId}";

        BaseResponse<String> response = restTemplateTools.post(subUrl, request, new ParameterizedTypeReference<BaseResponse<String>>() {
        }, tenantId, appId);

        if (String.valueOf(Response.OK).equals(response.getCode())) {
            return Either.right(response.getMessage());
        }
        return Either.left(response.getMessage());
    }

    /**
     * Validation failures are returned as an OpenResponse that holds the error enum's value and
     * its message. Otherwise the work goes to the all-terminals path only when syncAllTerminal is
     * explicitly true; null or false takes the single-terminal path.
     */
    @Override
    public OpenResponse<CommonV2ErrorData> syncRedLetter(SyncRedLetterRequestV2 request) {
        log.info("同步红字信息表 SyncRedLetterRequestV2,request:{}",JsonUtils.writeObjectToJson(request));
        OpenResponse response = new OpenResponse();
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redLetterCheckHelper.checkSyncRedLetterParam(request);

        if (checkResult.isPresent()) {
            response.setCode(checkResult.get()._1.getValue());
            response.setMessage(checkResult.get()._2);
            return response;
        }

        Boolean syncAllTerminal = request.getSyncAllTerminal();

        long tenantId = contextHolder.get().getUserSessionInfo().getGroupId();
        log.info("同步红字信息表 syncRedLetter, tenantId:{}",tenantId);
        if (null != syncAllTerminal && syncAllTerminal) {
            return syncAllTerminal(request, tenantId);
        } else {
            return syncOneTerminal(request, tenantId);
        }
    }

    /**
     * Syncs through every terminal that is directly online and supports the "make" service.
     * Returns code "1" if at least one terminal answers TXWR000000; otherwise returns "-1" with
     * the joined messages. A null terminal list and an empty filtered list produce the same fixed
     * message.
     */
    private OpenResponse<CommonV2ErrorData> syncAllTerminal(SyncRedLetterRequestV2 request, long tenantId) {
        log.info("同步红字信息表 SyncRedLetterRequestV2-syncAllTerminal,request:{}",JsonUtils.writeObjectToJson(request));
        OpenResponse response = new OpenResponse();

        String taxNo = request.getTaxNo();
        String originalInvoiceType = request.getOriginalInvoiceType();

        List<MsTerminalQueryResponseInfo> list = queryTerminal(taxNo, originalInvoiceType);
        log.info("同步红字信息表 List<MsTerminalQueryResponseInfo>,list:{}",JsonUtils.writeObjectToJson(list));
        if (null == list) {
            response.setCode("-1");
            response.setMessage("未获取到在线终端，请保持税盘在线后重新操作！");
            return response;
        }

        // Set to true by any single successful terminal; later failures do not reset it.
        Boolean result = false;
        StringBuilder sb = new StringBuilder();

        // Keeps only terminals whose directOnlineFlag is 1 and whose supportService contains
        // "make".
        List<MsTerminalQueryResponseInfo> infoList = list.stream()
                .filter(f->1 == f.getDirectOnlineFlag() && f.getSupportService().contains("make"))
                .collect(Collectors.toList());

        if (infoList.isEmpty()) {
            response.setCode("-1");
            response.setMessage("未获取到在线终端，请保持税盘在线后重新操作！");
            return response;
        }

        for (MsTerminalQueryResponseInfo info : infoList) {
            // A fresh sync request is built for each terminal, so device and terminal ids never
            // carry over between iterations.
            RedNotificationTimeRangeSyncRequest syncRequest = getSyncRequest(request);
            syncRequest.setDeviceUn(info.getDeviceUn());
            syncRequest.setTerminalUn(info.getTerminalUn());

            BaseResponse<SyncResult> baseResponse = timeRangeSynchronization(syncRequest, tenantId, "openapi");

            // A null reply is skipped, and it adds nothing to the collected messages.
            if (null == baseResponse) {
                continue;
            }

            if ("TXWR000000".equals(baseResponse.getCode())) {
                result = true;
            }

            // Every non-null reply's message is appended with a "--" suffix, success or not. For
            // example, failures "X" and "Y" give "X--Y--".
            sb.append(baseResponse.getMessage() + "--");
        }
        log.info("同步红字信息表 result：{},sb:{}",result,sb);
        if (result) {
            response.setCode("1");
            response.setMessage("申请红字信息表成功！");
            return response;
        } else {
            response.setCode("-1");
            response.setMessage(sb.toString());
            return response;
        }
    }

    /**
     * Chooses the terminal in order. When both device and terminal ids are supplied, it syncs
     * through that pair only. Otherwise it queries online terminals. With a red-letter number it
     * tries every eligible terminal, exactly like the all-terminals path. Without one it uses the
     * first eligible terminal for a single call.
     */
    private OpenResponse<CommonV2ErrorData> syncOneTerminal(SyncRedLetterRequestV2 request, long tenantId) {
        log.info("同步红字信息表 SyncRedLetterRequestV2-syncOneTerminal,request:{}",JsonUtils.writeObjectToJson(request));
        OpenResponse response = new OpenResponse();

        String taxNo = request.getTaxNo();
        String originalInvoiceType = request.getOriginalInvoiceType();

        // Built once and reused: each branch below only overwrites device and terminal ids on this
        // same object.
        RedNotificationTimeRangeSyncRequest syncRequest = getSyncRequest(request);
        String deviceUn = request.getDeviceUn();
        String terminalUn = request.getTerminalUn();

        // Both ids must be non-blank; if either one is missing, the supplied pair is ignored and
        // terminals are looked up instead.
        if (StringUtils.isNotBlank(deviceUn) && StringUtils.isNotBlank(terminalUn)) {
            syncRequest.setDeviceUn(deviceUn);
            syncRequest.setTerminalUn(terminalUn);
        } else {

            List<MsTerminalQueryResponseInfo> list = queryTerminal(taxNo, originalInvoiceType);
            if (null == list) {
                response.setCode("-1");
                response.setMessage("未获取到在线终端，请保持税盘在线后重新操作！");
                return response;
            }
            List<MsTerminalQueryResponseInfo> infoList = list.stream()
                    .filter(f->1 == f.getDirectOnlineFlag() && f.getSupportService().contains("make"))
                    .collect(Collectors.toList());

            if (infoList.isEmpty()) {
                response.setCode("-1");
                response.setMessage("未获取到在线终端，请保持税盘在线后重新操作！");
                return response;
            }

            // A red-letter-number sync tries each online terminal in turn and returns here, so the
            // single-call code below never runs in this case.
            if (!StringUtils.isBlank(request.getRedLetterNumber())) {
                Boolean result = false;
                StringBuilder sb = new StringBuilder();

                for (MsTerminalQueryResponseInfo info : infoList) {
                    syncRequest.setDeviceUn(info.getDeviceUn());
                    syncRequest.setTerminalUn(info.getTerminalUn());

                    BaseResponse<SyncResult> baseResponse = timeRangeSynchronization(syncRequest, tenantId, "openapi");

                    if (null == baseResponse) {
                        continue;
                    }

                    if ("TXWR000000".equals(baseResponse.getCode())) {
                        result = true;
                    }

                    sb.append(baseResponse.getMessage() + "--");
                }
                log.info("同步红字信息表 result：{},sb:{}",result,sb);
                if (result) {
                    response.setCode("1");
                    response.setMessage("申请红字信息表成功！");
                    return response;
                } else {
                    response.setCode("-1");
                    response.setMessage(sb.toString());
                    return response;
                }
            }

            // A time-range sync with no explicit terminal uses the first terminal in the order the
            // terminal service returned.
            syncRequest.setDeviceUn(infoList.get(0).getDeviceUn());
            syncRequest.setTerminalUn(infoList.get(0).getTerminalUn());
        }

        BaseResponse<SyncResult> baseResponse = timeRangeSynchronization(syncRequest, tenantId, "openapi");

        // A null backend reply is reported as code "-1" with a fixed failure message.
        if (null == baseResponse) {
            response.setCode("-1");
            response.setMessage("红字信息表申请失败！");
            return response;
        }

        // TXWR000000 is the only backend code treated as success; any other code returns "-1" with
        // the backend's own message.
        if ("TXWR000000".equals(baseResponse.getCode())) {
            response.setCode("1");
            response.setMessage("红字信息表申请成功！");
            return response;
        } else {
            response.setCode("-1");
            response.setMessage(baseResponse.getMessage());
            return response;
        }
    }

    /**
     * Builds a new sync request from the open request. User role is 2 only when the account type
     * equals the AP value, and 1 otherwise, including a blank account type. A blank red-letter
     * number selects a TIME_RANGE sync with the given start and end dates. A non-blank one selects
     * a RED_LETTER_NUMBER sync, and the dates are left unset.
     */
    private RedNotificationTimeRangeSyncRequest getSyncRequest(SyncRedLetterRequestV2 request) {
        String originalInvoiceType = request.getOriginalInvoiceType();
        String redLetterNumber = request.getRedLetterNumber();
        String startDate = request.getStartDate();
        String endDate = request.getEndDate();
        String accountType = request.getAccountType();

        RedNotificationTimeRangeSyncRequest syncRequest = new RedNotificationTimeRangeSyncRequest();
        syncRequest.setOriginalInvoiceType(originalInvoiceType);

        if (!StringUtils.isBlank(accountType) && BusinessBillType.AP.value().equals(accountType)) {
            syncRequest.setUserRole(2);
        } else {
            syncRequest.setUserRole(1);
        }

        if (StringUtils.isBlank(redLetterNumber)) {
            syncRequest.setStartDate(startDate);
            syncRequest.setEndDate(endDate);
            syncRequest.setSyncType(SyncType.TIME_RANGE.getValue());
        } else {
            syncRequest.setRedNotificationNo(redLetterNumber);
            syncRequest.setSyncType(SyncType.RED_LETTER_NUMBER.getValue());
        }
        return syncRequest;
    }

    /**
     * Asks the terminal config service for online terminals under the given tax number that handle
     * the given invoice type and the "make" service. Returns null when the response or its result
     * is null, or when the call throws. Callers treat null as "no online terminal".
     */
    private List<MsTerminalQueryResponseInfo> queryTerminal(String sellerTaxNo, String invoiceType) {
        MsQueryTerminalRequest request = new MsQueryTerminalRequest();
        request.setQueryOnline(true);
        // The request also sets queryInventory and limitByUser to false.
        request.setQueryInventory(false);
        request.setLimitByUser(false);
        request.setTaxNo(sellerTaxNo);
        request.setInvoiceType(Lists.newArrayList(invoiceType));
        request.setSupportService(Lists.newArrayList("make"));

        try {
            log.info("同步红字信息表获取在线终端 getTerminalList,request:{}",JsonUtils.writeObjectToJson(request));
            MsQueryTerminalResponse response = configTerminalClient.getTerminalList(request);
            log.info("同步红字信息表获取在线终端 getTerminalList,response:{}",JsonUtils.writeObjectToJson(response));
            if (null == response || null == response.getResult()) {
                return null;
            }
            return response.getResult().getTerminals();
        } catch (Exception e) {
            log.error("查询终端信息失败", e);
            return null;
        }
    }


    /**
     * Posts one time-range sync for the tenant. appId is appended directly to the query string and
     * is also passed as an argument. The reply is returned unchanged; callers check it for null
     * and for the TXWR000000 code.
     */
    private BaseResponse<SyncResult> timeRangeSynchronization(RedNotificationTimeRangeSyncRequest request, Long tenantId, String appId) {
        String subUrl = "/api/{tenantId}/phoenix/v1/red-notification/time-range-synchronization?appId=" + appId;
        log.info("同步红字信息表 timeRangeSynchronization,request :{}",JsonUtils.writeObjectToJson(request));
        BaseResponse<SyncResult> response = restTemplateTools.post(subUrl, request, new ParameterizedTypeReference<BaseResponse<SyncResult>>() {
        }, tenantId, appId);
        log.info("同步红字信息表 timeRangeSynchronization,response :{}",JsonUtils.writeObjectToJson(response));
        return response;
    }

    /**
     * Validation turns the open request into a condition search, then posts it for the session
     * tenant. Any code other than ResponseCode.SUCCESS, or a null result, maps to SIV5013 with the
     * backend message. Otherwise the converted rows are wrapped in a DataList with the backend
     * total and paging info.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, DataList<List<SyncRedLetterSuccessReply>>> queryRedLetter(QueryRedLetterRequest request) {

        // Validation and request conversion happen in one step: Left carries the error, and Right
        // carries the ready condition request.
        final Either<Tuple2<ErrorCodeEnum, String>, RestQueryRedLetterWithConditionRequest> checkEitherResult = redLetterCheckHelper.checkAndReturnQueryParam(request);

        if (checkEitherResult.isLeft()) {
            return Either.left(checkEitherResult.getLeft());
        }
        final RestQueryRedLetterWithConditionRequest conditionRequest = checkEitherResult.get();
        log.info("queryRedLetter conditionRequest {}", io.geewit.web.utils.JsonUtils.toJson(conditionRequest));
        Long tenantId = contextHolder.get().getUserSessionInfo().getGroupId();
        String subUrl = "/api/{tenantId}/phoenix/v1/red-notification/open/condition-search?appId={appId}";
        RedLetterReply<RestQueryRedLetterReply> response = restTemplateTools.post(subUrl, conditionRequest, new ParameterizedTypeReference<RedLetterReply<RestQueryRedLetterReply>>() {
        }, tenantId, "20");

        if (!StringUtils.equals(response.getCode(), ResponseCode.SUCCESS.getValue())) {

            return Either.left(Tuple.of(ErrorCodeEnum.SIV5013, response.getMessage()));
        }
        // A success code with no result body is still reported as an error.
        if (null != response.getResult()) {
            List<SyncRedLetterSuccessReply> redLetterSuccessReplyV2List = redLetterConverter.convertListV2(response.getResult().getRedNotificationMainVOS());
            // Paging echoes the request rather than the backend. A missing page object, or a null
            // pageNo or pageSize, falls back to 1 and 20. For example, a page with pageNo 3 and no
            // pageSize gives page 3 with size 20.
            return Either.right(new DataList<>(redLetterSuccessReplyV2List, response.getResult().getTotal().intValue(),
                    Optional.ofNullable(request.getPage())
                            .map(QueryRedLetterRequest.PageInfo::getPageNo)
                            .orElse(1),
                    Optional.ofNullable(request.getPage())
                            .map(QueryRedLetterRequest.PageInfo::getPageSize)
                            .orElse(20)
            ));
        } else {
            return Either.left(Tuple.of(ErrorCodeEnum.SIV5013, response.getMessage()));
        }

    }
}
