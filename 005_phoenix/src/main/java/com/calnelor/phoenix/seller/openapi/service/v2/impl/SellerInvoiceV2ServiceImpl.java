/*
 * Serves the seller invoice open API: it checks caller input, turns it into requests for the
 * downstream invoice, sales, terminal and pre-invoice clients, and maps their replies back to API
 * models. The list queries share one path. toSellerInvoiceQueryByConditionRequest fixes paging and
 * sorting, and dealWithConditions checks each condition against a whitelist map and renames fields
 * through CONVERT_QUERY_FIELDS. Lock, unlock, email and refund first resolve invoice number and
 * code pairs to ids in checkInvoiceNoCode, then call the matching client with those ids. Most
 * methods stop at the first failed check and return a left Either carrying an error code and a
 * message, while updatePreInvoices gathers failure causes per pre-invoice id instead. The static
 * whitelist maps are only read after they are built, and every call shares them.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.BatchUpdateDTO;
import com.calnelor.openapi.domain.entity.common.ConditionOP;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.openapi.domain.entity.common.Page;
import com.calnelor.openapi.domain.entity.common.Sort;
import com.calnelor.openapi.domain.entity.common.WhereCondition;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.seller.openapi.client.ConfigTerminalClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSalesClient;
import com.calnelor.phoenix.seller.openapi.client.UpdateInvoiceClient;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;
import com.calnelor.phoenix.seller.openapi.converter.v2.SellerInvoiceV2Converter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceStyleType;
import com.calnelor.phoenix.seller.openapi.helpers.SellerInvoiceCheckHelper;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceItemDto;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailResult;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoicePrintV2Request;
import com.calnelor.phoenix.seller.openapi.models.v2.ShortInvoice;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceLockFlagRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceRefundRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceResult;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoicesRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.SellerInvoiceV2Service;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.phoenix.seller.openapi.utils.CommonUtil;
import com.calnelor.phoenix.seller.openapi.utils.ConvertUtil;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.phoenix.seller.openapi.utils.EntityUtil;
import com.calnelor.seller.config.client.model.ErrorData;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.seller.enums.InvoiceLockFlag;
import com.calnelor.seller.enums.InvoiceType;
import com.calnelor.seller.enums.PrintMode;
import com.calnelor.seller.invoice.client.api.SellerPreInvoiceOperationApi;
import com.calnelor.seller.invoice.client.model.InvoiceItemPageQueryResult;
import com.calnelor.seller.invoice.client.model.InvoicePageQueryResult;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.LockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.MsApplyRefundByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceUpdateResult;
import com.calnelor.seller.invoice.client.model.PreInvoiceUpdatesResponse;
import com.calnelor.seller.invoice.client.model.PrintSaleListRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceCheckRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceCheckResponse;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.RequestField;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.seller.invoice.client.model.SellerInvoiceItemQueryResponse;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.seller.invoice.client.model.SendEinvoiceEmailRequest;
import com.calnelor.seller.invoice.client.model.UnlockInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.seller.invoice.client.model.adapter.MsOperationResultRequest;
import com.calnelor.seller.invoice.client.model.update.BatchUpdateRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Lazy;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.control.Either;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Lombok generates a constructor over the eight final client, helper and property fields, which
 * Spring uses to inject them; the static tables are not part of it. The instance holds no mutable
 * state of its own, so calls do not depend on each other.
 */
@Service
@AllArgsConstructor
public class SellerInvoiceV2ServiceImpl implements SellerInvoiceV2Service {

    /**
     * Used only by operationResult.
     */
    private static final Logger log = LoggerFactory.getLogger(SellerInvoiceV2ServiceImpl.class);

    /**
     * Sort fields accepted by queryInvoiceItem; any other sort field is dropped from the request
     * without an error, and these names reach the downstream service unrenamed because that query
     * passes an empty rename map.
     */
    private static final Set<String> DETAIL_SUPPORT_SORT_FIELDS = Sets.newHashSet("createTime", "itemName");

    /**
     * Renames public field names to the downstream names, e.g. bizOrderNo becomes
     * salesbillNoBatch; names not listed pass through unchanged because every lookup uses
     * getOrDefault. Vavr's Lazy builds the map on the first get() and returns the same instance
     * afterwards. dealWithConditions, buildDateRequestField and invoiceBatchUpdate use it for
     * condition fields, and queryInvoice also passes it for sort names. The not-empty messages
     * look a name up here before falling back to the label, so an empty buyerName condition names
     * purchaserName, while an unmapped field such as sellerName shows its label.
     */
    private static final Lazy<Map<String, String>> CONVERT_QUERY_FIELDS = Lazy.of(() -> {
        Map<String, String> map = Maps.newHashMap();
        map.put("bizOrderNo", "salesbillNoBatch");
        map.put("buyerTaxNo", "purchaserTaxNo");
        map.put("dateIssued", "paperDrawDate");
        map.put("source", "systemOrig");
        map.put("reverseFlag", "redFlag");
        map.put("buyerName", "purchaserName");
        map.put("invoiceStyleType", "specialInvoiceFlag");
        map.put("redLetterNumber", "redNotificationNo");
        return map;
    });

    /**
     * Whitelist for queryInvoiceItem conditions: each key maps to a pair of a display label used
     * in error messages and the operators allowed for it. Only eq on invoiceNo and invoiceCode is
     * accepted, so any other operator or field is rejected before a request is built.
     */
    private static final Lazy<Map<String, Tuple2<String, List<ConditionOP>>>> DETAIL_QUERY_FIELDS_MAP = Lazy.of(() -> {
        Map<String, Tuple2<String, List<ConditionOP>>> map = Maps.newHashMap();
        map.put("invoiceNo", Tuple.of("发票号码", Lists.newArrayList(ConditionOP.eq)));
        map.put("invoiceCode", Tuple.of("发票代码", Lists.newArrayList(ConditionOP.eq)));
        return map;
    });

