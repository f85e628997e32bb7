/*
 * Implements the open-API red-letter confirmation operations: applying, pre-checking, operating
 * on, querying, updating and syncing confirmations. Most methods validate the caller's request,
 * translate it into a downstream model and post it through RestTemplateTools to a red-letter
 * confirmation endpoint, then map the downstream code and message back to an ErrorCodeEnum or task
 * reply. apply and preCheck share one path: resolve each entry's original invoice, key the
 * invoices by all-electric number or "no_code", build an add request per entry in a parallel
 * stream, and gather failures per customer serial number. For the AR account type, apply and
 * operate also pick an issuer through queryIssuer, which splits issuer records into ns and dppt
 * lists and filters them by login and real-name-auth state. The caller's tenant comes from the
 * user session in contextHolder, which apply, preCheck and syncConfirmation read.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.openapi.domain.entity.common.OpenApiResponseV2;
import com.calnelor.openapi.domain.entity.common.Page;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.redletter.enums.ConditionOP;
import com.calnelor.phoenix.redletter.enums.RedConfirmationIdentity;
import com.calnelor.phoenix.redletter.enums.RedConfirmationPageStatus;
import com.calnelor.phoenix.redletter.enums.RedConfirmationReceiveStatus;
import com.calnelor.phoenix.redletter.models.AsyncTaskResult;
import com.calnelor.phoenix.redletter.models.PageDataList;
import com.calnelor.phoenix.redletter.models.RedConfirmationAddRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.phoenix.redletter.models.RedConfirmationDetailAddData;
import com.calnelor.phoenix.redletter.models.RedConfirmationOperationPreCheckResult;
import com.calnelor.phoenix.redletter.models.RedConfirmationOperationRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationQueryByListRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationQueryRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationResponse;
import com.calnelor.phoenix.redletter.models.RedConfirmationSyncRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationUpdateRequest;
import com.calnelor.phoenix.redletter.models.RedConfirmationVehicleAddData;
import com.calnelor.phoenix.redletter.models.WhereCondition;
import com.calnelor.phoenix.seller.openapi.cahe.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.seller.openapi.client.ConfigTerminalClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSalesClient;
import com.calnelor.phoenix.seller.openapi.client.TaxCodeNationalClient;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;
import com.calnelor.phoenix.seller.openapi.converter.v2.RedConfirmationConverter;
import com.calnelor.phoenix.seller.openapi.converter.v2.RedLetterConverter;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.phoenix.seller.openapi.enums.RedConfirmationOpType;
import com.calnelor.phoenix.seller.openapi.enums.SpecialInvoiceFlagEnum;
import com.calnelor.phoenix.seller.openapi.enums.ValueEnum;
import com.calnelor.phoenix.seller.openapi.helpers.RedConfirmationCheckHelper;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedConfirmationRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.models.RedConfirmationDataVO;
import com.calnelor.phoenix.seller.openapi.models.v2.BuyerBatchQueryDto;
import com.calnelor.phoenix.seller.openapi.models.v2.BuyerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyData;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOpenUpdateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOperateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOriginInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.TaskReply;
import com.calnelor.phoenix.seller.openapi.proxy.RestTemplateTools;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.phoenix.seller.openapi.service.v2.RedConfirmationService;
import com.calnelor.phoenix.seller.openapi.utils.CommonUtil;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.config.client.constant.AllElectricIssuerIssueTypeEnum;
import com.calnelor.seller.config.client.model.AllElectricIssuerInfoRecord;
import com.calnelor.seller.config.client.model.AllElectricIssuerNoFilterRequest;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.PriceMethod;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service whose collaborators all arrive through the constructor at the end of the
 * class and are held in final fields. The class keeps no mutable state between calls; every
 * collection it writes is created inside a single method call.
 */
@Service
public class RedConfirmationServiceImpl implements RedConfirmationService {

    private static final Logger log = LoggerFactory.getLogger(RedConfirmationServiceImpl.class);

    /**
     * Sends every downstream call in this class. All paths are relative endpoint strings, and only
     * queryBuyerInvoice passes an extra tenant code argument.
     */
    private final RestTemplateTools restTemplateTools;

    /**
     * Source of issuer records, used only by queryOnlineAndAuthedIssuers to fetch the issuers of
     * one tax number.
     */
    private final ConfigTerminalClient configTerminalClient;

    /**
     * Maps open-API request entries and invoice records into downstream add requests, vehicle data
     * and returned VOs.
     */
    private final RedConfirmationConverter redConfirmationConverter;

    /**
     * Supplies the current user's session. apply and preCheck read groupId and groupCode from it,
     * and syncConfirmation reads sysUserId and groupId.
     */
    private final ContextHolder<UserContext> contextHolder;

    /**
     * Validates request shape before any remote call. A present Optional result means stop and
     * return its code and message unchanged.
     */
    private final RedConfirmationCheckHelper redConfirmationCheckHelper;

    /**
     * Seller-side invoice lookup, used for the AR account type to resolve original invoices in one
     * batch.
     */
    private final InvoiceSalesClient invoiceSalesClient;

    /**
     * Supplies fromSystem per account type, the client id stamped on seller invoices, and the two
     * switches consulted by isCanSelectNaturalSystem.
     */
    private final OpenApiProperties openApiProperties;

    /**
     * Used only by syncConfirmation to build the downstream sync request.
     */
    private final RedLetterConverter redLetterConverter;

    /**
     * Gives the tax numbers the current user may act for; syncConfirmation rejects any tax number
     * outside that set.
     */
    private final LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    /**
     * Looks up the national tax code whose short name becomes part of a generated vehicle item
     * name.
     */
    private final TaxCodeNationalClient taxCodeNationalClient;

    /**
     * Creates one confirmation per red letter entry, then submits all created ids in a single
     * downstream apply call. The result tuple holds an error code, a message, the failures keyed
     * by customer serial number, and a task id. A null error code with a task id means full
     * success, and SALERL0013 means partial success that still carries a task id. Any error
     * returned before the apply call carries no task id.
     */
    @Override
    public Tuple4<ErrorCodeEnum, String, Map<String, List<String>>, String> apply(RedConfirmationApplyRequest request) {
        log.info("apply.request:{}", JsonUtils.toJson(request));
        // Keyed by customer serial number, each value a one-message list. It is written only in
        // the sequential forEach after the parallel stream has been collected, so a plain HashMap
        // is enough.
        Map<String, List<String>> failMap = Maps.newHashMap();
        // 入参校验
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redConfirmationCheckHelper.checkApplyParam(request, "APPLY");
        // Validation failed in "APPLY" mode: return the helper's code and message before any
        // lookup or creation happens.
        if (checkResult.isPresent()) {
            return Tuple.of(checkResult.get()._1, checkResult.get()._2, null, null);
        }

        String accountType = request.getAccountType();
        // The session is read once here and the values are captured by the lambdas below,
        // including the ones that run in the parallel stream.
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        long groupId = userSessionInfo.getGroupId();

        // 按是否使用入参原票信息分组：true取入参信息，false查询发票信息
        Map<Boolean, List<RedConfirmationApplyData>> groupByUseInputInvoiceInfo = request.getRedLetters().stream().collect(
                Collectors.groupingBy(r -> Optional.ofNullable(r.getUseOriginalInvoiceInfo()).orElse(false))
        );
        // groupingBy rejects null keys, so a null useOriginalInvoiceInfo was mapped to false
        // above. getOrDefault gives an empty list for an absent group; if every entry is true,
        // queryInvoiceInfo is empty and no invoice lookup is made.
        List<RedConfirmationApplyData> useOriginalInvoiceInfo = groupByUseInputInvoiceInfo.getOrDefault(true, Lists.newArrayList());
        List<RedConfirmationApplyData> queryInvoiceInfo = groupByUseInputInvoiceInfo.getOrDefault(false, Lists.newArrayList());

        Map<String, RedConfirmationOriginInvoiceDto> invoiceMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(useOriginalInvoiceInfo)) {
            // Every invoice built from request data is stamped with the fromSystem configured for
            // this account type.
            String fromSystem = openApiProperties.getFromSystemMap().get(accountType);
            // Request-built invoices are keyed by "invoiceNo_invoiceCode" for isSk types and by
            // the all-electric number otherwise, with nulls turned into empty strings. For
            // example, number "123" with a null code gives "123_". On a duplicate key the first
            // invoice is kept.
            invoiceMap.putAll(useOriginalInvoiceInfo
                    .stream()
                    .map(r -> {
                        RedConfirmationOriginInvoiceDto dto = redConfirmationConverter.convertRequest(r);
                        dto.setFromSystem(fromSystem);
                        return dto;
                    })
                    .collect(Collectors.toMap(
                            p ->
                                InvoiceType.isSk(p.getInvoiceType()) ? (
                                        Optional.ofNullable(p.getInvoiceNo()).orElse("") + "_" + Optional.ofNullable(p.getInvoiceCode()).orElse(""))
                                        : Optional.ofNullable(p.getAllElectricInvoiceNo()).orElse("")
                            ,
                            r -> r,
                            (a, b) -> a
                    ))
            );
        }

