/*
 * Exposes v2 batch cancellation of business orders, either by numeric order ids or by order
 * numbers plus account type and seller tax number. The reactive endpoint hands the request
 * straight to BizorderAbandonV2Service. The adapter endpoint first de-duplicates and trims the
 * input and validates it with checkInvalidateArgs and checkParams. parseInvalidateResult turns any
 * failures into an error reply; only when there are none does adapterAbandonBill call the service.
 * Validation and service outcomes become a Response with code "1" on success and "0" otherwise.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.openapi.domain.entity.common.ErrorData;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderResult;
import com.calnelor.phoenix.seller.openapi.api.v2.BillAbandonApi;
import com.calnelor.phoenix.seller.openapi.enums.BusinessBillTypeEnum;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.AbandonData;
import com.calnelor.phoenix.seller.openapi.models.PartErrorData;
import com.calnelor.phoenix.seller.openapi.models.Reply;
import com.calnelor.phoenix.seller.openapi.models.Response;
import com.calnelor.phoenix.seller.openapi.service.v2.BizorderAbandonV2Service;
import com.calnelor.phoenix.seller.openapi.utils.ConvertUtil;

import io.geewit.web.utils.JsonUtils;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Lazy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

/**
 * Every handler in this class is served under this prefix; tenantCode is part of the path, but no
 * handler here binds it.
 */
@RestController
@RequestMapping("/bizorder/{tenantCode}/default/v2/bizorders")
public class BizorderAbandonV2ApiController implements BillAbandonApi {

    private static final Logger log = LoggerFactory.getLogger(BizorderAbandonV2ApiController.class);
    /**
     * The single service used by both endpoints; the adapter path calls it synchronously rather
     * than through a Mono.
     */
    @Autowired
    private BizorderAbandonV2Service bizorderAbandonV2Service;

    @Override
    public Mono<OpenApiResponse> abandonBillByNos(@RequestBody AbandonV2Request abandonV2Request) {
        // The blocking service call runs only when the Mono is subscribed; any exception is logged
        // and replaced by an empty OpenApiResponse, so callers never receive an error signal.
        return Mono.fromSupplier(() -> bizorderAbandonV2Service.abandonBillByNos(abandonV2Request)).doOnError(e -> log.error(e.getMessage(), e)).onErrorResume(e -> Mono.just(new OpenApiResponse()));
    }