    /**
     * Whitelist for queryInvoice conditions, in the same label and operator form. A field missing
     * here, or an operator not in its list, makes dealWithConditions return SALEIV0041 with the
     * field name. dateIssued is the only entry allowing range, and its conditions are built by
     * buildDateRequestField; like is allowed only for sellerName and buyerName.
     */
    private static final Lazy<Map<String, Tuple2<String, List<ConditionOP>>>> MAIN_QUERY_FIELDS_MAP = Lazy.of(() -> {
        Map<String, Tuple2<String, List<ConditionOP>>> map = Maps.newHashMap();
        map.put("invoiceType", Tuple.of("发票类型", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("bizOrderNo", Tuple.of("结算单号", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("sellerTaxNo", Tuple.of("销方税务编号", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("buyerTaxNo", Tuple.of("购方税务编号", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("status", Tuple.of("发票状态", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("dateIssued", Tuple.of("开票时间", Lists.newArrayList(ConditionOP.eq, ConditionOP.range)));
        map.put("channel", Tuple.of("渠道", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("taxInvoiceSource", Tuple.of("国税发票来源", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("invoiceKind", Tuple.of("发票票种", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("source", Tuple.of("系统来源", Lists.newArrayList(ConditionOP.eq)));
        map.put("reverseFlag", Tuple.of("红冲状态", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("invoiceColor", Tuple.of("发票红蓝标识", Lists.newArrayList(ConditionOP.eq)));
        map.put("invoiceNo", Tuple.of("发票号码", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("sellerName", Tuple.of("销方名称", Lists.newArrayList(ConditionOP.eq, ConditionOP.like)));
        map.put("buyerName", Tuple.of("购方名称", Lists.newArrayList(ConditionOP.eq, ConditionOP.like)));
        map.put("allElectricInvoiceNo", Tuple.of("数电发票号码", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("invoiceStyleType", Tuple.of("数电特殊票种", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("redLetterNumber", Tuple.of("红字编号", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));

        return map;
    });

    /**
     * Whitelist for the conditions that select invoices in invoiceBatchUpdate; only eq and in
     * appear, matching the two cases its switch builds. invoiceNo, invoiceCode and
     * allElectricInvoiceNo accept eq only, while bizOrderNo also takes an in list, capped at 1000
     * values in that method.
     */
    private static final Lazy<Map<String, Tuple2<String, List<ConditionOP>>>> MAIN_UPDATE_QUERY_FIELDS_MAP = Lazy.of(() -> {
        Map<String, Tuple2<String, List<ConditionOP>>> map = Maps.newHashMap();
        map.put("bizOrderNo", Tuple.of("结算单号", Lists.newArrayList(ConditionOP.eq, ConditionOP.in)));
        map.put("invoiceNo", Tuple.of("发票号码", Lists.newArrayList(ConditionOP.eq)));
        map.put("invoiceCode", Tuple.of("发票代码", Lists.newArrayList(ConditionOP.eq)));
        map.put("allElectricInvoiceNo", Tuple.of("数电发票号码", Lists.newArrayList(ConditionOP.eq)));
        return map;
    });

    /**
     * Main invoice service client, used for the condition queries, the print check and printing,
     * lock and unlock, email sending, refunds and operation results.
     */
    private final InvoiceClient invoiceClient;

    /**
     * Used only by invoiceBatchUpdate to write the ext fields once the target invoices are found.
     */
    private final UpdateInvoiceClient updateInvoiceClient;

    /**
     * Maps between downstream models and API models in both directions: result lists, single
     * invoices, item lists, short invoices to unique keys, and pre-invoice update requests.
     */
    private final SellerInvoiceV2Converter sellerInvoiceV2Converter;

    /**
     * Looks up online print terminals for the print flow.
     */
    private final ConfigTerminalClient configTerminalClient;

    /**
     * Resolves invoice number, code and all-electric number keys to full invoices, for
     * checkInvoiceNoCode and querySingleInvoice.
     */
    private final InvoiceSalesClient invoiceSalesClient;

    /**
     * Runs the parameter checks for print and for the short invoice lists used by
     * checkInvoiceNoCode.
     */
    private final SellerInvoiceCheckHelper sellerInvoiceCheckHelper;

    /**
     * Receives the batch of pre-invoice updates that pass local checks in updatePreInvoices.
     */
    private final SellerPreInvoiceOperationApi preInvoiceOperationApi;

    /**
     * Supplies the maximum number of days a dateIssued range query may span.
     */
    private final OpenApiProperties openApiProperties;

    /**
     * Queries invoices with the main whitelist, a default page size of 30 and queryWithAuth off,
     * then converts the page. Paging in the result is echoed from the built request rather than
     * from the input, so a missing page comes back as page 1 of size 30, and a page size of -5
     * comes back as 30.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, DataListResult<SellerInvoiceDto>> queryInvoice(BatchQueryDTO batchQueryDTO) {
        Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceQueryByConditionRequest> toRequestResult = toSellerInvoiceQueryByConditionRequest(batchQueryDTO, MAIN_QUERY_FIELDS_MAP.get(), CONVERT_QUERY_FIELDS.get(), 30, false);
        if (toRequestResult.isLeft()) {
            return Either.left(toRequestResult.getLeft());
        }

        SellerInvoiceQueryByConditionRequest request = toRequestResult.get();
        SellerInvoiceQueryResponse response = invoiceClient.queryInvoice(request);
        // Any code other than Response.OK is reported as SALEIV0040 with the downstream message,
        // so a non-OK reply never reaches the result mapping below.
        if (!Response.OK.equals(response.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0040, response.getMessage()));
        }

        InvoicePageQueryResult pageResult = response.getResult();
        DataListResult<SellerInvoiceDto> result = new DataListResult<>();
        result.setData(sellerInvoiceV2Converter.convertDtoList(pageResult.getList()));
        result.setPageNo(request.getPageNo());
        result.setPageSize(request.getPageSize());
        result.setTotal(pageResult.getTotal().intValue());
        return Either.right(result);
    }

    /**
     * Validates every condition in order and builds one RequestField per condition, stopping at
     * the first failure with a left. The checks run in a fixed order: the field must be
     * whitelisted, and the operator must be in its list, so a null operator fails here. Then eq
     * and like need a non-blank value and in needs a non-empty values list. An empty conditions
     * list gives an empty right; conditions must not be null.
     */
    private Either<Tuple2<ErrorCodeEnum, String>, List<RequestField>> dealWithConditions(List<WhereCondition> conditions, final Map<String, Tuple2<String, List<ConditionOP>>> queryFieldMap) {
        List<RequestField> requestFieldList = Lists.newArrayList();
        // Condition field names are always renamed through CONVERT_QUERY_FIELDS, whatever rename
        // map the caller gave toSellerInvoiceQueryByConditionRequest; that map affects only sort
        // names.
        Map<String, String> convertMap = CONVERT_QUERY_FIELDS.get();
        for (WhereCondition condition : conditions) {
            String fieldName = condition.getField();
            if (!queryFieldMap.containsKey(fieldName)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, fieldName));
            }
            Tuple2<String, List<ConditionOP>> fieldInfo = queryFieldMap.get(fieldName);
            if (!fieldInfo._2.contains(condition.getConditionOP())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, fieldName));
            }
            // This switch only validates; range is left to buildDateRequestField, the only field
            // where the whitelists passed here allow range.
            switch (condition.getConditionOP()) {
                case eq:
                case like:
                    if (StringUtils.isBlank(condition.getValue())) {
                        return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s不能为空", fieldName, convertMap.getOrDefault(fieldName, fieldInfo._1))));
                    }
                    break;
                case in:
                    if (CollectionUtils.isEmpty(condition.getValues())) {
                        return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s不能为空", fieldName, convertMap.getOrDefault(fieldName, fieldInfo._1))));
                    }
                    break;
                default:
                    break;
            }
            // buildDateRequestField turns dateIssued into an epoch-millisecond range, and continue
            // skips the generic build below so the field is added only once.
            if ("dateIssued".equals(fieldName)) {
                Either<Tuple2<ErrorCodeEnum, String>, RequestField> dateIssuedResult = buildDateRequestField(condition);
                if (dateIssuedResult.isLeft()) {
                    return Either.left(dateIssuedResult.getLeft());
                }
                requestFieldList.add(dateIssuedResult.get());
                continue;
            }

            // invoiceStyleType values are rewritten in place on the caller's condition, from an
            // InvoiceStyleType value to that constant's special invoice flag value, before the
            // field is renamed to specialInvoiceFlag. For in, values with no matching constant are
            // dropped, so an in list holding only unknown values is sent as an empty list. For eq,
            // an unknown value is sent unchanged.
            if ("invoiceStyleType".equals(fieldName)) {
                if (condition.getConditionOP() == ConditionOP.in
                        && CollectionUtils.isNotEmpty(condition.getValues())) {
                    List<String> newValues = Lists.newArrayList();
                    // For each value, the first InvoiceStyleType constant whose getValue equals it
                    // supplies the flag, and the new list keeps the input order.
                    condition.getValues().forEach(value -> EnumUtils.getEnumList(InvoiceStyleType.class).stream().filter(r -> r.getValue().equals(value)).findFirst().ifPresent(r -> newValues.add(r.getSpecialInvoiceFlag().getValue())));
                    condition.setValues(newValues);
                } else if (StringUtils.isNotBlank(condition.getValue())) {
                    EnumUtils.getEnumList(InvoiceStyleType.class).stream().filter(r -> r.getValue().equals(condition.getValue())).findFirst().ifPresent(r -> condition.setValue(r.getSpecialInvoiceFlag().getValue()));
                }
            }
            // Generic build: the field name goes through the rename map, and the operator picks
            // the query type and how the value list is shaped.
            RequestField requestField = new RequestField();
            requestField.setFieldName(convertMap.getOrDefault(fieldName, fieldName));
            switch (condition.getConditionOP()) {
                case eq:
                    requestField.setFieldQueryType("eq");
                    requestField.setValue(Lists.newArrayList(condition.getValue()));
                    break;
                case like:
                    requestField.setFieldQueryType("like");
                    requestField.setValue(Lists.newArrayList(condition.getValue()));
                    break;
                case in:
                    // in is sent with the query type checkbox and the caller's values list as
                    // given.
                    requestField.setFieldQueryType("checkbox");
                    requestField.setValue(condition.getValues());
                    break;
                // Lower-bound operators become a range open at the top, e.g. gt with value 100
                // gives [100, null]. gt and ge produce the same field, as do lt and le below.
                case gt:
                case ge:
                    requestField.setFieldQueryType("range");
                    requestField.setValue(Lists.newArrayList(condition.getValue(), null));
                    break;
                case lt:
                case le:
                    requestField.setFieldQueryType("range");
                    // Upper bound only: the list is [null, value].
                    requestField.setValue(Lists.newArrayList(null, condition.getValue()));
                    break;
                default:
            }
            requestField.setVirtual("0");
            requestFieldList.add(requestField);
        }
        return Either.right(requestFieldList);
    }

    /**
     * Builds the dateIssued field as a range of epoch milliseconds, reading values as yyyyMMdd
     * dates in the server's default time zone. eq needs a non-blank value and covers that single
     * day, from getDayBeginTime to getDayEndTime. range needs exactly two values: the first day's
     * begin and the last day's end. Any other operator is rejected with SALEIV0041. If a date util
     * returns null, requireNonNull throws NullPointerException rather than returning a left.
     */
    private Either<Tuple2<ErrorCodeEnum, String>, RequestField> buildDateRequestField(WhereCondition condition) {
        String value = condition.getValue();
        List<String> values = condition.getValues();
        if (ConditionOP.eq == condition.getConditionOP()) {
            if (StringUtils.isBlank(value)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, "eq查询时value不能为空"));
            }
        } else if (ConditionOP.range == condition.getConditionOP()) {
            if (CollectionUtils.isEmpty(values) || values.size() != 2) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, "range查询时values必须为2个值"));
            }
        } else {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, "dateIssued只支持eq和range查询"));
        }

        Map<String, String> convertMap = CONVERT_QUERY_FIELDS.get();
        String fieldName = condition.getField();
        RequestField requestField = new RequestField();
        // The field is renamed through CONVERT_QUERY_FIELDS, so dateIssued is sent as
        // paperDrawDate, and the query type is range even for eq.
        requestField.setFieldName(convertMap.getOrDefault(fieldName, fieldName));
        requestField.setFieldQueryType("range");
        String beginDate = null;
        String endDate = null;
        switch (condition.getConditionOP()) {
            case eq:
                beginDate = String.valueOf(Objects.requireNonNull(DateFormatUtil.getDayBeginTime(value, "yyyyMMdd")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                endDate = String.valueOf(Objects.requireNonNull(DateFormatUtil.getDayEndTime(value, "yyyyMMdd")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                break;
            case range:
                LocalDateTime beginTime = Objects.requireNonNull(DateFormatUtil.getDayBeginTime(values.get(0), "yyyyMMdd"));
                LocalDateTime endTime = Objects.requireNonNull(DateFormatUtil.getDayEndTime(values.get(1), "yyyyMMdd"));
                // The span limit is read from configuration on each call.
                Integer rangeDays = openApiProperties.getInvoiceQueryRangeDays();
                // ChronoUnit.DAYS counts whole days between the two times and drops the remainder,
                // so a span of 1 day and 23 hours counts as 1. The request fails only when this
                // count is strictly greater than the limit.
                long days = beginTime.until(endTime, ChronoUnit.DAYS);
                if (days > rangeDays) {
                    return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, String.format("dateIssued查询的时间段不能超过%s天", rangeDays)));
                }
                // Both ends are converted with ZoneId.systemDefault(), so the same input gives
                // different millisecond values on servers in different time zones.
                beginDate = String.valueOf(beginTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                endDate = String.valueOf(endTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                break;
            default:
        }
        requestField.setValue(Lists.newArrayList(beginDate, endDate));
        requestField.setVirtual("0");
        return Either.right(requestField);
    }

    /**
     * Prints invoices or their sales lists. checkPrintParam supplies the invoice numbers, an
     * optional invoice code and the error code for later failures. The invoices are then looked
     * up, and an online print terminal is found for the first invoice's seller. The downstream
     * print check runs next, and only then is the print call made for the chosen mode. Success is
     * a right holding null, and every left from this method carries an empty error map.
     */
    @Override
    public Either<Tuple2<ErrorData, Map<String, List<String>>>, Object> print(SellerInvoicePrintV2Request request) {
        Either<Tuple2<ErrorData, Map<String, List<String>>>, Tuple3<List<String>, String, ErrorCodeEnum>> checkResult = sellerInvoiceCheckHelper.checkPrintParam(request);
        if (checkResult.isLeft()) {
            return Either.left(checkResult.getLeft());
        }
        Tuple3<List<String>, String, ErrorCodeEnum> checkTuple = checkResult.get();
        List<String> invoiceNoList = checkTuple._1();
        String invoiceCode = checkTuple._2();
        ErrorCodeEnum errorCodeEnum = checkTuple._3();

        // Stays empty; it is passed with every left so the left has the same shape as
        // checkPrintParam's left.
        Map<String, List<String>> errorMap = Maps.newHashMap();

        SellerInvoiceQueryResponse queryResponse = queryInvoiceByNoCode(invoiceNoList, invoiceCode);
        // A failed query, a null result and an empty list all give SALEIV0040 with the downstream
        // message.
        if (!Response.OK.equals(queryResponse.getCode()) || Objects.isNull(queryResponse.getResult()) || CollectionUtils.isEmpty(queryResponse.getResult().getList())) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SALEIV0040, queryResponse.getMessage()), errorMap));
        }
        List<SellerInvoiceInfo> sellerInvoiceList = queryResponse.getResult().getList();
        // Duplicate numbers count once: for numbers [A, A, B], two invoices must be found. Any
        // other count, such as when one number matches no invoice, fails.
        if (Sets.newHashSet(invoiceNoList).size() != sellerInvoiceList.size()) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SALEIV0040, "部分发票不存在"), errorMap));
        }

        // Only the first invoice's seller tax number selects the terminal.
        SellerInvoiceInfo sellerInvoiceInfo = sellerInvoiceList.get(0);
        MsQueryTerminalResponse terminalResponse = queryPrintTerminal(sellerInvoiceInfo.getSellerTaxNo(), request.getTerminalNo());
        // No terminal, or a failed terminal query, gives SALEIV0031 with no downstream message.
        if (!Response.OK.equals(terminalResponse.getCode()) || Objects.isNull(terminalResponse.getResult()) || CollectionUtils.isEmpty(terminalResponse.getResult().getTerminals())) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(ErrorCodeEnum.SALEIV0031), errorMap));
        }
        // The first terminal in the reply is used.
        MsTerminalQueryResponseInfo terminal = terminalResponse.getResult().getTerminals().get(0);

        // The ids from the lookup drive both the check and the print, in the lookup's order.
        List<Long> sellerInvoiceIdList = sellerInvoiceList.stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList());
        PrintSellerInvoiceCheckRequest printCheckRequest = new PrintSellerInvoiceCheckRequest();
        printCheckRequest.setIsAllSelected(false);
        printCheckRequest.setIncludes(sellerInvoiceIdList);
        // The button type for the check follows the same mode test as the print call below, so the
        // check matches the action that will run.
        if (PrintMode.PRINT_SALELIST.value().equals(request.getMode())) {
            printCheckRequest.setButtonType("2");
        } else {
            printCheckRequest.setButtonType("1");
        }
        PrintSellerInvoiceCheckResponse checkResponse = invoiceClient.printInvoiceCheck(printCheckRequest);
        if (!Response.OK.equals(checkResponse.getCode())) {
            // Failures from here on use the error code chosen by checkPrintParam, together with
            // the downstream message.
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(errorCodeEnum, checkResponse.getMessage()), errorMap));
        }

        BaseAsyncResponse response;
        // Sales-list mode sends PrintSaleListRequest with the terminal's support services. Every
        // other mode prints the invoices themselves and passes those services as
        // supportServiceForInv.
        if (PrintMode.PRINT_SALELIST.value().equals(request.getMode())) {
            PrintSaleListRequest saleListRequest = new PrintSaleListRequest();
            saleListRequest.setInvoiceIds(sellerInvoiceIdList);
            saleListRequest.setTerminalUn(terminal.getTerminalUn());
            saleListRequest.setDeviceUn(terminal.getDeviceUn());
            saleListRequest.setPrintContent("2");
            saleListRequest.setSupportService(terminal.getSupportService());
            response = invoiceClient.printSaleList(saleListRequest);
        } else {
            PrintSellerInvoiceRequest sellerInvoiceRequest = new PrintSellerInvoiceRequest();
            sellerInvoiceRequest.setIsAllSelected(false);
            sellerInvoiceRequest.setIncludes(sellerInvoiceIdList);
            sellerInvoiceRequest.setTerminalUn(terminal.getTerminalUn());
            sellerInvoiceRequest.setDeviceUn(terminal.getDeviceUn());
            sellerInvoiceRequest.setPrintContent("1");
            sellerInvoiceRequest.setSupportServiceForInv(terminal.getSupportService());
            response = invoiceClient.printInvoice(sellerInvoiceRequest);
        }

        if (!Response.OK.equals(response.getCode())) {
            return Either.left(Tuple.of(ConvertUtil.convertMsg2(errorCodeEnum, response.getMessage()), errorMap));
        }
        return Either.right(null);
    }

    /**
     * Looks up invoices by number, with an optional code, as one page sized to the number list so
     * every match fits on it. The numbers go in as a checkbox condition and the code as an eq
     * condition, all in one group, and the field names are sent unrenamed.
     */
    private SellerInvoiceQueryResponse queryInvoiceByNoCode(List<String> invoiceNoList, String invoiceCode) {
        SellerInvoiceQueryByConditionRequest queryRequest = new SellerInvoiceQueryByConditionRequest();
        queryRequest.setPageNo(1);
        queryRequest.setPageSize(invoiceNoList.size());
        queryRequest.setStatus(3);
        queryRequest.setUserRole(Integer.parseInt(UserRole.SELLER.value()));
        List<RequestField> conditionList = Lists.newArrayList();
        conditionList.add(EntityUtil.buildRequestField("invoiceNo", "0", "s", Operator.checkbox, invoiceNoList));
        if (StringUtils.isNotBlank(invoiceCode)) {
            conditionList.add(EntityUtil.buildRequestField("invoiceCode", "0", "s", Operator.eq, Lists.newArrayList(invoiceCode)));
        }
        // Groups is a list of condition lists; every condition built here shares the single group.
        queryRequest.setGroups(Lists.<List<RequestField>>newArrayList(conditionList));
        return invoiceClient.queryInvoice(queryRequest);
    }

    /**
     * Asks for online terminals under the seller's tax number that support print, without
     * inventory and without restricting to the current user. A blank terminalNo leaves the
     * terminal filter unset, so any matching terminal of that seller can come back, and print
     * takes the first.
     */
    private MsQueryTerminalResponse queryPrintTerminal(String sellerTaxNo, String terminalNo) {
        MsQueryTerminalRequest request = new MsQueryTerminalRequest();
        request.setQueryOnline(true);
        request.setQueryInventory(false);
        request.setLimitByUser(false);
        request.setTaxNo(sellerTaxNo);
        if (StringUtils.isNotBlank(terminalNo)) {
            request.setTerminalNo(terminalNo);
        }
        request.setSupportService(Lists.newArrayList("print"));
        return configTerminalClient.getTerminalList(request);
    }

    /**
     * Queries invoice items. It first rejects a null DTO and drops sort fields other than
     * createTime and itemName. It then requires conditions and checks each against
     * DETAIL_QUERY_FIELDS_MAP with its own error codes: SALEIV0032_NEW for an unknown field and
     * SALEIV0031 for a disallowed operator. The shared builder then runs with queryWithAuth on and
     * no rename map for sorts.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, DataListResult<InvoiceItemDto>> queryInvoiceItem(BatchQueryDTO batchQueryDTO) {
        if (null == batchQueryDTO) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM9999, AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM9999.getDescription(), "")));
        }

        List<Sort> sorts = batchQueryDTO.getSorts();
        if (CollectionUtils.isNotEmpty(sorts)) {
            // Unsupported sorts are removed without an error, and the filtered list is written
            // back into the caller's DTO.
            List<Sort> filteredSortList = sorts.stream().filter(r -> DETAIL_SUPPORT_SORT_FIELDS.contains(r.getField())).collect(Collectors.toList());
            batchQueryDTO.setSorts(filteredSortList);
        }

        // Unlike in queryInvoice, an empty or missing conditions list is an error here.
        if (CollectionUtils.isEmpty(batchQueryDTO.getConditions())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【conditions】条件集合不能为空"));
        }

        Map<String, Tuple2<String, List<ConditionOP>>> fieldOperatorMap = DETAIL_QUERY_FIELDS_MAP.get();
        for (WhereCondition condition : batchQueryDTO.getConditions()) {
            if (!fieldOperatorMap.containsKey(condition.getField())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0032_NEW, condition.getField()));
            }
            ConditionOP conditionOP = condition.getConditionOP();
            Tuple2<String, List<ConditionOP>> fieldInfo = fieldOperatorMap.get(condition.getField());
            if (!fieldInfo._2.contains(conditionOP)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0031, condition.getField()));
            }
            // An eq with a blank value fails with the field's label. Neither detail field is in
            // CONVERT_QUERY_FIELDS, so an empty invoiceCode names its label rather than a
            // downstream name.
            if (ConditionOP.eq == conditionOP && StringUtils.isBlank(condition.getValue())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s不能为空", condition.getField(), fieldInfo._1)));
            }
        }

        // The empty map keeps sort names as given; dealWithConditions repeats the whitelist
        // checks, which have already passed above.
        Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceQueryByConditionRequest> toRequestResult = toSellerInvoiceQueryByConditionRequest(batchQueryDTO, DETAIL_QUERY_FIELDS_MAP.get(), Maps.newHashMap(), 2000, true);
        if (toRequestResult.isLeft()) {
            return Either.left(toRequestResult.getLeft());
        }

        SellerInvoiceQueryByConditionRequest request = toRequestResult.get();
        SellerInvoiceItemQueryResponse response = invoiceClient.queryInvoiceItem(request);
        if (!Response.OK.equals(response.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0040, response.getMessage()));
        }

        InvoiceItemPageQueryResult pageResult = response.getResult();
        DataListResult<InvoiceItemDto> result = new DataListResult<>();
        // No tax invoice source is passed for list items, unlike querySingleInvoice, which passes
        // the invoice's own source.
        result.setData(sellerInvoiceV2Converter.convertInvoiceItemList(pageResult.getList(), null));
        result.setPageNo(request.getPageNo());
        result.setPageSize(request.getPageSize());
        result.setTotal(pageResult.getTotal().intValue());
        return Either.right(result);
    }

    /**
     * Builds the downstream query shared by queryInvoice and queryInvoiceItem: paging, fixed
     * status and seller role, auth flag, sorts, then conditions. A null page becomes page 1 with
     * the default size, a page number of 0 or less becomes 1, and a size of 0 or less becomes the
     * default. For example, with default 30, page (0, 0) becomes (1, 30), while (2, 1500) is
     * rejected because sizes above 1000 fail. Conditions are checked last, so paging errors are
     * reported first.
     */
    private Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceQueryByConditionRequest> toSellerInvoiceQueryByConditionRequest(BatchQueryDTO batchQueryDTO, final Map<String, Tuple2<String, List<ConditionOP>>> queryFieldMap, final Map<String, String> convertFieldMap, int defaultPageSize, boolean queryWithAuth) {
        Page page = batchQueryDTO.getPage();
        List<WhereCondition> conditions = batchQueryDTO.getConditions();
        List<Sort> sorts = batchQueryDTO.getSorts();

        SellerInvoiceQueryByConditionRequest request = new SellerInvoiceQueryByConditionRequest();
        // 分页校验
        if (Objects.isNull(page)) {
            page = new Page(1, defaultPageSize);
        }
        request.setQueryWithAuth(false);
        request.setCompletionFields(false);
        request.setPageNo(page.getPageNo() <= 0 ? 1 : page.getPageNo());
        request.setPageSize(page.getPageSize() <= 0 ? defaultPageSize : page.getPageSize());
        if (request.getPageSize() > 1000) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, "单次最大查询数量为1000"));
        }
        request.setStatus(3);
        request.setUserRole(Integer.parseInt(UserRole.SELLER.value()));
        // The caller's flag decides: queryInvoice sends false and queryInvoiceItem sends true.
        request.setQueryWithAuth(queryWithAuth);

        // 排序构建
        if (CollectionUtils.isNotEmpty(sorts)) {
            // Sorts with a blank field or a blank direction are dropped; the rest keep their order
            // and are renamed through convertFieldMap.
            List<com.calnelor.seller.invoice.client.model.Sort> sortList = sorts.stream().filter(r -> StringUtils.isNoneBlank(r.getField(), r.getValue())).map(sort -> {
                com.calnelor.seller.invoice.client.model.Sort msSort = new com.calnelor.seller.invoice.client.model.Sort();
                msSort.setPropertyName(convertFieldMap.getOrDefault(sort.getField(), sort.getField()));
                // asc in any letter case maps to 0; desc or any other text maps to 1.
                msSort.setOrder("asc".equalsIgnoreCase(sort.getValue()) ? 0 : 1);
                return msSort;
            }).collect(Collectors.toList());
            request.setSortList(sortList);
        }

        // 查询条件处理
        Either<Tuple2<ErrorCodeEnum, String>, List<RequestField>> eitherResult = dealWithConditions(conditions, queryFieldMap);
        if (eitherResult.isLeft()) {
            return Either.left(eitherResult.getLeft());
        }
        // All conditions go into one group.
        request.setGroups(Lists.<List<RequestField>>newArrayList(eitherResult.get()));
        return Either.right(request);
    }