        if (CollectionUtils.isNotEmpty(queryInvoiceInfo)) {
            List<RedConfirmationApplyData> redConfirmationApplyDataList = queryInvoiceInfo;
            List<RedConfirmationOriginInvoiceDto> queryInvoices;
            // AR resolves all entries in one seller-side batch. Other account types query the
            // buyer side once per entry and drop entries that return null, which include entries
            // lacking both an all-electric number and a full number/code pair.
            if (BusinessBillType.AR.value().equals(accountType)) {
                queryInvoices = querySellerInvoiceByNoAndCode(redConfirmationApplyDataList, groupId);
            } else {
                queryInvoices = redConfirmationApplyDataList.stream()
                        .map(r -> queryBuyerInvoice(r.getOriginalInvoiceNo(), r.getOriginalInvoiceCode(), r.getOriginalAllElectricInvoiceNo(),
                                groupId, userSessionInfo.getGroupCode()))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
            }
            // No invoice found at all fails the whole request with SALERL0011.
            if (CollectionUtils.isEmpty(queryInvoices)) {
                return Tuple.of(ErrorCodeEnum.SALERL0011, null, null, null);
            }
            // A single missing invoice also fails the whole request. For example, three lookup
            // entries but only two invoices found returns SALERL0011, and nothing is created.
            if (queryInvoices.size() != queryInvoiceInfo.size()) {
                return Tuple.of(ErrorCodeEnum.SALERL0011, null, null, null);
            }
            // Queried invoices are keyed by their all-electric number when it is non-blank or when
            // the type isQd, and by "no_code" otherwise. putAll runs after the request-built
            // invoices were added, so a queried invoice replaces a request-built one that has the
            // same key.
            invoiceMap.putAll(queryInvoices.stream()
                    .collect(Collectors.toMap(
                            p ->
                                    StringUtils.isNotBlank(p.getAllElectricInvoiceNo()) || InvoiceType.isQd(p.getInvoiceType()) ?
                                            Optional.ofNullable(p.getAllElectricInvoiceNo()).orElse("") :
                                            Optional.ofNullable(p.getInvoiceNo()).orElse("") + "_" + Optional.ofNullable(p.getInvoiceCode()).orElse("")
                            ,
                            r -> r,
                            (a, b) -> a
                    ))
            );
            log.info("preCheck.invoiceMap:{}", JsonUtils.toJson(invoiceMap));
        }

        // Collects the created confirmation ids in request order; it is filled only in the
        // sequential forEach.
        List<String> idList = Lists.newArrayList();

        // 在并行流中写入，需线程安全
        Set<String> invoiceTypeSet = Collections.synchronizedSet(Sets.newHashSet());

        // Receives the issuer tax number of every entry that got as far as the issuer assignment,
        // including entries that later fail the QS check or the add call. invoiceTypeSet, by
        // contrast, receives only the types of entries that were added successfully.
        Set<String> issuerTaxNoSet = Collections.synchronizedSet(Sets.newHashSet());

        // Each entry becomes Either left(serial, message) on failure or right(serial, created id)
        // on success. Every entry makes its own add call, so one failure does not stop the others.
        // The results are collected into an ordered list before forEach, so the shared
        // non-thread-safe collections are only touched sequentially.
        request.getRedLetters().parallelStream()
                .<Either<Tuple2<String, String>, Tuple2<String, String>>>map(data -> {
                    RedConfirmationOriginInvoiceDto invoiceInfo = null;
                    // The lookup key mirrors the keying above: a non-blank all-electric number is
                    // used first, else "no_code" with nulls as empty strings.
                    if (StringUtils.isNotBlank(data.getOriginalAllElectricInvoiceNo())) {
                        invoiceInfo = invoiceMap.get(data.getOriginalAllElectricInvoiceNo());
                    } else {
                        invoiceInfo = invoiceMap.get(
                                Optional.ofNullable(data.getOriginalInvoiceNo()).orElse("") + "_" + Optional.ofNullable(data.getOriginalInvoiceCode()).orElse("")
                        );
                    }
                    log.info("preCheck.invoiceInfo:{}", JsonUtils.toJson(invoiceInfo));
                    log.info("preCheck.data:{}", JsonUtils.toJson(data));

                    // The downstream add request is built from the entry's own fields together
                    // with the resolved original invoice.
                    RedConfirmationAddRequest addRequest = redConfirmationConverter.convertAddRequest(data, invoiceInfo);
                    // AR acts as seller. A scrapped-product-acquisition original invoice puts the
                    // tenant in the buyer group, any other invoice puts it in the seller group.
                    // Other account types act as buyer and always fill the buyer group.
                    if (BusinessBillType.AR.value().equals(accountType)) {
                        // B->S
                        addRequest.setIdentity(RedConfirmationIdentity.SELLER.getValue());
                        if (SpecialInvoiceFlagEnum.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(String.valueOf(invoiceInfo.getSpecialInvoiceFlag()))) {
                            addRequest.setBuyerGroupId(groupId);
                        } else {
                            addRequest.setSellerGroupId(groupId);
                        }

                    } else {
                        // S->B
                        addRequest.setIdentity(RedConfirmationIdentity.BUYER.getValue());
                        addRequest.setBuyerGroupId(groupId);
                    }

                    // The issuer is copied from the buyer side for scrapped-product acquisition
                    // and from the seller side otherwise. This must run after the group ids are
                    // set above, because the issuer group id is copied from them.
                    if (SpecialInvoiceFlagEnum.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(String.valueOf(invoiceInfo.getSpecialInvoiceFlag()))) {
                        addRequest.setIssuerGroupId(addRequest.getBuyerGroupId());
                        addRequest.setIssuerName(addRequest.getBuyerName());
                        addRequest.setIssuerTaxNo(addRequest.getBuyerTaxNo());
                        addRequest.setIssuerNo(addRequest.getBuyerNo());
                    } else {
                        addRequest.setIssuerGroupId(addRequest.getSellerGroupId());
                        addRequest.setIssuerName(addRequest.getSellerName());
                        addRequest.setIssuerTaxNo(addRequest.getSellerTaxNo());
                        addRequest.setIssuerNo(addRequest.getSellerNo());
                    }

                    issuerTaxNoSet.add(addRequest.getIssuerTaxNo());


                    // The price method defaults to without-tax when the converter left it null.
                    if (Objects.isNull(addRequest.getPriceMethod())) {
                        addRequest.setPriceMethod(PriceMethod.WITHOUT_TAX.getValue());
                    }
                    // 若所对应蓝票的发票类型为QS，buyerTaxNo不能为空
                    if (InvoiceType.QS.value().equals(invoiceInfo.getInvoiceType()) &&
                            StringUtils.isBlank(data.getBuyerTaxNo())) {
                        // A QS original invoice needs a buyer tax number on the entry itself. The
                        // failure message embeds the serial number, and the entry is never sent to
                        // add.
                        return Either.left(Tuple.of(
                                data.getCustomerSerialNo(),
                                String.format("%s的buyerTaxNo不能为空", data.getCustomerSerialNo())
                        ));
                    }

                    // The request-level retry flags are copied onto every entry's add request.
                    addRequest.setRetryFlag(request.getRetryFlag());
                    addRequest.setAutoRetryFlag(request.getIsAutoRetry());
                    // Vehicle invoices get vehicle data from either the request or the blue
                    // invoice, and their first detail line may get a generated item name.
                    // getVehicleCargoName throws a RuntimeException when the tax code or the
                    // vehicle data is missing; that exception leaves the stream and apply instead
                    // of landing in failMap.
                    if (InvoiceType.isVehicle(invoiceInfo.getInvoiceType())) {
                        RedConfirmationVehicleAddData redConfirmationVehicleAddData = dealForVehicleData(data.getUseOriginalInvoiceInfo(), data.getVehicle(), invoiceInfo.getVehicle());
                        addRequest.setVehicleData(redConfirmationVehicleAddData);
                        completeVehicleItemName(addRequest.getDetails().get(0), redConfirmationVehicleAddData);
                    }

                    // One downstream add per entry. Success is judged by comparing the response
                    // code with Response.OK as a string, and on success the result holds the new
                    // confirmation id.
                    RedConfirmationResponse<String> addResponse = add(addRequest);
                    if (!String.valueOf(Response.OK).equals(addResponse.getCode())) {
                        return Either.left(Tuple.of(
                                data.getCustomerSerialNo(),
                                addResponse.getMessage()
                        ));
                    } else {
                        // Only successfully created entries contribute their original invoice type
                        // to the natural-system decision below.
                        invoiceTypeSet.add(addRequest.getOriginalInvoiceType());
                        return Either.right(Tuple.of(
                                data.getCustomerSerialNo(),
                                addResponse.getResult()
                        ));
                    }

                })
                .collect(Collectors.toList())
                .forEach(r -> {
                    // The collected list keeps request order. If two failing entries share a
                    // serial number, the later put replaces the earlier message.
                    if (r.isLeft()) {
                        Tuple2<String, String> left = r.getLeft();
                        failMap.put(left._1, Lists.newArrayList(left._2));
                    } else {
                        Tuple2<String, String> right = r.get();
                        idList.add(right._2);
                    }
                });
        // Nothing was created, so no apply is attempted: return SALERL0012 with every per-entry
        // failure.
        if (CollectionUtils.isEmpty(idList)) {
            return Tuple.of(ErrorCodeEnum.SALERL0012, null, failMap, null);
        }