    /**
     * 业务单号批量作废
     */
	@ApiOperation(value = "按业务单号批量作废", notes = "",
			response = Response.class, authorizations = {@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")}, tags={ "openApi-V2" })
	@io.swagger.annotations.ApiResponses(value = { 
			@io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/action/adapter/cancellation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response abandonBillByNosAdapter(@RequestBody AbandonV2Request request) {

        // Logs the raw request before any de-duplication or trimming.
        log.info("abandonBillByNosAdapter request {}", JsonUtils.toJson(request));

        //判断参数重复
        List<String> bizOrderIds = CollectionUtils.isNotEmpty(request.getBizOrderIds()) ?
                request.getBizOrderIds().stream().distinct().collect(Collectors.toList()) : Lists.newArrayList();

        //判断参数重复
        List<String> bizOrderNos = CollectionUtils.isNotEmpty(request.getBizOrderNos()) ?
                request.getBizOrderNos().stream().distinct().collect(Collectors.toList()) : Lists.newArrayList();

        //业务类型
        String accountType = StringUtils.isBlank(request.getAccountType()) ? "" : request.getAccountType().trim();

        //销方税号
        String sellerTaxNo = StringUtils.isBlank(request.getSellerTaxNo()) ? "" : request.getSellerTaxNo().trim();

        //校验入参
        List<AbandonData> checkResult = checkInvalidateArgs(bizOrderIds, bizOrderNos, accountType, sellerTaxNo);

        //如果参数校验没通过直接返回，不往下走了
        Reply<PartErrorData<String, String>> checkReply = parseInvalidateResult(request, checkResult);

        // A non-null reply means validation failed, so the service is not called and the result
        // code is "0".
        if (null != checkReply) {
            return new Response("0", "", checkReply.getData(), checkReply.getErrors());
        }
        //业务参数 校验没问题，往下走业务
        try {
            // Passes the de-duplicated lists and trimmed strings, which adapterAbandonBill also
            // writes back into the request.
            Reply<PartErrorData<String, String>> reply = adapterAbandonBill(request, bizOrderIds, bizOrderNos, accountType, sellerTaxNo);

            Response response = reply.getSucceeded() ?
                    new Response("1", "", reply.getData(), reply.getErrors()) :
                    new Response("0", "", reply.getData(), reply.getErrors());
            return response;

        } catch (Exception e) {
            // Exceptions from the service call, including a failed JSON conversion of its result,
            // end up here; only the converted exception message reaches the caller.
            e.printStackTrace();
            return new Response(ConvertUtil.convertMsg(e.getMessage()));
        }

    }

    /**
     * 基本入参校验
     */
    private boolean checkParams(AbandonV2Request request) {
        //参数校验
        if (CollectionUtils.isNotEmpty(request.getBizOrderIds())) {
            // With ids present, the request passes if at least one id is non-blank, and order
            // numbers, account type and tax number are ignored; for example ["", " "] fails while
            // ["", "7"] passes.
            return request.getBizOrderIds().stream().filter(StringUtils::isNotBlank).distinct().count() > 0;
        } else {
            // Without ids, all three must hold: a non-empty number list, an accountType equal to
            // String.valueOf of some BusinessBillTypeEnum value, and a non-empty sellerTaxNo.
            // These are the raw request values, neither trimmed nor de-duplicated.
            if (CollectionUtils.isEmpty(request.getBizOrderNos()) || EnumUtils.getEnumList(BusinessBillTypeEnum.class).stream().noneMatch(c -> String.valueOf(c.getValue()).equals(request.getAccountType())) || StringUtils.isEmpty(request.getSellerTaxNo())) {
                return false;
            }
            return true;
        }
    }

    /**
     * 入参校验
     */
    private List<AbandonData> checkInvalidateArgs(List<String> bizOrderIds, List<String> salesBillNos, String accountType, String sellerTaxNo) {
        // Collects one AbandonData per failed rule, so an empty list means the arguments passed;
        // each entry here carries a field name and an error code, with an empty order id and
        // number.
        List<AbandonData> abandonDataList = Lists.newArrayList();
        //参数校验
        if (CollectionUtils.isNotEmpty(bizOrderIds)) {
            // Blank ids are dropped first; if none remain, SYSTEM1002 is reported for bizOrderIds.
            List<String> distinctBizOrders = bizOrderIds.stream().filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
            if (distinctBizOrders.size() <= 0) {
                abandonDataList.add(new AbandonData("", "", "bizOrderIds", ErrorCodeEnum.SYSTEM1002.getValue()));
            }
            // NumberUtils.toLong returns 0 for text that is not a number, so both "0" and "A12"
            // trigger SBO5000, while ["12", "34"] passes.
            if (distinctBizOrders.stream().anyMatch(r -> NumberUtils.toLong(r) == 0)) {
                abandonDataList.add(new AbandonData("", "", "bizOrderIds", ErrorCodeEnum.SBO5000.getValue()));
            }
        } else {
            List<String> distinctBizOrders = Lists.newArrayList();
            // The number path checks each rule independently, so one request can collect up to
            // three SYSTEM1002 entries.
            if (CollectionUtils.isEmpty(salesBillNos)) {
                abandonDataList.add(new AbandonData("", "", "bizOrderNos", ErrorCodeEnum.SYSTEM1002.getValue()));
            }
            if (EnumUtils.getEnumList(BusinessBillTypeEnum.class).stream().noneMatch(c -> String.valueOf(c.getValue()).equals(accountType))) {
                abandonDataList.add(new AbandonData("", "", "accountType", ErrorCodeEnum.SYSTEM1002.getValue()));
            }
            if (StringUtils.isEmpty(sellerTaxNo)) {
                abandonDataList.add(new AbandonData("", "", "sellerTaxNo", ErrorCodeEnum.SYSTEM1002.getValue()));
            }
        }
        return abandonDataList;
    }

    /**
     * 解析入参校验结果，校验通过返回null
     */
    private Reply parseInvalidateResult(AbandonV2Request request, List<AbandonData> failList) {
        // Validation passes only if this check on the raw request succeeds and the failure list is
        // empty.
        boolean checkFlag = checkParams(request);
        //参数校验通过
        if (CollectionUtils.isEmpty(failList) && checkFlag) {
            return null;
        }

        // Re-derives the de-duplicated ids from the request to choose between the id and number
        // branches below.
        List<String> bizOrderIds = CollectionUtils.isNotEmpty(request.getBizOrderIds()) ?
                request.getBizOrderIds().stream().distinct().collect(Collectors.toList()) : Lists.newArrayList();

        //参数校验不通过
        List<String> successBizOrders = Lists.newArrayList();

        // checkParams gives the same answer as checkFlag, so reaching here with true means
        // failList is non-empty and get(0) is safe. The branch is taken only when the first entry
        // has an empty field name.
        if (checkParams(request) && !StringUtils.isNotEmpty(failList.get(0).getFieldName())) {
            Map<String, List<String>> errorMap;
            List<String> failBizOrders;
            if (CollectionUtils.isNotEmpty(bizOrderIds)) {
                // Groups failed ids by error code; for example, two entries with code X for ids 5
                // and 9 give {X: [5, 9]}.
                errorMap = failList.stream().collect(Collectors.groupingBy(AbandonData::getMsg, Collectors.mapping(AbandonData::getBizOrderId, Collectors.toList())));
                failBizOrders = failList.stream().map(AbandonData::getBizOrderId).distinct().collect(Collectors.toList());
                // The succeeded ids are the original request ids, duplicates included, minus every
                // failed id.
                successBizOrders = ListUtils.removeAll(request.getBizOrderIds(), failBizOrders);
                log.info("result 002 failList {} failBizOrders {} successBizOrders {}", JsonUtils.toJson(failList), JsonUtils.toJson(failBizOrders), JsonUtils.toJson(successBizOrders));
            } else {
                errorMap = failList.stream().collect(Collectors.groupingBy(AbandonData::getMsg, Collectors.mapping(AbandonData::getBizOrderNo, Collectors.toList())));
                failBizOrders = failList.stream().map(AbandonData::getBizOrderNo).distinct().collect(Collectors.toList());
                // requireNonNull throws if the number list is null here.
                successBizOrders = ListUtils.removeAll(Objects.requireNonNull(request.getBizOrderNos()), failBizOrders);
                log.info("result 003 failList {} failBizOrders {} successBizOrders {}", JsonUtils.toJson(failList), JsonUtils.toJson(failBizOrders), JsonUtils.toJson(successBizOrders));
            }
            // Yields one ErrorData per ErrorCodeEnum constant whose value is a key in errorMap, in
            // declaration order; codes not in the enum get no description.
            List<ErrorData> errors = Arrays.stream(com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum.values()).filter(r -> errorMap.containsKey(r.getValue())).map(r -> new ErrorData(r.getValue(), r.getDescription())).collect(Collectors.toList());
            return new Reply(false, new PartErrorData(successBizOrders, errorMap), errors);
        }
        // Field-level failures are grouped by code into field names; for example, missing numbers
        // and tax number give {SYSTEM1002 value: [bizOrderNos, sellerTaxNo]}, and the success list
        // stays empty.
        Map<String, List<String>> errorMap = failList.stream().collect(Collectors.groupingBy(AbandonData::getMsg, Collectors.mapping(AbandonData::getFieldName, Collectors.toList())));
        List<ErrorData> errors = Arrays.stream(ErrorCodeEnum.values()).filter(r -> errorMap.containsKey(r.getValue())).map(r -> new ErrorData(r.getValue(), r.getDescription())).collect(Collectors.toList());
        log.info("result 001 request {} errorMap {} errors {}", JsonUtils.toJson(request), JsonUtils.toJson(errorMap), JsonUtils.toJson(errors));
        return new Reply(false, new PartErrorData(successBizOrders, errorMap), errors);
    }

    /**
     * 调用作废接口
     */
    private Reply adapterAbandonBill(AbandonV2Request request, List<String> bizOrderIds, List<String> bizOrderNos, String accountType, String sellerTaxNo) {

        // Trims the remark and overwrites the request's fields with the de-duplicated, trimmed
        // values, so the service and any later reader of the request see these rather than the
        // original input.
        String remark = StringUtils.isBlank(request.getRemark()) ? "" : request.getRemark().trim();
        request.setBizOrderIds(bizOrderIds);
        request.setAccountType(accountType);
        request.setRemark(remark);
        request.setSellerTaxNo(sellerTaxNo);
        request.setBizOrderNos(bizOrderNos);

        // Called directly rather than through a Mono, so an exception here propagates to the
        // caller's catch block.
        OpenApiResponse openApiResponse = bizorderAbandonV2Service.abandonBillByNos(request);

        // Success needs code "1" and a non-null result; anything else, including code "1" with no
        // result, takes the error branch.
        Object result = openApiResponse.getResult();

        //正常返回
        if (StringUtils.equals(openApiResponse.getCode(), "1") && result != null) {
            // Round-trips the untyped result through JSON to bind it to BizOrderResult.
            BizOrderResult<String> bizOrderResult = JsonUtils.fromJson(JsonUtils.toJson(result), BizOrderResult.class);
            List<String> inputKeyList = Lists.newArrayList();
            if (CollectionUtils.isNotEmpty(bizOrderIds)) {
                // For id requests, the succeeded keys come from getAdapterResult converted to
                // strings; for number requests, they come from getSuccessResult.
                List<String> returnBizOrderIdList = bizOrderResult.getAdapterResult().stream().map(String::valueOf).collect(Collectors.toList());
                inputKeyList = returnBizOrderIdList;
            } else {
                List<String> returnBizOrderNoList = bizOrderResult.getSuccessResult();
                inputKeyList = returnBizOrderNoList;
            }
            Map<String, List<String>> errorMap = Maps.newHashMap();
            List<String> failBizOrders = Lists.newArrayList();
            return new Reply<>(new PartErrorData<>(inputKeyList, null));
        } else {
            // Any service failure is reported as SBO5014, with the service's own message as the
            // description.
            String oldErrorCode = ErrorCodeEnum.SBO5014.getValue();
            ErrorData errorData = new ErrorData(oldErrorCode, openApiResponse.getMessage());
            List<String> successBizOrders = Lists.newArrayList();
            Map<String, List<String>> errorMap = Maps.newHashMap();
            // The error map names the input fields the caller used, not individual orders.
            boolean isBizOrderIdsParam = CollectionUtils.isNotEmpty(bizOrderIds);
            if (isBizOrderIdsParam) {
                errorMap.put(oldErrorCode, Lists.newArrayList("bizOrderIds"));
            } else {
                errorMap.put(oldErrorCode, Lists.newArrayList("salesBillNos,sellerTaxNo"));
            }
            return new Reply(false, new PartErrorData(successBizOrders, errorMap), Lists.newArrayList(errorData));
        }
    }


    //code msg 信息
    private static final Lazy<Map<String, String>> LAZY_CODE_MSG_MAP = Lazy.of(() -> {
        // Built on the first get() of the Lazy and cached afterwards; each entry maps a code to a
        // message template, where {} marks the spot for an order number or detail.
        Map<String, String> codeMsgMap = Maps.newHashMap();
        codeMsgMap.put("SALEBO5000", "作废参数{}非法.");
        codeMsgMap.put("SALEBO5002", "业务单号{}非正常状态，不可作废;");
        codeMsgMap.put("SALEBO5004", "业务单在审批申请或取消审批中! 无法作废！");
        codeMsgMap.put("SALEBO5005", "业务单号{}存在已开金额，不可作废;");
        codeMsgMap.put("SALEBO5006", "业务单号{},SAP锁单处理中!");
        codeMsgMap.put("SALEBO5007", "业务单号'{}'已经和发票匹配，需要先解除匹配关系;");
        codeMsgMap.put("SALEBO5008", "业务单号'{}'组合业务单,组合单子需要一起作废");
        codeMsgMap.put("SALEBO5011", "业务单号'{}'，业务单存在待开或已开发票，不可作废;");
        codeMsgMap.put("SALEBO5012", "作废业务单前检验预制发票状态异常:{}");
        codeMsgMap.put("SALEBO5013", "业务单Id不存在");
        codeMsgMap.put("SALEBO5014", "根据参数查询不到符合条件的业务单数据.");
        codeMsgMap.put("SALEBO5018", "暂不支持协同单据作废.");
        codeMsgMap.put("SALEBO5019", "单号不存在");
        codeMsgMap.put("SALEBO5035", "业务单批量作废数量不能超过1000条");
        return codeMsgMap;
    });

}