    /**
     * Locks or unlocks the listed invoices as one batch. LOCK selects SALEIV1021 and any other
     * flag selects SALEIV1022, for both the lookup and the downstream call, and any flag other
     * than LOCK takes the unlock branch. On success the result lists the caller's invoices exactly
     * as sent. There is no per-invoice outcome, since a downstream failure fails the whole call.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> updateLockFlag(UpdateInvoiceLockFlagRequest request, InvoiceLockFlag lockFlag) {
        List<ShortInvoice> invoices = request.getInvoices();
        ErrorCodeEnum errorCodeEnum = InvoiceLockFlag.LOCK == lockFlag ? ErrorCodeEnum.SALEIV1021 : ErrorCodeEnum.SALEIV1022;
        Either<Tuple2<ErrorCodeEnum, String>, List<QuerySellerInvoice>> eitherResult = checkInvoiceNoCode(invoices, errorCodeEnum);
        if (eitherResult.isLeft()) {
            return Either.left(eitherResult.getLeft());
        }
        // Ids come from the resolved invoices, which checkInvoiceNoCode guarantees match the
        // request in count.
        List<Long> invoiceIdList = eitherResult.get().stream().map(r -> r.getInvoice().getId()).collect(Collectors.toList());

        UpdateInvoiceResult result = new UpdateInvoiceResult();
        if (InvoiceLockFlag.LOCK == lockFlag) {
            LockInvoiceRequest lockRequest = new LockInvoiceRequest();
            lockRequest.setIsAllSelected(false);
            lockRequest.setIncludes(invoiceIdList);
            Response lockResponse = invoiceClient.lockInvoice(lockRequest);
            if (!Response.OK.equals(lockResponse.getCode())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1021, lockResponse.getMessage()));
            }
            result.setSuccessResult(invoices);
        } else {
            UnlockInvoiceRequest unlockRequest = new UnlockInvoiceRequest();
            unlockRequest.setIsAllSelected(false);
            unlockRequest.setIncludes(invoiceIdList);
            Response unLockResponse = invoiceClient.unlockInvoice(unlockRequest);
            if (!Response.OK.equals(unLockResponse.getCode())) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1022, unLockResponse.getMessage()));
            }
            result.setSuccessResult(invoices);
        }
        return Either.right(result);
    }


    /**
     * Resolves short invoices to full invoices without items. The helper's parameter check runs
     * first, and its error, if any, is returned as is; downstream failures use the caller's error
     * code. The number of invoices found must equal the number requested. For example, 5 requested
     * and 3 found reports 2 unmatched, and any difference in either direction fails.
     */
    private Either<Tuple2<ErrorCodeEnum, String>, List<QuerySellerInvoice>> checkInvoiceNoCode(List<ShortInvoice> invoices, ErrorCodeEnum errorCodeEnum) {
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = sellerInvoiceCheckHelper.checkInvoiceNoCodeParam(invoices);
        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }

        QueryInvoicesByNoAndCodeRequest queryInvoiceRequest = new QueryInvoicesByNoAndCodeRequest();
        // The converter turns each short invoice into a unique-key entry for the sales client.
        queryInvoiceRequest.setInvoiceUnqiueInfo(sellerInvoiceV2Converter.convertShortToUniqueInfo(invoices));
        queryInvoiceRequest.setQueryItem(false);
        QueryInvoicesByIdsResponse queryInvoicesResponse = invoiceSalesClient.queryInvoicesByICodeAndNo(queryInvoiceRequest);
        if (!Response.OK.equals(queryInvoicesResponse.getCode())) {
            return Either.left(Tuple.of(errorCodeEnum, queryInvoicesResponse.getMessage()));
        }
        if (Objects.isNull(queryInvoicesResponse.getResult()) || CollectionUtils.isEmpty(queryInvoicesResponse.getResult().getInvoices())) {
            return Either.left(Tuple.of(errorCodeEnum, "发票信息不存在"));
        }
        int leftSize = invoices.size() - queryInvoicesResponse.getResult().getInvoices().size();
        if (leftSize != 0) {
            return Either.left(Tuple.of(errorCodeEnum, String.format("存在%s条根据发票号码代码无法查询到发票的数据", leftSize)));
        }