        // The issuer supplied in the request is used as is for non-AR requests and may be replaced
        // for AR below.
        String issuer = request.getIssuer();

        Boolean isNaturalSystemFlag = null;
        // B->S 需检查用户信息
        if (BusinessBillType.AR.value().equals(accountType)) {
            // 根据原蓝票类型判断是否可以选择自然人系统
            boolean canSelectNaturalSystem = isCanSelectNaturalSystem(invoiceTypeSet);
            // Uses the first issuer tax number the set yields. HashSet order is not defined, so
            // when entries have different issuer tax numbers, which one is picked is not fixed.
            // The first entry's seller tax number applies only when the set is empty.
            String issuerTaxNo = Lists.newArrayList(issuerTaxNoSet).stream().findFirst().orElse(request.getRedLetters().get(0).getSellerTaxNo());
            // For apply, the natural-system choice follows the created invoice types, and only
            // issuers that need no real-name auth are accepted.
            Either<Tuple2<Boolean, Boolean>, Tuple2<String, Boolean>> eitherResult = queryIssuer(issuer, issuerTaxNo, canSelectNaturalSystem, true);
            // queryIssuer returns only (false,false) or (true,false) on the left, and both cases
            // return here. So get() below always reads a right value, which holds the chosen
            // issuer name and whether it is an ns issuer.
            if (eitherResult.isLeft()) {
                Tuple2<Boolean, Boolean> tuple2 = eitherResult.getLeft();
                if (!tuple2._1) {
                    return Tuple.of(ErrorCodeEnum.SALERL0010, null, null, null);
                }
                if (!tuple2._2) {
                    return Tuple.of(ErrorCodeEnum.SALERL0014, null, null, null);
                }
            }
            issuer = eitherResult.get()._1;
            isNaturalSystemFlag = eitherResult.get()._2;
        }

        // Fully qualified because the downstream apply request has the same simple name as the
        // imported open-API request type.
        com.calnelor.phoenix.redletter.models.RedConfirmationApplyRequest msApplyRequest = new com.calnelor.phoenix.redletter.models.RedConfirmationApplyRequest();

        msApplyRequest.setApplyUser(issuer);

        // One apply call covers every created id through a single "in" condition.
        msApplyRequest.setConditions(Lists.newArrayList(
                new WhereCondition("id", ConditionOP.in.name(), null, idList)
        ));
        // The page identity is seller for AR and buyer otherwise, matching the identity set on
        // each add request.
        msApplyRequest.setPageIdentity(BusinessBillType.AR.value().equals(accountType) ? RedConfirmationIdentity.SELLER.getValue() : RedConfirmationIdentity.BUYER.getValue());
        msApplyRequest.setStatus(RedConfirmationPageStatus.ALL.getValue());
        // Stays null for non-AR requests, because only the AR branch above assigns it.
        msApplyRequest.setIsNaturalSystemFlag(isNaturalSystemFlag);

        RedConfirmationResponse<AsyncTaskResult> applyResponse = msApply(msApplyRequest);

