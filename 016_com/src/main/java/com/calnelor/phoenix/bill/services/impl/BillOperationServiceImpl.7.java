package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.bizorder.data.BizorderInvalidRequest;
import com.calnelor.bizorder.data.CommonResult;
import com.calnelor.bizorder.data.Reply;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.adapter.AbandonBillAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.common.BizorderProvider;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.upload.BillUploadServiceImpl;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private final BizOrderDataService bizOrderDataService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SalesbillToolsManager salesbillToolsManager;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    private BillUploadServiceImpl billUploadService;

    @Autowired
    private UserCenterService userCenterService;

    /**
     * Comma-separated channel names. An unset property gives a one-element list holding an empty
     * string, not an empty list.
     */
    @Value("#{'${bill.abandon.skip-org-id-channel:}'.split(',')}")
    private List<String> skipOrgIdByChannel = new ArrayList<>();

    @Autowired
    private BizorderQueryService queryService;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private AbandonBillAdapter abandonBillAdapter;

    @Autowired
    BizorderEndpointService bizorderEndpointService;

    // 查询单据关联发票
    // 全电、实体、催收、作废 关联 的发票
    private Optional<GetInvoiceResponse> queryBillRelationInvoices(List<Long> billIds, Integer userRole) {

        // 如果是销方调用, 带上tenantId
        Long sellerGroupId = UserRole.SELLER.intValue() == userRole ? ((UserInfo) userInfoHolder.get()).getGroupId() : null;
        // 根据单据ID查找关联的单据
        List<OrdSalesbillEntity> salesbillEntities = queryService.queryMainByIds(sellerGroupId, billIds, null, null);

        if (!CollectionUtils.isEmpty(salesbillEntities)) {
            List<Long> invoiceIds = new ArrayList<>();
            // 分组处理 不同使用情况
            Map<Integer, List<OrdSalesbillEntity>> map = salesbillEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getUsingStatus));
            map.forEach((key, value) -> {
                // 获取全电,实体,发票冲销 关联的发票
                List<OrdSalesbillMatchedInvoiceEntity> matchRelations1 = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(
                        value.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()),
                        1,
                        sellerGroupId
                );
                // 过滤掉 没在关联状态 关联关系
                matchRelations1 = matchRelations1.stream().filter(relation -> BillInvoiceStatus.MatchedBill.value().equals(relation.getStatus())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchRelations1)) {
                    invoiceIds.addAll(matchRelations1.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList()));
                }
                // 非实体, 获取催收 和 作废 关联的发票
                if (!UsingStatus.USING.value().equals(key)) {
                    // 构建非实体 查询条件
                    OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                    example.createCriteria()
                            .andSalesbillIdIn(value.stream()
                                    .map(OrdSalesbillEntity::getSalesbillId)
                                    .collect(Collectors.toList()))
                            // 只查询正常的
                            .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
                    List<OrdNotusingBillAndInvoiceRelationsEntity> billAndInvoiceRelationsEntities = billAndInvoiceRelationsDao.selectByExample(example);
                    if (!CollectionUtils.isEmpty(billAndInvoiceRelationsEntities)) {
                        invoiceIds.addAll(billAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getInvoiceId).collect(Collectors.toList()));
                    }
                }
            });
            // 查询发票信息
            if (CollectionUtils.isEmpty(invoiceIds)) {
                GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
                getInvoiceResponse.setCode(Response.Fail);
                getInvoiceResponse.setMessage("待查询的发票集合为空.");
                return Optional.of(getInvoiceResponse);
            } else {
                // Ids can repeat across the two relation sources, hence distinct. The seller group
                // id of the first bill is used for the whole batch.
                return Optional.of(salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds.stream().distinct().collect(Collectors.toList()), userRole, salesbillEntities.get(0).getSellerGroupId()));
            }
        } else {
            // 不存在单据信息, 直接按单据ID查询关联关系
            // 注意 这里只获取了全电 实体 发票冲销 的关联数据, 不涉及到 非实体模板的 关联关系查询
            List<OrdSalesbillMatchedInvoiceEntity> matchRelations = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(
                    billIds,
                    1,
                    sellerGroupId
            );
            matchRelations = matchRelations.stream().filter(relation -> BillInvoiceStatus.MatchedBill.value().equals(relation.getStatus())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(matchRelations)) {
                List<Long> invoiceIds = matchRelations.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
                return Optional.of(salesbillToolsManager.querySellerInvoiceByInvoiceIds(invoiceIds, userRole, 0L));
            } else {
                // Optional.empty is returned only when no bill matched the ids and no matched
                // relation exists.
                return Optional.empty();
            }
        }
    }

    /**
     * 通过单据明细ID 直接获取单据对应发票
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        // 返回对象
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();

        // 入参校验
        if(Objects.isNull(getInvoiceByBillItemIdsRequest) || Objects.isNull(getInvoiceByBillItemIdsRequest.getBillItemIdList())){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空.");
            return getInvoiceResponse;
        }

        // 获取单据明细id
        List<Long> saleItemIds = getInvoiceByBillItemIdsRequest.getBillItemIdList();
        UserInfo userInfo = userInfoHolder.get();
        // 通过明细id 获取单据明细数据列表
        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = BizorderProvider.INSTANCE.getBizOrderItemDataServiceBean().selectByItemIdList(saleItemIds, userInfo.getGroupId());
        List<Long> billIds = ordSalesbillItemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
            BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
            criteria.andTenantIdEqualTo(userInfo.getGroupId()).andRootBizorderDetailIdIn(saleItemIds);
            // At most 10000 endpoint rows are read, so further active detail ids are not added.
            bizorderEndpointExample.setLimit(10000);
            List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
            List<Long> activeBizorderDetailIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getActiveBizorderDetailId).collect(Collectors.toList());
            // This appends to the request's own item id list, so the lookup covers both the
            // original and the active detail ids.
            saleItemIds.addAll(activeBizorderDetailIds);
        }
        // 按明细id 查询发票
        return querySellerInvoiceSalesByItemIdList(saleItemIds);
    }

    private OpenApiResponse adapterBizorderInvalid(AbandonV2Request abandonV2Request, UserInfo userInfo) {
        OpenApiResponse openApiResponse = new OpenApiResponse();
        Long groupId = userInfo.getGroupId();
        // When the adapter is off this method returns null, and abandonBillByNos runs its local
        // path instead.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            log.info("openapi调用bizorder的作废适配:{}", JsonUtils.writeObjectToFastJson(userInfo));
            BizorderInvalidRequest bizorderInvalidRequest = new BizorderInvalidRequest(groupId, abandonV2Request.getAccountType(),
                    userInfoHolder.get().getUserId(), userInfoHolder.get().getUserName(), abandonV2Request.getBizOrderNos(),
                    abandonV2Request.getRemark(), abandonV2Request.getSellerTaxNo(), abandonV2Request.getSellerNo(),
                    abandonV2Request.getBuyerTaxNo(), abandonV2Request.getBuyerNo());
            Reply<CommonResult> reply = abandonBillAdapter.invalidBizorder(bizorderInvalidRequest);
            log.info("调用bizorder的作废适配成功:{}", JsonUtils.writeObjectToFastJson(reply));
            // 外层失败且没有failResult时按失败返回
            if (!reply.getCode().getCode().equals("0") && (reply.getResult() == null || CollectionUtils.isEmpty(reply.getResult().getFailResult()))) {
                openApiResponse.setCode("1");
                openApiResponse.setMessage(reply.getMessage());
                openApiResponse.setResult(reply.getResult());
            } else {
                // Also reached when the outer code fails but failResult holds per-bill failures.
                // Partial outcomes therefore come back as code 0, with the detail in the result.
                openApiResponse.setCode("0");
                openApiResponse.setMessage(reply.getMessage());
                openApiResponse.setResult(reply.getResult());
            }
            return openApiResponse;
        }
        return null;
    }

    @Override
    public OpenApiResponse abandonBillByNos(AbandonV2Request abandonV2Request, UserInfo userInfo) {

        log.info("作废单据请求参数:{},用户信息{}", JsonUtils.writeObjectToFastJson(abandonV2Request), JsonUtils.writeObjectToFastJson(userInfo));
        OpenApiResponse response = adapterBizorderInvalid(abandonV2Request, userInfo);
        // A non-null response means the adapter already handled the request, so no local query or
        // abandon runs.
        if (response != null) {
            return response;
        }

        // The blank check keeps an unset property from matching, since splitting the empty default
        // yields a single empty entry. Configured channels must be lower case because only the
        // request channel is lower-cased.
        boolean skipOrgId = StringUtils.isNotBlank(abandonV2Request.getChannel()) && skipOrgIdByChannel.contains(abandonV2Request.getChannel().toLowerCase());
        OpenApiResponse openApiResponse = new OpenApiResponse();
        Consumer<OrdSalesbillExample.Criteria> optionalConsumer;
        Long sellerGroupId;
        if (skipOrgId) {
            // The result is cast to Long and used as the channel tenant id. It must be one
            // whenever the code is OK.
            Response r = billUploadService.getResponse(new UploadMessage(), userInfo, null, abandonV2Request.getChannel());
            if (Response.OK.equals(r.getCode())) {
                Long channelTenantId = (Long) r.getResult();
                // getAccountType must be non-null on this path, or equals throws. A cass channel
                // with AP returns early, so the bill query below never runs for it.
                if ("cass".equalsIgnoreCase(abandonV2Request.getChannel()) && abandonV2Request.getAccountType().equals("AP")) {
                    log.info("进入开思原单作废逻辑");
                    LogContext.setLogPoint("businessBillType","channel");
                    return cassChannelAbandonHandler(channelTenantId, abandonV2Request, userInfo);
                }
                // On the channel path bills are matched by channel tenant, not by the caller's
                // orgs, and no seller group filter is set.
                optionalConsumer = criteria -> criteria.andChannelEqualTo(channelTenantId);
                sellerGroupId = null;
            } else {
                openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getValue());
                openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getDescription());
                return openApiResponse;
            }
        } else {
            List<OrgData> orgModelList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId(), userInfoHolder.get().getModules());
            if (CollectionUtils.isEmpty(orgModelList)) {
                openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getValue());
                openApiResponse.setMessage(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0002.getDescription());
                return openApiResponse;
            }
            // Null org ids are dropped. If nothing remains, the request fails with SYSTEM0004
            // rather than SYSTEM0002.
            List<Long> orgId = orgModelList.stream().map(OrgData::getOrgId).filter(Objects::nonNull).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(orgId)) {
                openApiResponse.setCode(ErrorCodeEnum.SYSTEM0004.getValue());
                openApiResponse.setMessage(ErrorCodeEnum.SYSTEM0004.getDescription());
                return openApiResponse;
            }
            optionalConsumer = criteria -> criteria.andSysOrgIdIn(orgId);
            // Only AR requests are limited to the caller's group as seller. Any other account type
            // queries without a seller group.
            if (BusinessBillType.AR.getValue().equals(abandonV2Request.getAccountType())) {
                sellerGroupId = userInfo.getGroupId();
            } else {
                LogContext.setLogPoint("businessBillType","AP");
                sellerGroupId = null;
            }
        }
        // 查询待作废的正常单据
        List<OrdSalesbillEntity> processOrdSalesbillEntityList =
                bizOrderDataService.selectByConditionWithPage(criteria -> {
                    if (!CollectionUtils.isEmpty(abandonV2Request.getBizOrderNos())) {
                        criteria.andSalesbillNoIn(abandonV2Request.getBizOrderNos());
                    }
                    if (!CollectionUtils.isEmpty(abandonV2Request.getBizOrderIds())) {
                        criteria.andSalesbillIdIn(abandonV2Request.getBizOrderIds().stream().map(Long::valueOf).collect(Collectors.toList()));
                    }
                    if (StringUtils.isNotBlank(abandonV2Request.getSellerTaxNo())) {
                        criteria.andSellerTaxNoEqualTo(abandonV2Request.getSellerTaxNo());
                    }
                    // Only bills in NORMAL status are candidates. Bills already abandoned simply
                    // don't match.
                    criteria.andStatusEqualTo(SalesBillStatus.NORMAL.value());
                    // The channel or org restriction is applied last, on top of the request
                    // filters.
                    optionalConsumer.accept(criteria);
                }, sellerGroupId, 1, 3000);

        OpenApiResponse openApiResponse1 = checkResult(abandonV2Request, processOrdSalesbillEntityList);
        if (openApiResponse1 != null) {
            return openApiResponse1;
        }
        // 过滤出来需要作废的 业务单据
        List<OrdSalesbillEntity> list = filter2AbandonedOrdSalesbillEntities(abandonV2Request, processOrdSalesbillEntityList);
        // 开始调用作废逻辑
        return validateToAbandonBizorders(abandonV2Request, list);
    }


    public OpenApiResponse<BizOrderResult<String>> validateToAbandonBizorders(AbandonV2Request abandonV2Request, List<OrdSalesbillEntity> processOrdSalesbillEntityList) {
        OpenApiResponse<BizOrderResult<String>> openApiResponse = new OpenApiResponse<>();
        // Numbers and ids are taken before inspection. On success every input bill is reported,
        // not only those changed.
        List<String> Nos = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
        List<Long> bizOrderIdList = processOrdSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        log.info("查询到的业务单号有:{}", JsonUtils.writeObjectToFastJson(Nos));
        //过滤,校验
        Response r = inspectToAbandonBill(processOrdSalesbillEntityList, abandonV2Request.getAccountType(), true, abandonV2Request.getRemark(), true, "");

        // Here a code of 1 from inspectToAbandonBill means success, and the OpenAPI response is
        // also given code "1".
        if (r.getCode() == 1) {
            //作废成功
            openApiResponse.setCode("1");
            openApiResponse.setMessage("作废成功");
            BizOrderResult<String> result = new BizOrderResult();
            result.setSuccessResult(Nos);
            result.setAdapterResult(bizOrderIdList);
            openApiResponse.setResult(result);
            return openApiResponse;
        } else {
            //作废失败
            List<ErrorData> errorDataList = Lists.newArrayList();
            BizOrderResult<String> result = new BizOrderResult();
            // Only BillAbandonReason entries count. Any other result shape leaves both errors and
            // failResult empty.
            if (r.getResult() instanceof List) {
                List<Object> errorList = (List<Object>) r.getResult();
                List<BillAbandonReason> reason = errorList.stream().filter(it -> it instanceof BillAbandonReason).map(it -> (BillAbandonReason) it).collect(Collectors.toList());
                // The top-level errors list keeps one entry per error code, taking the first
                // message seen. Two bills failing with the same code give one ErrorData.
                errorDataList = reason.stream().filter(distinctPredicate(BillAbandonReason::getErrorCodeValue)).map(it -> new ErrorData(it.getErrorCodeValue(), it.getMsg())).collect(Collectors.toList());

                reason.forEach(it -> {
                    // failResult maps each bill number to every error code it hit, repeats
                    // included. For example, two reasons with the same code on bill A give A ->
                    // [code, code].
                    List<String> list = result.getFailResult().compute(it.getBillNo(), (k, ov) -> {
                        if (CollectionUtils.isEmpty(ov)) {
                            return Lists.newArrayList(it.getErrorCodeValue());
                        }
                        ov.add(it.getErrorCodeValue());
                        return ov;
                    });
                });
            }
            openApiResponse.setCode(com.calnelor.openapi.domain.errorcode.ErrorCodeEnum.SYSTEM0010.getValue());
            openApiResponse.setMessage("作废业务单异常");

            List<com.calnelor.openapi.domain.entity.common.ErrorData> errors = errorDataList.stream().map(it -> new com.calnelor.openapi.domain.entity.common.ErrorData(it.getCode(), it.getMessage())).collect(Collectors.toList());

            openApiResponse.setResult(result);
            openApiResponse.setErrors(errors);
            return openApiResponse;
        }
    }

    // 按 function 提取的键去重, 只放行每个键第一次出现的元素
    public static <K> Predicate<K> distinctPredicate(Function<K, Object> function) {
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> null == map.putIfAbsent(function.apply(t), true);
    }

}