        return Either.right(queryInvoicesResponse.getResult().getInvoices());
    }

    /**
     * Emails electronic invoices to up to five addresses; emails must not be null. Checks run in
     * this order: every address format, the address count, invoice lookup, the invoice count, the
     * shared seller and buyer, and the invoice type, and the first failure wins. For example, six
     * addresses with one malformed report the format error, not the count. On success the result
     * lists the addresses as given.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, InvoiceSendEmailResult> sendEmail(InvoiceSendEmailRequest request) {
        List<ShortInvoice> invoices = request.getInvoices();
        List<String> emails = request.getEmails();

        // Only the first malformed address is named in the message.
        Optional<String> emailValidateError = emails.stream().filter(r -> !CommonUtil.validateEmail(r)).findFirst();
        if (emailValidateError.isPresent()) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, emailValidateError.get() + "邮箱格式不合法"));
        }

        ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.SALEIV1041;
        if (emails.size() > 5) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1041, "单次发送最大支持5个邮箱"));
        }

        Either<Tuple2<ErrorCodeEnum, String>, List<QuerySellerInvoice>> eitherResult = checkInvoiceNoCode(invoices, errorCodeEnum);
        if (eitherResult.isLeft()) {
            return Either.left(eitherResult.getLeft());
        }
        List<QuerySellerInvoice> sellerInvoiceList = eitherResult.get();
        // The invoice cap is checked on the resolved list, after the downstream lookup has already
        // run.
        if (sellerInvoiceList.size() > 5) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1041, "单次发送最大支持5张发票"));
        }

        // 销方购方相同
        long sellerPurchaserCount = sellerInvoiceList.stream().map(r -> Tuple.of(r.getInvoice().getSellerName(), r.getInvoice().getPurchaserName())).distinct().count();
        if (sellerPurchaserCount > 1) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1041, "一起发送的发票必须有相同的销方和购方"));
        }

        // Allowed types are ELECTRONIC, SPECIAL_ELECTRONIC and the literal codes qc and qs. A null
        // type matches none of them and is rejected as paper.
        if (sellerInvoiceList.stream().anyMatch(r -> !StringUtils.equalsAny(r.getInvoice().getInvoiceType(), InvoiceType.ELECTRONIC.value(), InvoiceType.SPECIAL_ELECTRONIC.value(), "qc", "qs"))) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1041, "存在纸票数据，纸票不能发送邮件"));
        }

        List<Long> invoiceIdList = sellerInvoiceList.stream().map(r -> r.getInvoice().getId()).collect(Collectors.toList());
        SendEinvoiceEmailRequest msRequest = new SendEinvoiceEmailRequest();
        msRequest.setEmailList(emails);
        msRequest.setIncludes(invoiceIdList);
        msRequest.setIsAllSelected(false);

        BaseAsyncResponse response = invoiceClient.sendEinvoiceEmail(msRequest);
        if (Response.OK.equals(response.getCode())) {
            InvoiceSendEmailResult result = new InvoiceSendEmailResult();
            result.setSuccessResult(emails);
            return Either.right(result);
        }
        // A failed send uses SALEIV1041 with the downstream message.
        return Either.left(Tuple.of(errorCodeEnum, response.getMessage()));
    }

    /**
     * Applies for a refund of the listed invoices. The invoices are resolved first, so an
     * over-long reason or user name is found only after the downstream lookup. Each resolved
     * invoice is converted to a downstream query entry, and the reason and user name go on the
     * batch. Success echoes the caller's invoices, and a lookup or refund failure uses SALEIV1023.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> invoiceRefund(UpdateInvoiceRefundRequest request) {
        List<ShortInvoice> invoices = request.getInvoices();
        Either<Tuple2<ErrorCodeEnum, String>, List<QuerySellerInvoice>> eitherResult = checkInvoiceNoCode(invoices, ErrorCodeEnum.SALEIV1023);
        if (eitherResult.isLeft()) {
            return Either.left(eitherResult.getLeft());
        }

        Either<Tuple2<ErrorCodeEnum, String>, String> requestCheckResult = checkInvoiceRefundParam(request);
        if (requestCheckResult.isLeft()) {
            return Either.left(requestCheckResult.getLeft());
        }

        MsApplyRefundByInvoiceNoRequest msRequest = new MsApplyRefundByInvoiceNoRequest();
        msRequest.setList(eitherResult.get().stream().map(r -> sellerInvoiceV2Converter.convertToMsQueryInvoiceRequest(r.getInvoice())).collect(Collectors.toList()));
        msRequest.setReason(request.getReason());
        msRequest.setUserName(request.getUserName());

        Response msResponse = invoiceClient.invoiceApplyRefundByInvoiceNo(msRequest);

        UpdateInvoiceResult result = new UpdateInvoiceResult();
        if (Response.OK.equals(msResponse.getCode())) {
            result.setSuccessResult(invoices);
            return Either.right(result);
        }
        return Either.left(Tuple.of(ErrorCodeEnum.SALEIV1023, msResponse.getMessage()));
    }

    /**
     * Fetches one invoice with its items, either by number and code or by all-electric number.
     * Without an all-electric number, invoiceNo is required and must be parsable, and invoiceCode
     * is required unless invoiceNo is 20 characters long: a 20-character number alone passes,
     * while an 8-character one needs a code. With an all-electric number, that number must be
     * parsable, and the other two are optional but must be parsable when given.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceDto> querySingleInvoice(String invoiceNo, String invoiceCode, String allElectricInvoiceNo) {
        if (StringUtils.isBlank(allElectricInvoiceNo)) {
            if (StringUtils.isBlank(invoiceNo)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "发票号码不能为空"));
            }
            if (!NumberUtils.isParsable(invoiceNo)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, "发票号码必须为纯数字"));
            }
            if (invoiceNo.length() != 20 && StringUtils.isBlank(invoiceCode)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "发票代码不能为空"));
            }
            if (StringUtils.isNotBlank(invoiceCode) && !NumberUtils.isParsable(invoiceCode)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, "发票代码必须为纯数字"));
            }
        } else {
            if (StringUtils.isNotBlank(invoiceNo) && !NumberUtils.isParsable(invoiceNo)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, "发票号码必须为纯数字"));
            }
            if (StringUtils.isNotBlank(invoiceCode) && !NumberUtils.isParsable(invoiceCode)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, "发票代码必须为纯数字"));
            }
            if (!NumberUtils.isParsable(allElectricInvoiceNo)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM1005, "数电发票号码必须为纯数字"));
            }
        }

        // All three keys are sent as given, blank ones included, in a single-entry unique-key
        // list.
        InvoiceUnqiueInfo invoiceUnqiueInfo = new InvoiceUnqiueInfo();
        invoiceUnqiueInfo.setInvoiceNo(invoiceNo);
        invoiceUnqiueInfo.setInvoiceCode(invoiceCode);
        invoiceUnqiueInfo.setAllElectricInvoiceNo(allElectricInvoiceNo);

        QueryInvoicesByNoAndCodeRequest request = new QueryInvoicesByNoAndCodeRequest();
        request.setInvoiceUnqiueInfo(Lists.newArrayList(invoiceUnqiueInfo));
        // Items are requested so the detail list below can be filled.
        request.setQueryItem(true);
        QueryInvoicesByIdsResponse response = invoiceSalesClient.queryInvoicesByICodeAndNo(request);
        // A failed call, a null result or no invoice all give SALEIV0040 with the downstream
        // message.
        if (!Response.OK.equals(response.getCode()) || Objects.isNull(response.getResult()) || CollectionUtils.isEmpty(response.getResult().getInvoices())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0040, response.getMessage()));
        }

        // 明细处理
        QuerySellerInvoice querySellerInvoice = response.getResult().getInvoices().get(0);
        // Only the first returned invoice is used, and its items are converted with that invoice's
        // tax invoice source.
        List<InvoiceItemDto> invoiceItemDtoList = sellerInvoiceV2Converter.convertInvoiceItemList(querySellerInvoice.getItems(), querySellerInvoice.getInvoice().getTaxInvoiceSource());
        // 发票信息
        SellerInvoiceDto sellerInvoiceDto = sellerInvoiceV2Converter.convertDto(querySellerInvoice.getInvoice());
        // 特殊加行处理
        List<Map<String, String>> specialContents = Lists.newArrayList();
        // Each special addition map is copied with every value turned into a string, keeping its
        // keys, in the invoice's order.
        querySellerInvoice.getInvoice().getSpecialAdditions().forEach(specialAdditionMap -> {
            Map<String, String> map = Maps.newHashMap();
            // String.valueOf(Object) turns a null value into the text "null".
            specialAdditionMap.forEach((key, value) -> map.put(key, String.valueOf(value)));
            specialContents.add(map);
        });
        sellerInvoiceDto.setSpecialAdditions(specialContents);
        sellerInvoiceDto.setDetails(invoiceItemDtoList);
        return Either.right(sellerInvoiceDto);
    }

    /**
     * Validates and forwards up to 100 pre-invoice updates, gathering failure causes in a map
     * keyed by preInvoiceId. A request with a blank or non-numeric id gets one id cause, and any
     * other id gets the length checks from checkParams. Requests whose id has no cause are
     * converted and sent in one batch, and downstream causes are merged into the same map. The
     * reply counts successes from the downstream result and failures as the number of ids in the
     * map.
     */
    @Override
    public PreInvoiceUpdatesResponse updatePreInvoices(UpdatePreInvoiceRequest fields) {
        List<UpdatePreInvoicesRequest> requests = fields.getFields();
        // The limit is checked before any id, so 101 requests fail as a whole even if all are
        // valid, with no per-id result.
        if(requests.size() > 100){
            PreInvoiceUpdatesResponse response = new PreInvoiceUpdatesResponse();
            response.setCode(ErrorCodeEnum.SYSTEM0006_NEW.getValue());
            response.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "批量操作超过100条上限"));
            return response;
        }
        Map<String,List<String>> failCauseList = new HashMap<>(requests.size());
        PreInvoiceUpdatesResponse response = new PreInvoiceUpdatesResponse();
        for (UpdatePreInvoicesRequest request :requests){
            // For example, id abc fails isParsable and records the id cause. The next block then
            // finds that cause and skips checkParams, so abc reports only the id problem.
            if(StringUtils.isBlank(request.getPreInvoiceId()) || !NumberUtils.isParsable(request.getPreInvoiceId())){
                List<String> list = failCauseList.get(request.getPreInvoiceId());
                if(CollectionUtils.isEmpty(list)){
                    list = Lists.newArrayList(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW,"preInvoiceId"));
                }
                failCauseList.put(request.getPreInvoiceId(),list);
            }
            // For a parsable id with no cause yet, checkParams collects length causes into a fresh
            // list, and the id is stored only if that list is non-empty. A repeated id that
            // already has causes keeps them and is not checked again.
            if(StringUtils.isNotBlank(request.getPreInvoiceId())){
                List<String> list = failCauseList.get(request.getPreInvoiceId());
                if(CollectionUtils.isEmpty(list)){
                    list =  checkParams(request,Lists.newArrayList());
                }
                if(!CollectionUtils.isEmpty(list)){
                    failCauseList.put(request.getPreInvoiceId(),list);
                }
            }
        }

        // Only ids with no recorded cause are sent. Because causes are keyed by id, every request
        // sharing a failed id is held back together.
        List<com.calnelor.seller.invoice.client.model.UpdatePreInvoicesRequest> to = requests.stream()
                .filter(r -> StringUtils.isNotBlank(r.getPreInvoiceId()) && !failCauseList.containsKey(r.getPreInvoiceId()))
                .map(sellerInvoiceV2Converter::convert).collect(Collectors.toList());

        PreInvoiceUpdatesResponse responseFeign = new PreInvoiceUpdatesResponse();
        if(!CollectionUtils.isEmpty(to)){
            responseFeign = preInvoiceOperationApi.updateProInvoicesById(to);
            // When the downstream call returns no result, only its code and message are returned.
            if (responseFeign.getResult() == null) {
                response.setCode(responseFeign.getCode());
                response.setMessage(responseFeign.getMessage());
                return response;
            }
            // Downstream causes are merged by id. A new id takes the downstream list, while an id
            // already holding local causes gets both, with duplicates removed by distinct.
            Map<String,List<String>> failCauseListFeign = responseFeign.getResult().getFailResult();
            if( null != failCauseListFeign){
                for (Map.Entry<String, List<String>> entry : failCauseListFeign.entrySet()) {
                    List<String> list = failCauseList.get(entry.getKey());
                    if(CollectionUtils.isEmpty(list)){
                        failCauseList.put(entry.getKey(),entry.getValue());
                    }else {
                        list.addAll(entry.getValue());
                        failCauseList.put(entry.getKey(),list.stream().distinct().collect(Collectors.toList()));
                    }
                }
            }

            // Any recorded cause makes the code SYSTEM0007, formatted with the downstream success
            // count (0 when absent) and the number of failing ids. For example, 10 requests with 2
            // failing locally and 1 failing downstream report 3 failures and the downstream
            // success count.
            if(failCauseList.size()> 0){
                response.setCode(ErrorCodeEnum.SYSTEM0007.getValue());
                response.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM0007.getDescription(),
                        CollectionUtils.isEmpty(responseFeign.getResult().getSuccessResult()) ? 0 :responseFeign.getResult().getSuccessResult().size(), failCauseList.size()));
                response.setResult(new PreInvoiceUpdateResult(responseFeign.getResult().getSuccessResult(),failCauseList));
            }else {
                // With no causes, the downstream code is kept along with the success list.
                response.setCode(responseFeign.getCode());
                response.setMessage("更新成功");
                response.setResult(new PreInvoiceUpdateResult(responseFeign.getResult().getSuccessResult(),failCauseList));
            }
        }else {
            // When nothing passes the local checks, no downstream call is made, and the reply
            // reports 0 successes against the total request count.
            response.setCode(ErrorCodeEnum.SYSTEM0007.getValue());
            response.setMessage(AssertUtil.formatMsg(ErrorCodeEnum.SYSTEM0007.getDescription(), 0, requests.size()));
            response.setResult(new PreInvoiceUpdateResult(Lists.newArrayList(),failCauseList));
        }
        return response;
    }

    /**
     * Checks refund text lengths after the invoice lookup; null or empty values pass. Success is a
     * right holding null, which the caller does not read.
     */
    private Either<Tuple2<ErrorCodeEnum, String>, String> checkInvoiceRefundParam(UpdateInvoiceRefundRequest request) {
        // reason <= 200
        if (StringUtils.isNotEmpty(request.getReason()) && request.getReason().length() > 200) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【reason】退票原因长度不能超过200"));
        }
        // userName <= 20
        if (StringUtils.isNotEmpty(request.getUserName()) && request.getUserName().length() > 20) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【userName】操作人长度不能超过20"));
        }
        return Either.right(null);
    }

    /**
     * Appends one cause per over-long field to causeList and returns that same list, so an empty
     * list means the request passed. Blank optional fields are skipped. preInvoiceId is read
     * without a blank check, and updatePreInvoices calls this only for non-blank ids.
     * originalDateIssued is checked only for length, so any value longer than 8 characters is
     * reported as a bad format.
     */
    private List<String> checkParams(UpdatePreInvoicesRequest request, List<String> causeList) {
        if (request.getPreInvoiceId().length() > 64) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "预制发票 id长度不能超过64位!"));
        }
        if (StringUtils.isNotBlank(request.getOriginalAllElectricInvoiceNo()) && request.getOriginalAllElectricInvoiceNo().length() > 20) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "原始数电发票号码长度不能超过20!"));
        }
        if (StringUtils.isNotBlank(request.getOriginalInvoiceNo()) && request.getOriginalInvoiceNo().length() > 12) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "原始发票号码长度不能超过12!"));
        }
        if (StringUtils.isNotBlank(request.getOriginalInvoiceCode()) && request.getOriginalInvoiceCode().length() > 12) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "原始发票代码长度不能超过12!"));
        }
        if (StringUtils.isNotBlank(request.getOriginalInvoiceType()) && request.getOriginalInvoiceType().length() > 2) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "原发票类型长度不能超过2!"));
        }
        if (StringUtils.isNotBlank(request.getOriginalDateIssued()) && request.getOriginalDateIssued().length() > 8) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "原蓝票开票日期格式有误!"));
        }
        if (StringUtils.isNotBlank(request.getRedLetterNumber()) && request.getRedLetterNumber().length() > 20) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "红字信息编号长度不能超过20!"));
        }
        if (StringUtils.isNotBlank(request.getRemark()) && request.getRemark().length() > 230) {
            causeList.add(AssertUtil.convertString(ErrorCodeEnum.SYSTEM0006_NEW, "备注长度不能超过230!"));
        }
        return causeList;
    }

    /**
     * Forwards an operation result request to the invoice client unchanged and returns its reply.
     * The request is logged twice at info level, once through toString and once as JSON.
     */
    @Override
    public Response operationResult(MsOperationResultRequest msOperationResultRequest) {
        log.info("operationResult params = {}", msOperationResultRequest);
        log.info("operationResult params = {}", JsonUtils.toJson(msOperationResultRequest));

        return invoiceClient.operationResult(msOperationResultRequest);
    }

    /**
     * Writes ext23, ext24 and ext25 on invoices selected by conditions. Conditions and fields must
     * be non-empty, and field keys must be among those three, with values of at most 200
     * characters. Conditions are reduced to one per field name before the per-field checks.
     * Matching invoices are then fetched as a single page of up to 1000 and updated through their
     * invoice ids and pre-invoice ids together; success is a right holding null.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> invoiceBatchUpdate(BatchUpdateDTO batchUpdateDTO) {
        List<WhereCondition> conditions = batchUpdateDTO.getConditions();
        if (CollectionUtils.isEmpty(conditions)) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【conditions】条件集合不能为空"));
        }

        if(MapUtils.isEmpty(batchUpdateDTO.getFields())){
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【fields】字段集合不能为空"));
        }

        for (Map.Entry<String, String> entry : batchUpdateDTO.getFields().entrySet()) {
            // Any other key rejects the whole call; a null or empty value is allowed.
            if(!Lists.newArrayList("ext23","ext24", "ext25").contains(entry.getKey())){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【fields】字段集合只能包含ext23、ext24、ext25"));
            }
            if(StringUtils.isNotEmpty(entry.getValue()) && entry.getValue().length() > 200){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【fields】字段值长度不能超过200"));
            }
        }

        SellerInvoiceQueryByConditionRequest request = new SellerInvoiceQueryByConditionRequest();
        List<RequestField> requestFieldList = Lists.newArrayList();
        // Duplicate field names keep the first condition, so two bizOrderNo conditions act as one.
        Map<String,WhereCondition> conditionMap = conditions.stream().collect(Collectors.toMap(WhereCondition::getField,v -> v, (v1, v2) -> v1));
        // invoiceCode needs invoiceNo alongside it; this is checked once, before the loop.
        if(conditionMap.get("invoiceCode") != null){
            if(conditionMap.get("invoiceNo") == null){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceCode】发票代码不为空时，【invoiceNo】发票号码不能为空"));
            }
        }

        // Collectors.toMap gives no ordering guarantee, so when several conditions are invalid,
        // the one reported can vary.
        for (Map.Entry<String, WhereCondition> entry : conditionMap.entrySet()) {
            String fieldName = entry.getKey();
            WhereCondition condition = entry.getValue();

            if(StringUtils.isBlank(fieldName)){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【field】字段不能为空"));
            }

            Map<String, Tuple2<String, List<ConditionOP>>> queryFieldMap = MAIN_UPDATE_QUERY_FIELDS_MAP.get();
            if (!queryFieldMap.containsKey(fieldName)) {
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, fieldName));
            }
            Tuple2<String, List<ConditionOP>> fieldInfo = queryFieldMap.get(fieldName);
            if(!(fieldInfo._2.contains(condition.getConditionOP()))){
                return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, fieldName));
            }
            // An in list of bizOrderNo may hold at most 1000 numbers.
            if(fieldName.equals("bizOrderNo") && CollectionUtils.isNotEmpty(condition.getValues()) && condition.getValues().size() > 1000){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【bizOrderNo】单号数量不能超过1000"));
            }
            if(fieldName.equals("invoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && condition.getValue().length() > 20){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceNo】发票号码长度不能超过20"));
            }
            if(fieldName.equals("invoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && !NumberUtils.isParsable(condition.getValue())){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceNo】发票号码必须为纯数字"));
            }
            // An invoiceNo shorter than 20 characters requires invoiceCode, so an 8-character
            // number alone fails while a 20-character one passes.
            if(fieldName.equals("invoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && condition.getValue().length() < 20){
                if(conditionMap.get("invoiceCode") == null){
                    return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceNo】发票号码为税控号码时，【invoiceCode】发票代码不能为空"));
                }
            }
            // allElectricInvoiceNo must be exactly 20 characters and parsable, and must not be
            // combined with invoiceCode.
            if(fieldName.equals("allElectricInvoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && condition.getValue().length() != 20){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【allElectricInvoiceNo】发票代码长度必须为20"));
            }
            if(fieldName.equals("allElectricInvoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && !NumberUtils.isParsable(condition.getValue())){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【allElectricInvoiceNo】发票代码必须为纯数字"));
            }
            if(fieldName.equals("allElectricInvoiceNo") && StringUtils.isNotEmpty(condition.getValue()) && conditionMap.get("invoiceCode") != null){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【allElectricInvoiceNo】发票代码不为空时，【invoiceCode】发票代码必须为空"));
            }
            if(fieldName.equals("allElectricInvoiceNo") && CollectionUtils.isNotEmpty(condition.getValues()) && condition.getValues().size() > 1000){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【allElectricInvoiceNo】发票号码数量不能超过1000"));
            }
            if(fieldName.equals("invoiceCode") && StringUtils.isNotEmpty(condition.getValue()) && condition.getValue().length() > 12){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceCode】发票代码长度不能超过12"));
            }
            if(fieldName.equals("invoiceCode") && StringUtils.isNotEmpty(condition.getValue()) && !NumberUtils.isParsable(condition.getValue())){
                return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, "【invoiceCode】发票代码必须为纯数字"));
            }

            RequestField requestField = new RequestField();
            Map<String, String> convertMap = CONVERT_QUERY_FIELDS.get();
            // Only eq and in build a field. eq needs a non-blank value and in a non-empty list,
            // with the same message format as dealWithConditions.
            switch (condition.getConditionOP()) {
                case eq:
                    if (StringUtils.isBlank(condition.getValue())) {
                        return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s不能为空", fieldName, convertMap.getOrDefault(fieldName, fieldInfo._1))));
                    }
                    requestField.setFieldQueryType("eq");
                    requestField.setValue(Lists.newArrayList(condition.getValue()));
                    break;
                case in:
                    if (CollectionUtils.isEmpty(condition.getValues())) {
                        return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0006_NEW, String.format("【%s】%s不能为空", fieldName, convertMap.getOrDefault(fieldName, fieldInfo._1))));
                    }
                    requestField.setFieldQueryType("checkbox");
                    requestField.setValue(condition.getValues());
                    break;
                default:
                    return Either.left(Tuple.of(ErrorCodeEnum.SALEIV0041, fieldName));
            }
            // Of these fields only bizOrderNo is in CONVERT_QUERY_FIELDS, so it is sent as
            // salesbillNoBatch and the rest keep their names.
            requestField.setFieldName(convertMap.getOrDefault(fieldName, fieldName));
            requestFieldList.add(requestField);
        }

        request.setQueryWithAuth(false);
        request.setCompletionFields(false);
        request.setPageNo(1);
        // One page of 1000 bounds how many invoices a single call can update; matches beyond that
        // page are not fetched.
        request.setPageSize(1000);
        request.setStatus(3);
        request.setUserRole(Integer.parseInt(UserRole.SELLER.value()));
        request.setGroups(Lists.<List<RequestField>>newArrayList(requestFieldList));

        SellerInvoiceQueryResponse response = invoiceClient.queryInvoice(request);
        if (!Response.OK.equals(response.getCode()) || Objects.isNull(response.getResult()) || CollectionUtils.isEmpty(response.getResult().getList())) {
            // Any query failure, or no match, gives SIV3004 with the downstream message.
            return Either.left(Tuple.of(ErrorCodeEnum.SIV3004, response.getMessage()));
        }

        // Pre-invoice ids and invoice ids are read from the same list, so they stay in the same
        // order.
        List<Long> preIds = response.getResult().getList().stream().map(SellerInvoiceInfo::getPreInvoiceId).collect(Collectors.toList());
        List<Long> invoiceIds = response.getResult().getList().stream().map(SellerInvoiceInfo::getId).collect(Collectors.toList());
        BatchUpdateRequest batchUpdateRequest = new BatchUpdateRequest();
        batchUpdateRequest.setFields(batchUpdateDTO.getFields());
        batchUpdateRequest.setInvoiceIdList(invoiceIds);
        batchUpdateRequest.setPreInvoiceIdList(preIds);
        // An update failure is reported as SYSTEM0007 with the downstream message.
        Response updateResponse = updateInvoiceClient.updateInvoiceBatch(batchUpdateRequest);
        if (!Response.OK.equals(updateResponse.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SYSTEM0007, updateResponse.getMessage()));
        }

        return Either.right(null);
    }

}