        // A downstream apply failure returns SALERL0012 with its message and no failMap. The
        // success and failure counts come from entries minus ids. For example, 5 entries with 3
        // ids report 3 succeeded and 2 failed together with the task id.
        if (!String.valueOf(Response.OK).equals(applyResponse.getCode())) {
            return Tuple.of(ErrorCodeEnum.SALERL0012, applyResponse.getMessage(), null, null);
        } else if (MapUtils.isNotEmpty(failMap)) {
            // 返回成功、失败数量以及失败的流水号对应的报错信息
            return Tuple.of(ErrorCodeEnum.SALERL0013, String.format("成功%s，失败%s", idList.size(), request.getRedLetters().size() - idList.size()), failMap,
                    String.valueOf(applyResponse.getResult().getTaskId())
            );
        } else {
            // 正常返回
            return Tuple.of(null, null, null, String.valueOf(applyResponse.getResult().getTaskId()));
        }
    }

    /**
     * 查询销方发票（销方发票）
     *
     * @param redConfirmationApplyDataList 入参列表
     * @param groupId                      租户id
     * @return 发票列表
     */
    private List<RedConfirmationOriginInvoiceDto> querySellerInvoiceByNoAndCode(List<RedConfirmationApplyData> redConfirmationApplyDataList, Long groupId) {
        // One unique-info object per entry, built from the code, the number and the all-electric
        // number, so every entry is resolved in a single request.
        List<InvoiceUnqiueInfo> invoiceUniqueInfoList = redConfirmationApplyDataList.stream().map(r -> new InvoiceUnqiueInfo(
                r.getOriginalInvoiceCode(),
                r.getOriginalInvoiceNo(),
                r.getOriginalAllElectricInvoiceNo()
        )).collect(Collectors.toList());

        QueryInvoicesByNoAndCodeRequest queryInvoiceRequest = new QueryInvoicesByNoAndCodeRequest();
        queryInvoiceRequest.setInvoiceUnqiueInfo(invoiceUniqueInfoList);
        // Invoice item lines are not requested in this lookup.
        queryInvoiceRequest.setQueryItem(false);

        QueryInvoicesByIdsResponse response = invoiceSalesClient.queryInvoicesByICodeAndNo(queryInvoiceRequest);
        // A null response, a non-OK code, a null result or an empty invoice list all give an empty
        // list, which the callers turn into SALERL0011. Here the code is compared with Response.OK
        // as an object, not as a string.
        if (Objects.nonNull(response) &&
                Response.OK.equals(response.getCode()) &&
                Objects.nonNull(response.getResult()) &&
                CollectionUtils.isNotEmpty(response.getResult().getInvoices())
        ) {
            // Each invoice is converted together with its vehicle info, the tenant group id and
            // the configured client id.
            return response.getResult().getInvoices()
                    .stream()
                    .map(r -> redConfirmationConverter.convertSellerInvoice(r.getInvoice(), groupId, openApiProperties.getClientId(), r.getSellerInvoiceVehicleInfo()))
                    .collect(Collectors.toList());
        } else {
            return Lists.newArrayList();
        }
    }

    /**
     * 查询购方发票（采方发票）
     *
     * @param invoiceNo           发票号
     * @param invoiceCode         发票代码
     * @param allElectricInvoiceNo 全电发票号
     * @param tenantCode          租户编码
     * @return 发票详情
     */
    private RedConfirmationOriginInvoiceDto queryBuyerInvoice(String invoiceNo, String invoiceCode,
                                                              String allElectricInvoiceNo, Long groupId,
                                                              String tenantCode) {
        // The {tenantCode} placeholder is passed to post together with the tenantCode argument.
        String subUrl = "/api/purchase/{tenantCode}/invoice/v1/invoices/action/query";
        BuyerBatchQueryDto batchQueryDTO = new BuyerBatchQueryDto();
        // The tenant_id condition is always present, so matches are limited to the caller's group.
        List<com.calnelor.openapi.domain.entity.common.WhereCondition> whereConditions = Lists.newArrayList(
                new com.calnelor.openapi.domain.entity.common.WhereCondition("tenant_id", com.calnelor.openapi.domain.entity.common.ConditionOP.eq, String.valueOf(groupId), null)
        );

        // A non-blank all-electric number takes precedence. Otherwise both number and code must be
        // non-blank; if neither holds, null is returned without a remote call and the caller
        // filters the entry out.
        if (StringUtils.isNotBlank(allElectricInvoiceNo)) {
            whereConditions.add(new com.calnelor.openapi.domain.entity.common.WhereCondition("allElectricInvoiceNo", com.calnelor.openapi.domain.entity.common.ConditionOP.eq, allElectricInvoiceNo, null));
        } else if (StringUtils.isNoneBlank(invoiceNo, invoiceCode)) {
            whereConditions.add(new com.calnelor.openapi.domain.entity.common.WhereCondition("invoiceNo", com.calnelor.openapi.domain.entity.common.ConditionOP.eq, invoiceNo, null));
            whereConditions.add(new com.calnelor.openapi.domain.entity.common.WhereCondition("invoiceCode", com.calnelor.openapi.domain.entity.common.ConditionOP.eq, invoiceCode, null));
        } else {
            return null;
        }

        batchQueryDTO.setConditions(whereConditions);
        // Page(1, 1) is requested, and only the first returned row is converted.
        batchQueryDTO.setPage(new Page(1, 1));
        batchQueryDTO.setIsIgnoreOrgId(true);

        OpenApiResponseV2<DataListResult<BuyerInvoiceDto>> response = restTemplateTools.post(
                subUrl, batchQueryDTO,
                new ParameterizedTypeReference<OpenApiResponseV2<DataListResult<BuyerInvoiceDto>>>() {
                },
                tenantCode
        );
        // The first row is converted with the tenant group id and a fixed source string. A non-OK
        // code or empty data returns null.
        if (Objects.nonNull(response) &&
                String.valueOf(Response.OK).equals(response.getCode()) &&
                Objects.nonNull(response.getResult()) &&
                CollectionUtils.isNotEmpty(response.getResult().getData())) {
            return redConfirmationConverter.convertBuyerInvoice(
                    response.getResult().getData().get(0),
                    groupId,
                    "purchaseV4"
            );
        }
        return null;
    }

    /**
     * 对机动车字段的处理：根据是否使用原票信息字段进行判断，
     * true: 取入参字段。
     * false: 取蓝票信息。
     * @param useOriginalInvoiceInfo 是否使用原票字段
     * @param requestVehicle 入参
     * @param blueVehicle 蓝票字段
     * @return 机动车红字确认单数据
     */
    private RedConfirmationVehicleAddData dealForVehicleData(Boolean useOriginalInvoiceInfo, RedConfirmationApplyData.Vehicle requestVehicle, RedConfirmationOriginInvoiceDto.Vehicle blueVehicle) {
        // A null flag counts as false, so the blue invoice's vehicle data is used.
        if (Optional.ofNullable(useOriginalInvoiceInfo).orElse(false)) {
            return redConfirmationConverter.convertRequestToVehicleAddData(requestVehicle);
        } else {
            return redConfirmationConverter.convertToVehicleAddData(blueVehicle);
        }
    }

    /**
     * 机动车明细名称为空时，补全为 *税编简称*机动车类型
     * @param item 明细
     * @param vehicleAddData 机动车信息
     */
    public void completeVehicleItemName(RedConfirmationDetailAddData item, RedConfirmationVehicleAddData vehicleAddData) {
        // An item name that is already filled is kept; only blank names trigger the remote
        // tax-code lookup.
        if(StringUtils.isNotBlank(item.getItemName())) {
            return;
        }
        // The name is built as "*" + tax-code short name + "*" + vehicle type. For example, short
        // name "A" and type "B" give "*A*B".
        item.setItemName(getVehicleCargoName(item.getGoodsTaxNo(), vehicleAddData));
    }

    /**
     * The tax code is looked up first, so an unknown tax code throws before the vehicle data is
     * checked. Both failures are unchecked exceptions, and no caller in this class catches them.
     */
    private String getVehicleCargoName(String goodsTaxNo, RedConfirmationVehicleAddData vehicleAddData) {
        TaxNationalCode nationalTaxCode = taxCodeNationalClient.getNationalTaxCode(goodsTaxNo);
        if(Objects.isNull(nationalTaxCode)) {
            throw new RuntimeException("goodsTaxNo = 【" + goodsTaxNo + "】" + "获取不到税编税编补全信息.");
        }
        if(Objects.isNull(vehicleAddData)){
            throw new RuntimeException("机动车信息不存在");
        }
        return String.format("*%s*" + "%s", nationalTaxCode.getTaxcodeShortName(), vehicleAddData.getVehicleType());
    }

    /**
     * Runs one operation on a single confirmation identified by its red letter number. It
     * validates the request, loads the confirmation, and for AR resolves the issuer against the
     * stored issuer tax number. It then calls the downstream pre-check and then the main
     * operation. A left value carries the error code and message, and a right value carries the
     * async task id.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, Long> operate(RedConfirmationOperateRequest request) {
        log.info("operate.request:{}", JsonUtils.toJson(request));
        // 入参校验
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redConfirmationCheckHelper.checkOperateParam(request);
        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }
        String accountType = request.getAccountType();
        String issuer = request.getIssuer();
        String redLetterNumber = request.getRedLetterNumber();

        // 将操作类型转换
        Optional<RedConfirmationOpType> operationTypeEnum = ValueEnum.getEnumByValue(RedConfirmationOpType.class, request.getOperationType());
        // Turns the request's operation type string into its enum; the enum later supplies the
        // downstream operation type value.
        RedConfirmationOpType redConfirmationOpType = operationTypeEnum.get();

        // 通过红字确认单编号查询一条红字确认单（编号-唯一）
        RedConfirmationResponse<List<RedConfirmationData>> queryResponse = queryRedConfirmationByRedLetterNumber(redLetterNumber);

        // CollectionUtils.isEmpty also covers a null result, so a missing confirmation and a
        // failed query both give SALERL0021.
        if (CollectionUtils.isEmpty(queryResponse.getResult())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0021, null));
        }

        RedConfirmationData redConfirmationData = queryResponse.getResult().get(0);

        Boolean isNaturalSystemFlag = null;
        // B->S 需检查用户信息
        if (BusinessBillType.AR.value().equals(accountType)) {
            // The issuer is checked against the stored confirmation's issuer tax number. A
            // natural-system issuer is always allowed here, and the no-real-name-auth filter
            // applies only to AGREE.
            Either<Tuple2<Boolean, Boolean>, Tuple2<String, Boolean>> eitherResult = queryIssuer(issuer, redConfirmationData.getIssuerTaxNo(), true, RedConfirmationOpType.AGREE == redConfirmationOpType);
            // As in apply, a left value always returns in this block, so the get() calls below
            // read a right value.
            if (eitherResult.isLeft()) {
                Tuple2<Boolean, Boolean> tuple2 = eitherResult.getLeft();
                if (!tuple2._1) {
                    return Either.left(Tuple.of(ErrorCodeEnum.SALERL0020, null));
                }
                if (!tuple2._2) {
                    return Either.left(Tuple.of(ErrorCodeEnum.SALERL0023, null));
                }
            }
            issuer = eitherResult.get()._1;
            isNaturalSystemFlag = eitherResult.get()._2;
        }


        // 封装调用ms请求
        RedConfirmationOperationRequest msRequest = new RedConfirmationOperationRequest();
        // The operation targets the confirmation's internal id with an equality condition, not its
        // red letter number.
        msRequest.setConditions(Lists.newArrayList(
                new WhereCondition("id", ConditionOP.eq.name(), String.valueOf(redConfirmationData.getId()), null)
        ));
        // The same identity rule as apply: seller for AR, buyer otherwise.
        msRequest.setPageIdentity(BusinessBillType.AR.value().equals(accountType) ? RedConfirmationIdentity.SELLER.getValue() : RedConfirmationIdentity.BUYER.getValue());
        msRequest.setStatus(RedConfirmationPageStatus.ALL.getValue());
        msRequest.setOperationType(redConfirmationOpType.getRedConfirmationOperationType().getValue());

        // B->S 需传入applyUser（取自queryIssuer的返回值）及是否自然人系统
        if (BusinessBillType.AR.value().equals(accountType)) {
            // For non-AR requests, applyUser and the natural-system flag are left unset.
            msRequest.setApplyUser(issuer);
            msRequest.setIsNaturalSystemFlag(isNaturalSystemFlag);
        }

        // 前置接口校验
        RedConfirmationResponse<RedConfirmationOperationPreCheckResult> checkResponse = operationPreCheck(msRequest);
        if (!String.valueOf(Response.OK).equals(checkResponse.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0022, checkResponse.getMessage()));
        }

        // 主接口操作
        RedConfirmationResponse<AsyncTaskResult> operateResult = operate(msRequest);
        if (!String.valueOf(Response.OK).equals(operateResult.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0022, operateResult.getMessage()));
        }

        // On success, the async task id from the downstream result is returned.
        return Either.right(operateResult.getResult().getTaskId());

    }

    /**
     * 检查是否可以选择自然人系统
     * @param invoiceTypeSet 原蓝票类型集合
     * @return 是否可以选择自然人系统
     */
    public boolean isCanSelectNaturalSystem(Set<String> invoiceTypeSet) {
        if(invoiceTypeSet.contains(InvoiceType.SZ.value()) || invoiceTypeSet.contains(InvoiceType.CZ.value())) {
            return false;
        }
        if(invoiceTypeSet.contains(InvoiceType.NORMAL.value())
                || invoiceTypeSet.contains(InvoiceType.SPECIAL.value())
                || invoiceTypeSet.contains(InvoiceType.ELECTRONIC.value())
                || invoiceTypeSet.contains(InvoiceType.SPECIAL_ELECTRONIC.value())){
            // Returns the configured switch value for sets that contain tax-control types.
            if(openApiProperties.getSdRedFlushSkCanSelectNaturalSystem()) {
                return true;
            }else{
                return false;
            }
        }
        if(invoiceTypeSet.contains(InvoiceType.VZ.value())
                || invoiceTypeSet.contains(InvoiceType.VEHICLE.value())) {
            // Returns the vehicle switch value, reached only when no SZ, CZ or tax-control type is
            // present.
            if(openApiProperties.getVehicleCanSelectNaturalSystem()) {
                return true;
            }else{
                return false;
            }
        }
        return true;

    }

    /**
     * 查询操作人信息
     * @param issuer 操作人  可为空
     * @param canSelectNaturalSystem 是否可以选择自然人系统 true时有ns则取ns，false时取dppt
     * @param filterUnNeedAuth 是否只保留不需要实名认证的
     * @return 如有异常，则左Tuple用于判断错误的类型  (false,false):无可用的issuer信息  (true,false):无登录状态的issuer  正常情况，右Tuple用于返回收到的issuer和该渠道是否是ns类型
     */
    private Either<Tuple2<Boolean, Boolean>, Tuple2<String, Boolean>> queryIssuer(String issuer, String sellerTaxNo, boolean canSelectNaturalSystem, boolean filterUnNeedAuth) {
        // 查询符合条件的电发登陆信息
        Tuple2<List<AllElectricIssuerInfoRecord>, List<AllElectricIssuerInfoRecord>> tupleResult = queryOnlineAndAuthedIssuers(sellerTaxNo, issuer);

        // With a blank issuer, ns records are used only when allowed and present; otherwise dppt
        // is used, even if it is empty. With an issuer given, ns is used whenever any ns record
        // exists, without consulting canSelectNaturalSystem, and the list is then narrowed to
        // exact issuer matches.
        List<AllElectricIssuerInfoRecord> issuerList;
        if(StringUtils.isBlank(issuer)){
            if(canSelectNaturalSystem && CollectionUtils.isNotEmpty(tupleResult._1)){
                // 可选自然人系统且有ns时取ns
                issuerList = tupleResult._1;
            }else{
                // 否则取dppt
                issuerList = tupleResult._2;
            }
        }else{
            // 入参有issuer：有ns取ns否则取dppt，再按issuer过滤
            issuerList = CollectionUtils.isEmpty(tupleResult._1) ? tupleResult._2 : tupleResult._1;
            issuerList = issuerList.stream().filter(r -> issuer.equals(r.getIssuer())).collect(Collectors.toList());
        }

        // No candidate at all gives (false,false), which callers report as "no usable issuer".
        if (CollectionUtils.isEmpty(issuerList)) {
            return Either.left(Tuple.of(false, false));
        }
        // 过滤条件：登录状态（filterUnNeedAuth时还需不需要实名认证）
        return issuerList.stream()
                .filter(r -> {
                    // A null needRealMeAuthFlag counts as no auth needed. With filterUnNeedAuth, a
                    // record must need no auth and be logged in; otherwise login alone is enough.
                    // The first match in the downstream list order wins. For example, dppt records
                    // [A logged out, B logged in but needs auth] under apply give (true,false),
                    // which apply reports as SALERL0014.
                    if(filterUnNeedAuth){
                        return Optional.ofNullable(r.getNeedRealMeAuthFlag()).map(t -> !t).orElse(true) && r.isLoginState();
                    }else{
                        return r.isLoginState();
                    }
                })
                .findFirst()
                .<Either<Tuple2<Boolean, Boolean>, Tuple2<String, Boolean>>>map(r -> Either.right(Tuple.of(r.getIssuer(),
                        AllElectricIssuerIssueTypeEnum.NS.getValue().equals(r.getIssueType())
                )))
                .orElse(Either.left(Tuple.of(true, false)));
    }

    /**
     * 查询税号下的开票员信息，按ns、dppt分组
     *
     * @param sellerTaxNo 销方税号
     * @param issuer      登录人
     * @return ns列表与dppt列表
     */
    private Tuple2<List<AllElectricIssuerInfoRecord>, List<AllElectricIssuerInfoRecord>>  queryOnlineAndAuthedIssuers(String sellerTaxNo, String issuer) {
        // The query covers exactly one tax number, and the issuer filter is added only when an
        // issuer is given.
        AllElectricIssuerNoFilterRequest noFilterRequest = new AllElectricIssuerNoFilterRequest();
        noFilterRequest.setTaxNoList(Collections.singletonList(sellerTaxNo));
        if (StringUtils.isNotBlank(issuer)) {
            noFilterRequest.setIssuer(issuer);
        }

        Response<List<AllElectricIssuerInfoRecord>> response = configTerminalClient.queryAllElectricIssuerInfosNoFilter(noFilterRequest);
        // The code is compared as an int. A failed or empty response gives two empty lists, which
        // queryIssuer turns into (false,false).
        if (response.getCode().intValue() == Response.OK.intValue()
                && CollectionUtils.isNotEmpty(response.getResult())) {
            // Records are split on the literal issue types "ns" and "dppt"; records with any other
            // issue type are left out of both lists.
            return Tuple.of(
                    response.getResult().stream().filter(r -> StringUtils.equals(r.getIssueType(), "ns")).collect(Collectors.toList()),
                    response.getResult().stream().filter(r -> StringUtils.equals(r.getIssueType(), "dppt")).collect(Collectors.toList()));
        } else {
            return Tuple.of(Lists.newArrayList(), Lists.newArrayList());
        }
    }

    /**
     * Creates one confirmation. The response is returned unchanged, and the caller checks its code
     * and takes the new id from its result.
     */
    private RedConfirmationResponse<String> add(RedConfirmationAddRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/add";
        return restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<String>>() {
                }
        );
    }

    /**
     * Starts the async apply for the ids listed in the request conditions; a successful result
     * carries the task id.
     */
    private RedConfirmationResponse<AsyncTaskResult> msApply(com.calnelor.phoenix.redletter.models.RedConfirmationApplyRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/apply";

        return restTemplateTools.post(
                subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<AsyncTaskResult>>() {
                }
        );
    }

    /**
     * Wraps the single red letter number in a one-element list for the list-based query.
     */
    private RedConfirmationResponse<List<RedConfirmationData>> queryRedConfirmationByRedLetterNumber(String redLetterNumber) {
        RedConfirmationQueryByListRequest request = new RedConfirmationQueryByListRequest();
        request.setRedLetterNumberList(Lists.newArrayList(redLetterNumber));
        final String subUrl = "/api/v1/red-letter/confirmation/query-by-list";
        return restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<List<RedConfirmationData>>>() {
                }
        );
    }

    /**
     * Validates an operation without running it; operate calls this before the main operation.
     */
    private RedConfirmationResponse<RedConfirmationOperationPreCheckResult> operationPreCheck(RedConfirmationOperationRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/operate/pre-check";

        return restTemplateTools.post(
                subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<RedConfirmationOperationPreCheckResult>>() {
                }
        );
    }

    /**
     * Runs the operation itself and returns the async task result.
     */
    private RedConfirmationResponse<AsyncTaskResult> operate(RedConfirmationOperationRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/operate";

        return restTemplateTools.post(
                subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<AsyncTaskResult>>() {
                }
        );
    }

    /**
     * Runs the same per-entry conversion as apply but calls addPreCheck, so nothing is created.
     * Unlike apply, every entry's invoice is looked up regardless of useOriginalInvoiceInfo, and
     * no retry or vehicle handling is done. A (null, null) result means every entry passed.
     */
    @Override
    public Tuple2<ErrorCodeEnum, String> preCheck(RedConfirmationApplyRequest request) {
        log.info("preCheck.request:{}", JsonUtils.toJson(request));
        // "PRECHECK" mode of the same helper that apply calls with "APPLY".
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redConfirmationCheckHelper.checkApplyParam(request, "PRECHECK");
        if (checkResult.isPresent()) {
            return Tuple.of(checkResult.get()._1, checkResult.get()._2);
        }
        String accountType = request.getAccountType();
        // 用来判断是否有无效的发票
        Set<String> allElectricInvoiceNoSet = request.getRedLetters().stream()
                .map(r -> StringUtils.isNotBlank(r.getOriginalAllElectricInvoiceNo()) ? r.getOriginalAllElectricInvoiceNo() :
                        Optional.ofNullable(r.getOriginalInvoiceNo()).orElse("") + "_" + Optional.ofNullable(r.getOriginalInvoiceCode()).orElse(""))
                .collect(Collectors.toSet());
        // The key set holds one key per distinct original invoice and is compared with the lookup
        // count below. For example, three entries with distinct keys but only two invoices found
        // fail with SALERL0011.
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        long groupId = userSessionInfo.getGroupId();
        // 查询发票信息
        List<RedConfirmationApplyData> redConfirmationApplyDataList = request.getRedLetters();
        List<RedConfirmationOriginInvoiceDto> queryInvoices;
        if (BusinessBillType.AR.value().equals(request.getAccountType())) {
            queryInvoices = querySellerInvoiceByNoAndCode(redConfirmationApplyDataList, groupId);
        } else {
            queryInvoices = redConfirmationApplyDataList.stream()
                    .map(r -> queryBuyerInvoice(r.getOriginalInvoiceNo(), r.getOriginalInvoiceCode(), r.getOriginalAllElectricInvoiceNo(),
                            groupId, userSessionInfo.getGroupCode()))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(queryInvoices)) {
            return Tuple.of(ErrorCodeEnum.SALERL0011, null);
        }
        // Every distinct original invoice must be found, or the whole pre-check fails.
        if (queryInvoices.size() != allElectricInvoiceNoSet.size()) {
            return Tuple.of(ErrorCodeEnum.SALERL0011, null);
        }
        // The same keying rule as apply's queried invoices, so the lookup inside the stream uses
        // the same keys.
        Map<String, RedConfirmationOriginInvoiceDto> invoiceMap = queryInvoices.stream()
                .collect(Collectors.toMap(
                        p ->
                                StringUtils.isNotBlank(p.getAllElectricInvoiceNo()) || InvoiceType.isQd(p.getInvoiceType()) ?
                                        Optional.ofNullable(p.getAllElectricInvoiceNo()).orElse("") :
                                        Optional.ofNullable(p.getInvoiceNo()).orElse("") + "_" + Optional.ofNullable(p.getInvoiceCode()).orElse("")
                        ,
                        r -> r,
                        (a, b) -> a
                ));
        log.info("preCheck.invoiceMap:{}", JsonUtils.toJson(invoiceMap));
        // 逐条调用addPreCheck校验发票是否满足红冲的要求
        List<String> errorMsgList = Lists.newArrayList();
        // Per-entry checks run in parallel, and the results are collected in request order before
        // errorMsgList is touched.
        request.getRedLetters().parallelStream()
                .<Either<Tuple2<String, String>, Tuple2<String, String>>>map(data -> {
                    log.info("preCheck.invoiceInfo-key:{}", (null == data.getOriginalInvoiceNo() ? "" : data.getOriginalInvoiceNo()) + "_" + (null == data.getOriginalInvoiceCode() ? "" : data.getOriginalInvoiceCode()) + "_" + (null == data.getOriginalAllElectricInvoiceNo() ? "" : data.getOriginalAllElectricInvoiceNo()));
                    RedConfirmationOriginInvoiceDto  invoiceInfo = null;
                    // 全电发票按全电发票号取，否则按发票号_发票代码取
                    if (StringUtils.isNotBlank(data.getOriginalAllElectricInvoiceNo())) {
                        invoiceInfo = invoiceMap.get(data.getOriginalAllElectricInvoiceNo());
                    } else {
                        invoiceInfo = invoiceMap.get(
                                Optional.ofNullable(data.getOriginalInvoiceNo()).orElse("") + "_" + Optional.ofNullable(data.getOriginalInvoiceCode()).orElse("")
                        );
                    }
                    log.info("preCheck.invoiceInfo:{}", JsonUtils.toJson(invoiceInfo));
                    log.info("preCheck.data:{}", JsonUtils.toJson(data));
                    // The identity, group, issuer and price-method rules below repeat apply's
                    // exactly, so the pre-checked request matches what apply would add.
                    RedConfirmationAddRequest addRequest = redConfirmationConverter.convertAddRequest(data, invoiceInfo);
                    if (BusinessBillType.AR.value().equals(accountType)) {
                        // B->S 销方身份
                        addRequest.setIdentity(RedConfirmationIdentity.SELLER.getValue());
                        if (SpecialInvoiceFlagEnum.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(String.valueOf(invoiceInfo.getSpecialInvoiceFlag()))) {
                            addRequest.setBuyerGroupId(groupId);
                        } else {
                            addRequest.setSellerGroupId(groupId);
                        }

                    } else {
                        // S->B 购方身份
                        addRequest.setIdentity(RedConfirmationIdentity.BUYER.getValue());
                        addRequest.setBuyerGroupId(groupId);
                    }

                    if (SpecialInvoiceFlagEnum.SCRAPPED_PRODUCT_ACQUISITION.getValue().equals(String.valueOf(invoiceInfo.getSpecialInvoiceFlag()))) {
                        addRequest.setIssuerGroupId(addRequest.getBuyerGroupId());
                        addRequest.setIssuerName(addRequest.getBuyerName());
                        addRequest.setIssuerTaxNo(addRequest.getBuyerTaxNo());
                        addRequest.setIssuerNo(addRequest.getBuyerNo());
                    } else {
                        addRequest.setIssuerGroupId(addRequest.getSellerGroupId());
                        addRequest.setIssuerName(addRequest.getSellerName());
                        addRequest.setIssuerTaxNo(addRequest.getSellerTaxNo());
                        addRequest.setIssuerNo(addRequest.getSellerNo());
                    }
                    if (Objects.isNull(addRequest.getPriceMethod())) {
                        addRequest.setPriceMethod(PriceMethod.WITHOUT_TAX.getValue());
                    }
                    // 若所对应蓝票的发票类型为QS，buyerTaxNo不能为空
                    if (InvoiceType.QS.value().equals(invoiceInfo.getInvoiceType()) &&
                            StringUtils.isBlank(data.getBuyerTaxNo())) {
                        // The message carries no serial number here; the serial number is
                        // prepended when errorMsgList is built.
                        return Either.left(Tuple.of(
                                data.getCustomerSerialNo(),
                                "buyerTaxNo不能为空"
                        ));
                    }
                    // Calls the addPreCheck endpoint instead of add, so no confirmation is
                    // created.
                    RedConfirmationResponse<String> addResponse = addPreCheck(addRequest);
                    if (!String.valueOf(Response.OK).equals(addResponse.getCode())) {
                        return Either.left(Tuple.of(
                                data.getCustomerSerialNo(),
                                addResponse.getMessage()
                        ));
                    } else {
                        return Either.right(Tuple.of(
                                data.getCustomerSerialNo(),
                                addResponse.getResult()
                        ));
                    }
                })
                .collect(Collectors.toList())
                .forEach(r -> {
                    // Successful entries are ignored; only failures are turned into messages.
                    if (r.isLeft()) {
                        Tuple2<String, String> left = r.getLeft();
                        errorMsgList.add("流水号（" + left._1 + "）" + left._2);
                    }
                });
        // Only the first failure in request order is reported, under SALERL0032, even when several
        // entries failed.
        if (CollectionUtils.isNotEmpty(errorMsgList)) {
            return Tuple.of(ErrorCodeEnum.SALERL0032, errorMsgList.get(0));
        }
        return Tuple.of(null, null);
    }

    private RedConfirmationResponse<String> addPreCheck(RedConfirmationAddRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/addPreCheck";
        return restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<String>>() {
                }
        );
    }


    /**
     * Queries confirmations page by page for the given tenant. The accountType condition is read
     * from the open-API conditions, defaulting to AR when absent, and is stripped from the
     * converted conditions. A tenant condition on the seller or buyer group id takes its place.
     * Results are converted to VOs, and a downstream failure gives SALERL0033.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, PageDataList<RedConfirmationDataVO>> queryByCondition(BatchQueryDTO batchQueryRequest, long groupId) {
        RedConfirmationQueryRequest queryRequest = redConfirmationConverter.convertRedLetterRequest(batchQueryRequest);

        String accountType = batchQueryRequest.getConditions().stream()
                .filter(r -> StringUtils.equals("accountType", r.getField()))
                .map(com.calnelor.openapi.domain.entity.common.WhereCondition::getValue)
                .findFirst()
                .orElseGet(BusinessBillType.AR::value);
        // The accountType field is removed so that it does not reach the downstream query as a
        // data filter.
        List<WhereCondition> filteredConditions = queryRequest.getConditions().stream().filter(r -> !StringUtils.equals("accountType", r.getField())).collect(Collectors.toList());

        // 重新设置查询参数
        queryRequest.setConditions(filteredConditions);

        // 解析条件
        if (StringUtils.equalsIgnoreCase(accountType, BusinessBillType.AR.value())) {
            // The AR match ignores case. The AR branch sets page identity 1 and filters on
            // sellerGroupId; the other branch sets 2 and filters on buyerGroupId.
            queryRequest.setPageIdentity(1);
            // 按销方租户查询
            WhereCondition whereCondition = new WhereCondition();
            whereCondition.setField("sellerGroupId");
            whereCondition.setConditionOP(com.calnelor.openapi.domain.entity.common.ConditionOP.eq.name());
            whereCondition.setValue(String.valueOf(groupId));
            queryRequest.getConditions().add(whereCondition);
        } else {
            queryRequest.setPageIdentity(2);
            // 按购方租户查询
            WhereCondition whereCondition = new WhereCondition();
            whereCondition.setField("buyerGroupId");
            whereCondition.setConditionOP(com.calnelor.openapi.domain.entity.common.ConditionOP.eq.name());
            whereCondition.setValue(String.valueOf(groupId));
            queryRequest.getConditions().add(whereCondition);
        }

        // The status is always ALL, so the caller's conditions alone narrow the result.
        queryRequest.setStatus(RedConfirmationPageStatus.ALL.getValue());

        RedConfirmationResponse<PageDataList<RedConfirmationData>> response = query(queryRequest);

        // The code is compared as a string with Response.OK.
        if (!StringUtils.equals(response.getCode(), String.valueOf(Response.OK))) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0033, response.getMessage()));
        }

        // The paging fields are copied and each record is converted together with its details.
        PageDataList<RedConfirmationDataVO> pageDataVOList = convertForReturn(response.getResult());

        return Either.right(pageDataVOList);
    }

    private RedConfirmationResponse<PageDataList<RedConfirmationData>> query(RedConfirmationQueryRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/list";
        return restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<PageDataList<RedConfirmationData>>>() {
                }
        );
    }

    /**
     * Total, page number and page size are always copied. When the page has no records, data is
     * left unset and only the paging fields are returned.
     */
    private PageDataList<RedConfirmationDataVO> convertForReturn(PageDataList<RedConfirmationData> pageDataList) {
        PageDataList<RedConfirmationDataVO> returnData = new PageDataList<>();
        returnData.setTotal(pageDataList.getTotal());
        returnData.setPageNo(pageDataList.getPageNo());
        returnData.setPageSize(pageDataList.getPageSize());

        List<RedConfirmationData> redConfirmationDataList = pageDataList.getData();
        if (CollectionUtils.isEmpty(redConfirmationDataList)) {
            return returnData;
        }
        List<RedConfirmationDataVO> dataVOList = Lists.newArrayList();
        for (RedConfirmationData redConfirmationData : redConfirmationDataList) {
            RedConfirmationDataVO dataVO = redConfirmationConverter.convertRedConfirmationData(redConfirmationData);
            // Detail lines are converted separately and attached, because the record conversion
            // does not set them.
            List<RedConfirmationDataVO.RedConfirmationDetailDataVO> detailDataVOList = redConfirmationConverter.convertRedConfirmationDetailDataList(redConfirmationData.getDetails());
            dataVO.setDetails(detailDataVOList);
            dataVOList.add(dataVO);
        }
        returnData.setData(dataVOList);
        return returnData;
    }

    /**
     * Sets the delivery status of the listed confirmations from the caller's receive status. A
     * left value carries a validation failure or SALERL0051 with the downstream message; success
     * returns right(null).
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, Object> update(RedConfirmationOpenUpdateRequest request) {
        log.info("update.request:{}", JsonUtils.toJson(request));
        // 入参校验
        Optional<Tuple2<ErrorCodeEnum, String>> checkResult = redConfirmationCheckHelper.checkUpdateParam(request);
        if (checkResult.isPresent()) {
            return Either.left(checkResult.get());
        }
        RedConfirmationUpdateRequest msRequest = new RedConfirmationUpdateRequest();
        msRequest.setRedLetterNumberList(request.getRedLetterNumbers());
        RedConfirmationOpenUpdateRequest.UpdateRedLettersVo fields = request.getFields();
        msRequest.setDeliveryStatus(fields.getReceiveStatus());
        // A successful receive clears the failed code and uses a fixed success remark. Any other
        // status keeps the caller's code and remark, defaulting to an empty code and a fixed
        // failure remark when they are blank.
        if(RedConfirmationReceiveStatus.SUCCESS.getValue().equals(fields.getReceiveStatus())) {
            msRequest.setDeliveryFailedCode("");
            msRequest.setDeliveryRemark("接收成功");
        }else{
            msRequest.setDeliveryFailedCode(StringUtils.isNotBlank(fields.getReceiveFailedCode()) ? fields.getReceiveFailedCode() : "");
            msRequest.setDeliveryRemark(StringUtils.isNotBlank(fields.getReceiveRemark()) ? fields.getReceiveRemark() : "接收失败");
        }
        // Resolves to the private update(RedConfirmationUpdateRequest) overload, not to this
        // method.
        RedConfirmationResponse<Boolean> updateResult = update(msRequest);
        if (!String.valueOf(Response.OK).equals(updateResult.getCode())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALERL0051, updateResult.getMessage()));
        }

        return Either.right(null);
    }

    private RedConfirmationResponse<Boolean> update(RedConfirmationUpdateRequest request) {
        final String subUrl = "/api/v1/red-letter/confirmation/update";
        return restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<Boolean>>() {
                }
        );
    }

    @Override
    public CommonResponse<TaskReply> syncRedInvoice(SyncRedInvoiceRequest request) {
        CommonResponse<TaskReply> commonResponse = new CommonResponse<>();
        // Four checks run in order: sellerTaxNo and redLetterNumber must be non-blank and at most
        // 20 characters each. A 21-character tax number fails the second check. Each failure
        // returns SYSTEM0006, with the same message in both the response and failResult and a null
        // task id.
        if(StringUtils.isBlank(request.getSellerTaxNo())) {
            commonResponse.setCode("SYSTEM0006");
            commonResponse.setMessage("请求参数校验失败:sellerTaxNo不能为空");
            TaskReply result = new TaskReply();
            result.setTaskId(null);
            Map<String, List<String>> map = new HashMap<>();
            map.put("SYSTEM0006", Lists.newArrayList("请求参数校验失败:sellerTaxNo不能为空"));
            result.setFailResult(map);
            commonResponse.setResult(result);
            return commonResponse;
        }
        if(request.getSellerTaxNo().length() > 20) {
            commonResponse.setCode("SYSTEM0006");
            commonResponse.setMessage("请求参数校验失败:sellerTaxNo长度不能大于20");
            TaskReply result = new TaskReply();
            result.setTaskId(null);
            Map<String, List<String>> map = new HashMap<>();
            map.put("SYSTEM0006", Lists.newArrayList("请求参数校验失败:sellerTaxNo长度不能大于20"));
            result.setFailResult(map);
            commonResponse.setResult(result);
            return commonResponse;
        }
        if(StringUtils.isBlank(request.getRedLetterNumber())) {
            commonResponse.setCode("SYSTEM0006");
            commonResponse.setMessage("请求参数校验失败:redLetterNumber不能为空");
            TaskReply result = new TaskReply();
            result.setTaskId(null);
            Map<String, List<String>> map = new HashMap<>();
            map.put("SYSTEM0006", Lists.newArrayList("请求参数校验失败:redLetterNumber不能为空"));
            result.setFailResult(map);
            commonResponse.setResult(result);
            return commonResponse;
        }
        if(request.getRedLetterNumber().length() > 20) {
            commonResponse.setCode("SYSTEM0006");
            commonResponse.setMessage("请求参数校验失败:redLetterNumber长度不能大于20");
            TaskReply result = new TaskReply();
            result.setTaskId(null);
            Map<String, List<String>> map = new HashMap<>();
            map.put("SYSTEM0006", Lists.newArrayList("请求参数校验失败:redLetterNumber长度不能大于20"));
            result.setFailResult(map);
            commonResponse.setResult(result);
            return commonResponse;
        }

        // The validated request is posted unchanged.
        final String subUrl = "/api/v1/red-letter/confirmation/sync-red-invoice";
        RedConfirmationResponse<String> response = restTemplateTools.post(subUrl, request,
                new ParameterizedTypeReference<RedConfirmationResponse<String>>() {
                }
        );

        // The downstream code and message are passed through, and the task id field carries the
        // downstream trace id.
        commonResponse.setCode(response.getCode());
        commonResponse.setMessage(response.getMessage());
        TaskReply result = new TaskReply();
        result.setTaskId(response.getTraceId());

        Map<String, List<String>> map = null;
        // failResult stays null when the code equals the literal "1"; any other code becomes the
        // single key, mapped to the downstream message.
        if(!"1".equals(response.getCode())) {
            map= new HashMap<>();
            map.put(response.getCode(), Lists.newArrayList(response.getMessage()));
        }
        result.setFailResult(map);
        commonResponse.setResult(result);
        return commonResponse;
    }

    @Override
    public CommonResponse<TaskReply> syncConfirmation(SyncRedConfirmationRequest request) {
        // The checks run in order: request and both dates present, tax number present, red letter
        // number exactly 20 characters when given, date range, then tax number ownership. Each
        // failure returns SYSTEM0006_NEW with a formatted message and a matching failResult.
        if(null == request || StringUtils.isAnyBlank(request.getStartDate(), request.getEndDate())){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "开始和结束时间均不能为空！");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }
        if(StringUtils.isBlank(request.getTaxNo())){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "税号不能为空!");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }
        if(StringUtils.isNotBlank(request.getRedLetterNumber()) && request.getRedLetterNumber().length() != 20){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "红字确认单编号不为空时，长度需要20位!");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }
        //时间范围不能超过7天
        Either<String, Long> either =  DateFormatUtil.getDiffDays(request.getStartDate(), request.getEndDate());
        // A left value holds getDiffDays' own error message. Differences above 6 or below 0 are
        // rejected, so only 0 through 6 pass; a difference of 7 is refused.
        if(either.isLeft()){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), either.getLeft());
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        } else if(either.get() > 6){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "时间范围不能大于7天!");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }else if(either.get() < 0){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "同步开始时间不能大于结束时间!");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }

        // 校验租户与请求税号是否匹配
        UserSessionInfo userSessionInfo = contextHolder.get().getUserSessionInfo();
        // The tax numbers allowed for the current user and group; a left value is wrapped as a
        // validation failure.
        Either<String, Set<String>> eitherResult = localUcenterExternalCacheManager.getTaxNoList(userSessionInfo.getSysUserId(), userSessionInfo.getGroupId(), null);
        if(eitherResult.isLeft()){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), eitherResult.getLeft());
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }

        // The requested tax number must belong to the current user, so a tenant cannot sync
        // another tenant's confirmations.
        if(!eitherResult.get().contains(request.getTaxNo())){
            String errorMsg = CommonUtil.formatMsg(ErrorCodeEnum.SYSTEM0006_NEW.getDescription(), "税号不属于当前用户!");
            TaskReply taskReply = convertErrorTaskReply(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg);
            return CommonResponse.failed(ErrorCodeEnum.SYSTEM0006_NEW.getValue(), errorMsg, taskReply);
        }

        final String subUrl = "/api/v1/red-letter/confirmation/sync";
        RedConfirmationSyncRequest syncRequest = redLetterConverter.convertRedConfirmationSyncRequest(request);
        // A non-positive session group id is sent as null instead of as a number.
        Long sellerGroupId = userSessionInfo.getGroupId() > 0 ? userSessionInfo.getGroupId() : null;
        syncRequest.setSellerGroupId(sellerGroupId);
        RedConfirmationResponse<AsyncTaskResult> response = restTemplateTools.post(subUrl, syncRequest,
                new ParameterizedTypeReference<RedConfirmationResponse<AsyncTaskResult>>() {
        });
        CommonResponse<TaskReply> commonResponse = new CommonResponse<>();
        commonResponse.setCode(response.getCode());
        commonResponse.setMessage(response.getMessage());
        TaskReply result = new TaskReply();
        // On OK the downstream task id is returned. Any other code yields a task reply with a null
        // task id and a single code-to-message failResult entry.
        if(StringUtils.equals(response.getCode(), Response.OK.toString())){
            result.setTaskId(String.valueOf(response.getResult().getTaskId()));
        }else{
            result = convertErrorTaskReply(response.getCode(), response.getMessage());
        }
        commonResponse.setResult(result);
        return commonResponse;
    }

    /**
     * Builds the failure reply used by syncConfirmation: a null task id and a one-entry map from
     * the error code to a one-message list.
     */
    private TaskReply convertErrorTaskReply(String errorCode, String errorMsg) {
        TaskReply result = new TaskReply();
        result.setTaskId(null);
        Map<String, List<String>> map = new HashMap<>();
        map.put(errorCode, Lists.newArrayList(errorMsg));
        result.setFailResult(map);
        return result;
    }

    /**
     * Assigns each injected collaborator to its final field without any checks.
     */
    public RedConfirmationServiceImpl(final RestTemplateTools restTemplateTools,
                                      final ConfigTerminalClient configTerminalClient,
                                      final RedConfirmationConverter redConfirmationConverter,
                                      final ContextHolder<UserContext> contextHolder,
                                      final RedConfirmationCheckHelper redConfirmationCheckHelper,
                                      final InvoiceSalesClient invoiceSalesClient,
                                      final OpenApiProperties openApiProperties,
                                      final RedLetterConverter redLetterConverter,
                                      final LocalUcenterExternalCacheManager localUcenterExternalCacheManager,
                                      final TaxCodeNationalClient taxCodeNationalClient) {
        this.restTemplateTools = restTemplateTools;
        this.configTerminalClient = configTerminalClient;
        this.redConfirmationConverter = redConfirmationConverter;
        this.contextHolder = contextHolder;
        this.redConfirmationCheckHelper = redConfirmationCheckHelper;
        this.invoiceSalesClient = invoiceSalesClient;
        this.openApiProperties = openApiProperties;
        this.redLetterConverter = redLetterConverter;
        this.localUcenterExternalCacheManager = localUcenterExternalCacheManager;
        this.taxCodeNationalClient = taxCodeNationalClient;
    }
}
