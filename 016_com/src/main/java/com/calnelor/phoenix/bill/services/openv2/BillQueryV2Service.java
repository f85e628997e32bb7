/*
 * Answers the open v2 business-order queries: a single order with its items, paged order searches,
 * paged item searches, and saving and restoring search conditions. Each query reads the caller
 * from userInfoHolder. When adapterToBizorderProperties.isAdapterOpen is true for that caller, the
 * request goes to queryAdapter and only its result is wrapped. Otherwise single lookups read the
 * database through bizOrderDataService, paged order searches become an Elasticsearch query over
 * indices picked from createTime bounds, and item pages go through billQueryService.
 * cooperateQueryBatch, and queryBizOrderItemsByCondition when given sellerGroupId, replace the
 * holder's user with one that carries only a group id, so every later step of that call sees that
 * group. Saved conditions are stored as JSON in Redis buckets keyed by a generated serial number,
 * and each bucket expires after a configured number of minutes.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.enums.OperatorV2;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemExtDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BizOrderToViewConverter;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.SearchModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.impl.BillQueryServiceImpl;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.utils.EsPageQueryUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceRequest;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Keeps no per-request fields of its own. The caller's identity is read from userInfoHolder, and
 * some entry points also write to it.
 */
@Service
public class BillQueryV2Service {

    private static final Logger log = LoggerFactory.getLogger(BillQueryV2Service.class);

    /**
     * Gives each query the caller's group id, user id and modules. cooperateQueryBatch and
     * queryBizOrderItemsByCondition overwrite the held user with put, and later get calls in the
     * same request see the new user.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillQueryServiceImpl billQueryService;

    @Autowired
    private BizOrderToViewConverter bizOrderToViewConverter;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    private UserCenterService userCenterService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    /**
     * Falls back to the text NONE when the es.index.prefix property is absent.
     */
    @Value("${es.index.prefix:NONE}")
    String esIndexPrefix;

    /**
     * Defaults to true. With true, an authorized paged search by a user who has no organizations
     * returns an empty page. With false, that search runs with no sysOrgId filter at all.
     */
    @Value("${query.auth.necessary:true}")
    public boolean necessaryAuth;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    EngineConfig engineConfig;

    /**
     * Lists the only condition fields that queryBizOrderItemsByCondition accepts. accountType,
     * bizOrderNo, bizOrderId and sellerGroupId are taken out as parameters. detailCategory and
     * bizOrderDetailNo are passed on to the item page query as filters.
     */
    public static final List<String> ALLOWABLE_CONDITION = Arrays.asList("accountType", "bizOrderNo", "detailCategory", "bizOrderDetailNo"
            , "bizOrderId", "sellerGroupId");

    /**
     * 查询单个业务单
     *
     * @param querySingleRequest
     * @return
     */
    public BizOrderV2Response querySingle(QuerySingleRequest querySingleRequest) {
        log.info("查询业务单信息:{}", JsonUtils.writeObjectToJson(querySingleRequest));
        BizOrderV2Response bizOrderV2Response = new BizOrderV2Response();

        // A null or empty includeDetails means true. Any other text goes through Boolean.valueOf,
        // so "TRUE" gives true and "yes" or "1" gives false.
        Boolean includeDetail = Optional.ofNullable(querySingleRequest.getIncludeDetails())
                .filter(it -> !it.isEmpty())
                .map(it -> Boolean.valueOf(it)).orElse(true);

        //用户有权限的 orgId
        // 获取用户信息
        UserInfo userInfoHeader = userInfoHolder.get();
        // Organizations the caller may see. This check runs before the adapter switch, so a caller
        // with no organizations fails even when the adapter is on.
        List<OrgData> orgDataList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHeader.getGroupId(), userInfoHeader.getUserId(), userInfoHeader.getModules());
        if (CollectionUtils.isEmpty(orgDataList)) {
            bizOrderV2Response.setCode(BaseResponse.Fail);
            bizOrderV2Response.setMessage("没有查询到");
            return bizOrderV2Response;
        }

        UserInfo userInfo = userInfoHolder.get();

        // With the adapter on, the whole lookup is delegated. The organization ids, account type,
        // deletion and generation filters below are not applied here.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            BizOrderV2Response response = new BizOrderV2Response();
            OrdSalesbillWithDetailVO vo = queryAdapter.getSingleBizOrder(querySingleRequest);
            response.setCode(BaseResponse.OK);
            response.setMessage("查询成功");
            response.setResult(vo);
            return response;
        }

        // Only an AR account type passes the caller's group to the data services as the seller
        // group; every other type passes null. Example: accountType AR with group 1001 gives
        // 1001L.
        Long sellerGroupId = BusinessBillType.AR.getValue().equals(querySingleRequest.getAccountType()) ? Long.valueOf(userInfoHeader.getGroupId()) : null;

        List<Long> orgIds = orgDataList.stream().map(OrgData::getOrgId).distinct().collect(Collectors.toList());
        // The first lookup selects only the salesbill_id column. It matches the bill number and
        // account type, restricted to the caller's organizations.
        List<OrdSalesbillEntity> salesbillEntityList = bizOrderDataService.selectFieldsByCondition(criteria -> {
                    criteria.andSalesbillNoEqualTo(querySingleRequest.getBizOrderNo())
                            .andBusinessBillTypeEqualTo(querySingleRequest.getAccountType()).andSysOrgIdIn(orgIds);
                    // Deleted rows are excluded unless originalQueryFlag is true. With the flag
                    // set, a deleted bill can be returned.
                    if (Objects.isNull(querySingleRequest.getOriginalQueryFlag()) || !querySingleRequest.getOriginalQueryFlag()) {
                        criteria.andStatusNotEqualTo(BillItemStatus.DELETED.value());
                    }
                    // Groups for which engineConfig.isEngineModelA is true only see generation 0
                    // rows.
                    if(engineConfig.isEngineModelA(userInfo.getGroupId())) {
                        criteria.andGenerationEqualTo(0);
                    }
                },
                Lists.newArrayList("salesbill_id"), sellerGroupId);
        List<OrdSalesbillVO> list = bizOrderToViewConverter.toOrdSalesbillVoList(salesbillEntityList);

        // Fallback when the first lookup found nothing and a bill number was given. It needs
        // NORMAL status and the caller's group on the seller or purchaser side, and it ignores
        // originalQueryFlag and the generation filter.
        if (CollectionUtils.isEmpty(list) && StringUtils.isNotEmpty(querySingleRequest.getBizOrderNo())) {
            List<OrdSalesbillEntity> tempList = bizOrderDataService.selectByCondition(
                    criteria -> {
                        criteria.andSalesbillNoEqualTo(querySingleRequest.getBizOrderNo())
                                .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                                .andBusinessBillTypeEqualTo(querySingleRequest.getAccountType())
                                .andSysOrgIdIn(orgIds);

                        // For AR the caller's group must be the seller; for any other account type
                        // it must be the purchaser.
                        if (BusinessBillType.AR.getValue().equals(querySingleRequest.getAccountType())) {
                            criteria.andSellerGroupIdEqualTo(userInfoHeader.getGroupId());
                        } else {
                            criteria.andPurchaserGroupIdEqualTo(userInfoHeader.getGroupId());
                        }
                    },
                    sellerGroupId);
            // Only the first fallback row is used. It becomes a VO that carries just the id,
            // because the full row is read again below.
            if (!CollectionUtils.isEmpty(tempList)) {
                OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
                ordSalesbillVO.setSalesbillId(tempList.get(0).getSalesbillId());
                list.add(ordSalesbillVO);
            }
        }

        if (!CollectionUtils.isEmpty(list)) {
            // If several bills matched, the first one's id is taken.
            Long salesbillId = list.get(0).getSalesbillId();
            // Reads the full row by id, because the first lookup loaded only salesbill_id.
            OrdSalesbillVO salesbillVO = getOrdSalesbillVO(salesbillId,sellerGroupId);

            OrdSalesbillWithDetailVO withDetailVO = new OrdSalesbillWithDetailVO();
            // Copies header properties whose names and types match onto the detail VO.
            BeanUtils.copyProperties(salesbillVO, withDetailVO);

            List<OrdSalesbillItemVO> itemVOS = new ArrayList<>();
            // Items are loaded only when includeDetail is true and originalQueryFlag is not true.
            // In every other case details is set to an empty list, not null.
            if (includeDetail && (Objects.isNull(querySingleRequest.getOriginalQueryFlag())
                    || !querySingleRequest.getOriginalQueryFlag())) {
                List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService
                        .selectByBizId(salesbillId,salesbillVO.getSellerGroupId());
                // One batch call for all item ids returns the special-addition lists keyed by item
                // id. An item with no entry gets null.
                Map<Long, List<Map<String, String>>> map = billDetailQueryService.getBusinessContentMap(
                        ordSalesbillItemEntities.stream()
                                .map(it -> it.getSalesbillItemId())
                                .collect(Collectors.toList()));
                for (OrdSalesbillItemEntity item : ordSalesbillItemEntities) {
                    OrdSalesbillItemVO _vo = new OrdSalesbillItemVO();
                    BeanUtils.copyProperties(item, _vo);
                    // The VO holds status as text, so the entity's status is converted with
                    // toString.
                    _vo.setStatus(item.getStatus().toString());
                    _vo.setSpecialAdditions(map.get(item.getSalesbillItemId()));
                    itemVOS.add(_vo);
                }
            }
            withDetailVO.setDetails(itemVOS);
            bizOrderV2Response.setCode(BaseResponse.OK);
            bizOrderV2Response.setMessage("查询成功");
            bizOrderV2Response.setResult(withDetailVO);
        } else {
            // A missing bill gets the same failure code and message as a caller with no
            // organizations.
            bizOrderV2Response.setCode(BaseResponse.Fail);
            bizOrderV2Response.setMessage("没有查询到");
        }
        return bizOrderV2Response;
    }

    /**
     * 获取业务单信息
     *
     * @param salesbillId
     * @param sellerGroupId
     * @return
     */
    private OrdSalesbillVO getOrdSalesbillVO(Long salesbillId,Long sellerGroupId) {
        // Loads one bill by id, scoped by the seller group that the caller passes (null for
        // non-AR), and converts it to the view model.
        OrdSalesbillEntity entity = bizOrderDataService.selectBySalesbillId(salesbillId,sellerGroupId);
        return bizOrderToViewConverter.toOrdSalesbillVo(entity);
    }

    /**
     * Holds the bill entity's own field names, read by reflection; inherited fields are not
     * included. getPageQuery receives these names when the paged order search is built.
     */
    private static final Field[] ALL_FIELDS = OrdSalesbillEntity.class.getDeclaredFields();
    public static List<String> fields = Arrays.stream(ALL_FIELDS).map(Field::getName).collect(Collectors.toList());

    private static final Field[] ALL_ITEM_FIELDS = OrdSalesbillItemEntity.class.getDeclaredFields();
    /**
     * Holds the item entity's own declared field names, built the same way as fields.
     */
    public static List<String> fieldsOfItem = Arrays.stream(ALL_ITEM_FIELDS).map(Field::getName).collect(Collectors.toList());

    private static final Field[] VO_FIELDS = OrdSalesbillVO.class.getDeclaredFields();
    private static final Field[] ITEMVO_FIELDS = OrdSalesbillItemVO.class.getDeclaredFields();

    /**
     * Returns every problem found, so an empty list means the request is valid. Only missing
     * conditions stop the check early, with a single error.
     */
    public List<ErrorData> checkPageQuery(BizOrderPageQueryRequest request) {
        List<ErrorData> errorDataList = new ArrayList<>();
        if (CollectionUtils.isEmpty(request.getConditions())) {
            ErrorData errorData = new ErrorData();
            errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
            String errMsg = String.format("查询条件不存在");
            errorData.setMessage(errMsg);
            errorDataList.add(errorData);
            return errorDataList;
        }
        // Any condition on the _id field is rejected.
        if (request.getConditions().stream().anyMatch(it -> "_id".equals(it.getField()))) {
            ErrorData errorData = new ErrorData();
            errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
            String errMsg = "不支持_id查询";
            errorData.setMessage(errMsg);
            errorDataList.add(errorData);
        }

        // Each condition whose operator fails OperatorV2.isValid adds its own error, naming the
        // field and the operator.
        for (ConditionQueryInfo condition : request.getConditions()) {
            if (!OperatorV2.isValid(condition.getConditionOp())) {
                ErrorData errorData = new ErrorData();
                errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
                String errMsg = String.format("字段[%s]的操作符[%s]不存在", condition.getField(), condition.getConditionOp());
                errorData.setMessage(errMsg);
                errorDataList.add(errorData);
            }
        }

        // A sort passes only if its field is a SortFiled name and Sort.Direction.fromString
        // accepts the value, which it does for asc or desc in any letter case. Example: createTime
        // with desc passes; createTime with down is logged and reported. The item query also runs
        // this check, so item sorts are limited to these fields too.
        if (!CollectionUtils.isEmpty(request.getSorts())) {
            for (SortInfo sortInfo : request.getSorts()) {
                SortFiled byFiled = SortFiled.getByFiled(sortInfo.getField());
                Sort.Direction direction = null;
                try {
                    direction = Sort.Direction.fromString(sortInfo.getValue());
                } catch (Exception e) {
                    log.error("排序字段{}，排序类型{}", sortInfo.getField(), sortInfo.getValue());
                }
                if (byFiled != null && direction != null) {
                    continue;
                }
                ErrorData errorData = new ErrorData();
                errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
                String errMsg = String.format("排序字段[%s]，排序类型[%s]不支持或者排序类型错误只能是ASC or DESC", sortInfo.getField(), sortInfo.getValue());
                errorData.setMessage(errMsg);
                errorDataList.add(errorData);
            }
        }
        return errorDataList;
    }

    /**
     * Maps batch numbers to the bill numbers of items in those batches, within the caller's group.
     * It returns one entry per matching item, so a bill with several such items appears several
     * times.
     */
    public List<String> queryOriginalBillNo(List<Long> batchNos) {
        UserInfo userInfo = userInfoHolder.get();
        // 批次号集合查询业务单明细
        return bizOrderItemDataService.selectByCondition(
                criteria -> criteria.andBatchNoIn(batchNos),
                userInfo.getGroupId()
        ).stream().map(OrdSalesbillItemEntity::getSalesbillNo).collect(Collectors.toList());
    }

    /**
     * Maps the sort field names allowed by the API to database column names. Only createTime and
     * itemName exist.
     */
    public enum SortFiled {
        CREATE_TIME("createTime", "create_time"),
        ITEM_NAME("itemName", "item_name");

        private String filed;
        private String dbFiled;

        SortFiled(String filed, String dbFiled) {
            this.filed = filed;
            this.dbFiled = dbFiled;
        }

        /**
         * Exact, case-sensitive linear search. An unknown or null name gives null, which
         * checkPageQuery reports as an error.
         */
        public static SortFiled getByFiled(String filed) {
            for (SortFiled sortFiled : SortFiled.values()) {
                if (Objects.equals(sortFiled.getFiled(), filed)) {
                    return sortFiled;
                }
            }
            return null;
        }

        public String getFiled() {
            return filed;
        }

        /**
         * The setters change the shared enum constant for the whole JVM, so they also change what
         * getByFiled matches for every caller.
         */
        public void setFiled(String filed) {
            this.filed = filed;
        }

        public String getDbFiled() {
            return dbFiled;
        }

        public void setDbFiled(String dbFiled) {
            this.dbFiled = dbFiled;
        }
    }

    /**
     * Requires accountType and bizOrderNo among the condition fields. Each field seen is removed
     * from mustFields, so whatever remains is missing. Example: an empty conditions list yields
     * three errors: one for the empty list and one for each required field.
     */
    private List<ErrorData> checkPageQueryItem(BizOrderPageQueryRequest request) {
        List<ErrorData> errorDataList = new ArrayList<>();
        List<String> mustFields = new ArrayList<>(Arrays.asList("accountType", "bizOrderNo"));
        if (org.apache.commons.collections.CollectionUtils.isEmpty(request.getConditions())) {
            ErrorData errorData = new ErrorData();
            errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
            String errMsg = String.format("查询条件为空");
            errorData.setMessage(errMsg);
            errorDataList.add(errorData);
        }
        // The operator is checked for every condition, including the required ones.
        for (ConditionQueryInfo condition : request.getConditions()) {
            mustFields.remove(condition.getField());
            if (!OperatorV2.isValid(condition.getConditionOp())) {
                ErrorData errorData = new ErrorData();
                errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
                String errMsg = String.format("字段[%s]的操作符[%s]不存在", condition.getField(), condition.getConditionOp());
                errorData.setMessage(errMsg);
                errorDataList.add(errorData);
            }
        }
        if (!org.apache.commons.collections.CollectionUtils.isEmpty(mustFields)) {
            for (String field : mustFields) {
                ErrorData errorData = new ErrorData();
                errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
                String errMsg = String.format("必填字段[%s]不存在", field);
                errorData.setMessage(errMsg);
                errorDataList.add(errorData);
            }
        }
        return errorDataList;
    }

    /**
     * Runs a paged order search for a tenant given in the conditions rather than for the signed-in
     * user, so no organization filter is applied.
     */
    public BizOrderPageV2Response cooperateQueryBatch(BizOrderPageQueryRequest request) {
        BizOrderPageV2Response response = new BizOrderPageV2Response();

        // When conditions are present, at least one of them must be on purchaserGroupId,
        // sellerGroupId or bizOrderId.
        List<String> existFields = Arrays.asList("purchaserGroupId", "sellerGroupId", "bizOrderId");
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(request.getConditions())
                && request.getConditions().stream().noneMatch(it -> existFields.contains(it.getField()))) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("业务单id和租户id不能同时为空");
            return response;
        }
        // Takes the group from the first seller or purchaser group condition. A non-numeric value
        // or no such condition gives 0. Example: only bizOrderId 42 gives group 0.
        Long groupId = request.getConditions().stream().filter(it -> it.getField().equals("sellerGroupId") || it.getField().equals("purchaserGroupId")).map(it -> {
            try {
                return Long.valueOf(it.getValue());
            } catch (Exception e) {
                // 租户id不是数字时按0处理
            }
            return 0L;
        }).findFirst().orElse(0L);
        // Replaces the held user with one that has only this group id. The adapter switch, the
        // engine model check and the index choice later in this call all use it.
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        userInfoHolder.put(userInfo);

        // The invoice pre-filter runs only when the adapter is off for this group.
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(request.getConditions())
                && !adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            // False means an invoice number matched no bills, so an empty page is returned at
            // once. Page size and page number fall back to 30 and 1 when the request has no page.
            if (!getInvoiceCondition(request, groupId)) {
                response.setCode(BaseResponse.OK);
                response.setMessage("查询成功");
                ResPage<OrdSalesbillWithDetailVO> page = new ResPage();
                page.setData(new ArrayList<>());
                page.setTotal(0l);
                page.setPageSize(Optional.ofNullable(request.getPage()).map(it -> it.getPageSize()).orElse(30));
                page.setPageNo(Optional.ofNullable(request.getPage()).map(it -> it.getPageNo()).orElse(1));
                response.setResult(page);
                return response;
            }
        }

        // Passing false skips the user-center organization lookup.
        return getBizOrderPageV2Response(request, false);
    }

    /**
     * Turns invoice conditions into a bill-id filter and changes the request's condition list in
     * place. With no invoiceNo it returns true and changes nothing, so a lone invoiceCode
     * condition stays in the list. Example: invoiceNo 123 matching bills 7 and 9 adds salesbillId
     * in [7, 9] and removes every invoiceCode and invoiceNo condition.
     */
    private Boolean getInvoiceCondition(BizOrderPageQueryRequest request, Long groupId) {
        QuerySaleItemIdsByInvoiceRequest invoiceRequest = new QuerySaleItemIdsByInvoiceRequest();
        request.getConditions().stream().filter(it -> it.getField().equals("invoiceCode")).findFirst().ifPresent(it -> invoiceRequest.setInvoiceCode(it.getValue()));
        request.getConditions().stream().filter(it -> it.getField().equals("invoiceNo")).findFirst().ifPresent(it -> invoiceRequest.setInvoiceNo(it.getValue()));
        if (invoiceRequest.getInvoiceNo() == null) {
            return true;
        }
        List<Long> bizorderIds;

        bizorderIds = getBizorderIds(invoiceRequest, groupId);

        if (CollectionUtils.isEmpty(bizorderIds)) {
            return false;
        }
        // The new salesbillId condition is added before removeIf runs. removeIf only targets the
        // invoice fields, so the new condition stays.
        request.getConditions().add(new ConditionQueryInfo("3", "salesbillId", OperatorV2.in.name(), bizorderIds.stream().map(it -> it.toString()).collect(Collectors.toList())));
        request.getConditions().removeIf(it -> it.getField().equals("invoiceCode") || it.getField().equals("invoiceNo"));
        return true;
    }

    /**
     * Finds bill ids from matched-invoice rows in the given group. The invoice number must match;
     * the invoice code is matched only when it is not blank. Each matching row gives one id, so
     * ids can repeat.
     */
    private List<Long> getBizorderIds(QuerySaleItemIdsByInvoiceRequest request, Long groupId) {
        List<Long> bizorderIds = null;

        // 根据发票号码和发票代码查询匹配的业务单id
        bizorderIds = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
            criteria.andInvoiceNoEqualTo(request.getInvoiceNo());
            if (StringUtils.isNotBlank(request.getInvoiceCode())) {
                criteria.andInvoiceCodeEqualTo(request.getInvoiceCode());
            }
        }, groupId).stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList());

        return bizorderIds;
    }

    /**
     * 根据条件分页查询业务单
     *
     * @param request
     * @return
     */
    public BizOrderPageV2Response queryBizOrdersByCondition(BizOrderPageQueryRequest request) {
        // Uses the organization-scoped search for the signed-in user.
        return getBizOrderPageV2Response(request, true);
    }

    /**
     * Shared paged order search. With authorizationFlag true the results are limited to the
     * caller's organizations. The request's condition list is changed in place by the organization
     * and generation filters added below.
     */
    private BizOrderPageV2Response getBizOrderPageV2Response(BizOrderPageQueryRequest request, Boolean authorizationFlag) {
        BizOrderPageV2Response response = new BizOrderPageV2Response();

        // Null or empty conditions fail before validation, so checkPageQuery never sees them here.
        if (org.apache.commons.collections.CollectionUtils.isEmpty(request.getConditions())) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询条件不能为空");
            return response;
        }
        List<ErrorData> errorData = checkPageQuery(request);
        if (!CollectionUtils.isEmpty(errorData)) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询失败");
            response.setErrors(errorData);
            return response;
        }

        UserInfo userInfo = userInfoHolder.get();

        // With the adapter on, queryAdapter fills the page, and the organization, status and
        // createTime handling below is skipped.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            ResPage<OrdSalesbillWithDetailVO> page = new ResPage();
            queryAdapter.getBizOrderPageV2Response(request, page);
            response.setCode(BaseResponse.OK);
            response.setMessage("查询成功");
            response.setResult(page);
            return response;
        }

        // Base filters put first: documents whose tams_relations is ord_salesbill and whose status
        // is not DELETED.
        List<ConditionQueryInfo> conditions = Lists.newArrayList(new ConditionQueryInfo("1", "tams_relations", Operator.eq.name(), "ord_salesbill"),
                new ConditionQueryInfo("2", "status", OperatorV2.ne.name(),
                        String.valueOf(BillItemStatus.DELETED.value())
                )
        );
        PageInfo pageInfo = request.getPage();
        // Without a page in the request, page 1 of size 30 is used.
        if (pageInfo == null) {
            pageInfo = new PageInfo(1, 30, null);
        }

        //查询用户权限所组织范围

        // 获取用户信息
        UserInfo userInfoHeader = userInfoHolder.get();
        if (authorizationFlag) {
            List<OrgData> orgDataList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHeader.getGroupId(), userInfoHeader.getUserId(), userInfoHeader.getModules());

            // With necessaryAuth on and no organizations, the result is an empty page marked OK,
            // not a failure.
            if(necessaryAuth && CollectionUtils.isEmpty(orgDataList)) {
                response.setCode(BaseResponse.OK);
                response.setMessage("查询成功");
                ResPage<OrdSalesbillWithDetailVO> page = new ResPage();
                page.setData(new ArrayList<>());
                page.setTotal(0l);
                page.setPageSize(pageInfo.getPageSize());
                page.setPageNo(pageInfo.getPageNo());
                response.setResult(page);
                return response;
            }

            // Adds the caller's distinct organization ids, as strings, as a sysOrgId in filter.
            if (!CollectionUtils.isEmpty(orgDataList)) {
                List<String> orgIds = orgDataList.stream().map(orgModel -> String.valueOf(orgModel.getOrgId())).distinct().collect(Collectors.toList());
                request.getConditions().add(new ConditionQueryInfo("1", "sysOrgId", OperatorV2.in.name(), orgIds));
            }
        }

        // Groups for which isEngineModelA is true only match generation 0 documents.
        if(engineConfig.isEngineModelA(userInfo.getGroupId())) {
            request.getConditions().add(new ConditionQueryInfo("2", "generation", OperatorV2.eq.name(), "0"));
        }

        // Adds the request's conditions, including the filters added above, after the two base
        // filters.
        Optional.ofNullable(request.getConditions()).ifPresent(conditions::addAll);

        SearchModel searchModel = new SearchModel();
        searchModel.setConditions(conditions);
        searchModel.setPageNo(pageInfo.getPageNo());
        searchModel.setPageSize(pageInfo.getPageSize());

        ResPage<OrdSalesbillWithDetailVO> _page = new ResPage<>();
        //最小为起始时间 最大为结束时间
        Long startTimestamp = null;
        Long endTimestamp = null;
        for (ConditionQueryInfo conditionQueryInfo : request.getConditions()) {
            if (!"createTime".equals(conditionQueryInfo.getField())) {
                continue;
            }
            Long tempStartTimestamp = null;
            Long tempEndTimestamp = null;
            if (OperatorV2.range.name().equals(conditionQueryInfo.getConditionOp())) {
                List<String> values = conditionQueryInfo.getValues();
                if (!CollectionUtils.isEmpty(values)) {
                    tempStartTimestamp = DateUtil.timestampToMillisecondTimestamp(values.get(0));
                    if (values.size() >= 2) {
                        tempEndTimestamp = DateUtil.timestampToMillisecondTimestamp(values.get(1));
                    }
                }
            }
            if (OperatorV2.gt.name().equals(conditionQueryInfo.getConditionOp()) && StringUtils.isNotEmpty(conditionQueryInfo.getValue())) {
                tempStartTimestamp = DateUtil.timestampToMillisecondTimestamp(conditionQueryInfo.getValue());
            }
            if (OperatorV2.lt.name().equals(conditionQueryInfo.getConditionOp()) && StringUtils.isNotEmpty(conditionQueryInfo.getValue())) {
                tempEndTimestamp = DateUtil.timestampToMillisecondTimestamp(conditionQueryInfo.getValue());
            }
            if (OperatorV2.ge.name().equals(conditionQueryInfo.getConditionOp()) && StringUtils.isNotEmpty(conditionQueryInfo.getValue())) {
                tempStartTimestamp = DateUtil.timestampToMillisecondTimestamp(conditionQueryInfo.getValue());
            }
            if (OperatorV2.le.name().equals(conditionQueryInfo.getConditionOp()) && StringUtils.isNotEmpty(conditionQueryInfo.getValue())) {
                tempEndTimestamp = DateUtil.timestampToMillisecondTimestamp(conditionQueryInfo.getValue());
            }
            if (tempStartTimestamp != null) {
                if (startTimestamp == null) {
                    startTimestamp = tempStartTimestamp;
                } else {
                    startTimestamp = Math.min(startTimestamp, tempStartTimestamp);
                }
            }
            if (tempEndTimestamp != null) {
                if (endTimestamp == null) {
                    endTimestamp = tempEndTimestamp;
                } else {
                    endTimestamp = Math.max(endTimestamp, tempEndTimestamp);
                }
            }
        }
        // Chooses the indices to search from the time bounds and the caller's group.
        List<String> indexList = baseElasticExtService.getBillIndexList(startTimestamp, endTimestamp, (long)userInfoHeader.getGroupId());

        //多索引搜索
        SearchSourceBuilder sourceBuilder = EsPageQueryUtil.getPageQuery(searchModel, fields);
        Tuple2<Long, List<OrdSalesbillEntity>> tuple = baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList, OrdSalesbillEntity.class);

        List<OrdSalesbillVO> list = bizOrderToViewConverter.toOrdSalesbillVoList(tuple._2());

        List<OrdSalesbillWithDetailVO> withDetailVOS = new ArrayList<>();
        // When there are no hits, _page is returned with no data, total or page info set. This
        // differs from the empty pages built earlier, which set all of them.
        if (!CollectionUtils.isEmpty(list)) {
            for (OrdSalesbillVO vo : list) {
                OrdSalesbillWithDetailVO withDetailVO = new OrdSalesbillWithDetailVO();
                BeanUtils.copyProperties(vo, withDetailVO);
                withDetailVOS.add(withDetailVO);
            }

            _page.setData(withDetailVOS);
            _page.setTotal(tuple._1());
            _page.setPageSize(pageInfo.getPageSize());
            _page.setPageNo(pageInfo.getPageNo());
        }

        response.setCode(BaseResponse.OK);
        response.setMessage("查询成功");
        response.setResult(_page);
        return response;
    }

    /**
     * 查询业务单明细条目
     *
     * @param request
     * @return
     */
    public BizOrderItemPageV2Response queryBizOrderItemsByCondition(BizOrderPageQueryRequest request) {
        BizOrderItemPageV2Response response = new BizOrderItemPageV2Response();
        // 查询条件校验
        List<ErrorData> errorDataList = checkPageQuery(request);
        if (!CollectionUtils.isEmpty(errorDataList)) {
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询失败");
            response.setErrors(errorDataList);
            return response;
        }

        // The four parameter fields default to empty text. If one appears more than once, the last
        // value wins.
        String accountType = "";
        String bizOrderNo = "";
        String bizOrderId = "";
        String sellerGroupId = "";
        List<ConditionQueryInfo> conditions = new ArrayList<>();
        for (ConditionQueryInfo condition : request.getConditions()) {
            String field = condition.getField();
            // The first field outside ALLOWABLE_CONDITION ends the call with a failure naming that
            // field.
            if (!ALLOWABLE_CONDITION.contains(field)) {
                getErrorData(response, errorDataList, String.format("不支持的查询条件:%s", field));
                return response;
            }
            if ("accountType".equals(field)) {
                accountType = condition.getValue();
                continue;
            }
            if ("bizOrderNo".equals(field)) {
                bizOrderNo = condition.getValue();
                continue;
            }
            if ("bizOrderId".equals(field)) {
                bizOrderId = condition.getValue();
                continue;
            }
            if ("sellerGroupId".equals(field)) {
                sellerGroupId = condition.getValue();
                continue;
            }
            conditions.add(condition);
        }

        // 必填验证 结算类型 账单编号
        if ((StringUtils.isEmpty(accountType) || StringUtils.isEmpty(bizOrderNo)) && StringUtils.isEmpty(bizOrderId)) {
            getErrorData(response, errorDataList, String.format("业务账号类型或业务单号为空"));
            return response;
        }
        // bizOrderId only has to parse as a long. The original text is what gets passed on.
        if (StringUtils.isNotEmpty(bizOrderId)) {
            try {
                Long.parseLong(bizOrderId);
            } catch (Exception e) {
                getErrorData(response, errorDataList, String.format("业务单id不是数字"));
                return response;
            }
        }
        // A numeric sellerGroupId replaces the held user with one that has only this group. That
        // group then drives the adapter switch, the engine model filter and the AR item scoping
        // below.
        if (StringUtils.isNotEmpty(sellerGroupId)) {
            try {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(Long.parseLong(sellerGroupId));
                userInfoHolder.put(userInfo);
            } catch (Exception e) {
                getErrorData(response, errorDataList, String.format("销方租户id不是数字"));
                return response;
            }
        }

        UserInfo userInfo = userInfoHolder.get();
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            ResPage<BizOrderItemDTO> vo = queryAdapter.getBizorderDetails(request);
            response.setCode(BaseResponse.OK);
            response.setMessage("查询成功");
            response.setResult(vo);
            return response;
        }

        // 通过业务单号和结算类型获取业务单信息，单号 + 类型可以查出来唯一一个
        List<OrdSalesbillEntity> billMainExts = billQueryService.querySalesbillByBillNoAndBillType(bizOrderNo, accountType, bizOrderId);
        // For groups where isEngineModelA is true, only generation 0 bills are kept.
        if (engineConfig.isEngineModelA(userInfo.getGroupId())) {
            billMainExts = billMainExts.stream().filter(it -> it.getGeneration() == 0).collect(Collectors.toList());
        }
        // No bill gives code OK with a no-result message, not a failure.
        if (CollectionUtils.isEmpty(billMainExts)) {
            response.setCode(BaseResponse.OK);
            response.setMessage("没有结果");
            response.setErrors(errorDataList);
            return response;
        }
        // If several bills remain, the first one's items are paged.
        Long salesbillId = billMainExts.get(0).getSalesbillId();
        // 分页查询
        ResPage<OrdSalesbillItemEntity> resPage = billQueryService.queryItemByPage(
                request.getPage(), salesbillId, conditions, request.getSorts(),
                BusinessBillType.AR.getValue().equals(accountType) ? Long.valueOf(userInfo.getGroupId()) : null
        );
        List<OrdSalesbillItemEntity> list = resPage.getData();

        ResPage<BizOrderItemDTO> _page = new ResPage<>();
        // An empty item page leaves _page with no data, total or page info.
        if (!CollectionUtils.isEmpty(list)) {
            _page.setData(convertToItemDTO(list));
            _page.setTotal(resPage.getTotal());
            _page.setPageSize(resPage.getPageSize());
            _page.setPageNo(resPage.getPageNo());
        }
        response.setCode(BaseResponse.OK);
        response.setMessage("查询成功");
        response.setResult(_page);
        return response;
    }

    /**
     * Adds one error to the shared list and marks the response failed, with errMsg as its message.
     * Callers return the response right after this call.
     */
    private static void getErrorData(BizOrderItemPageV2Response response, List<ErrorData> errorDataList, String errMsg) {
        ErrorData _errorData = new ErrorData();
        _errorData.setCode(ErrorCodeEnum.SYSTEM1005.getValue());
        _errorData.setMessage(errMsg);
        errorDataList.add(_errorData);
        response.setErrors(errorDataList);
        response.setMessage(errMsg);
        response.setCode(BaseResponse.Fail);
    }

    /**
     * ordSalesbillItemEntity 转换成BizOrderItemDTO
     *
     * @param list
     * @return
     */
    public List<BizOrderItemDTO> convertToItemDTO(List<OrdSalesbillItemEntity> list) {
        List<BizOrderItemDTO> orderItemDTOS = new ArrayList<>();
        Map<Long, List<Map<String, String>>> businessContent = billDetailQueryService.getBusinessContentMap(list.stream().map(it -> it.getSalesbillItemId()).collect(Collectors.toList()));
        for (OrdSalesbillItemEntity vo : list) {
            BizOrderItemDTO orderItemDTO = new BizOrderItemDTO();
            orderItemDTO.setBizOrderDetailId(vo.getSalesbillItemId());
            orderItemDTO.setBizOrderDetailNo(vo.getSalesbillItemNo());
            orderItemDTO.setBizOrderNo(vo.getSalesbillNo());
            orderItemDTO.setDetailCategory(vo.getSpecialItemType());
            orderItemDTO.setUnitPriceWithTax(vo.getUnitPriceWithTax());
            orderItemDTO.setUnitPrice(vo.getUnitPrice());
            orderItemDTO.setQuantity(vo.getQuantity());
            orderItemDTO.setAmountWithTax(vo.getAmountWithTax());
            orderItemDTO.setAmountWithoutTax(vo.getAmountWithoutTax());
            orderItemDTO.setTaxAmount(vo.getTaxAmount());
            orderItemDTO.setTaxRate(vo.getTaxRate());
            orderItemDTO.setAlreadyAmountWithTax(vo.getAlreadyAmountWithTax());
            orderItemDTO.setAlreadyAmountWithoutTax(vo.getAlreadyAmountWithoutTax());
            orderItemDTO.setAlreadyTaxAmount(vo.getAlreadyTaxAmount());
            orderItemDTO.setAbandonFreezeAmountWithTax(vo.getAbandonFreezeAmountWithTax());
            orderItemDTO.setAbandonFreezeAmountWithoutTax(vo.getAbandonFreezeAmountWithoutTax());
            orderItemDTO.setAbandonFreezeAmountTaxAmount(vo.getAbandonFreezeAmountTaxAmount());
            orderItemDTO.setDeductions(vo.getDeductions());
            orderItemDTO.setItemCode(vo.getItemCode());
            orderItemDTO.setItemName(vo.getItemName());
            orderItemDTO.setSpecifications(vo.getItemSpec());
            orderItemDTO.setUnit(vo.getQuantityUnit());
            orderItemDTO.setItemShortName(vo.getItemShortName());
            orderItemDTO.setOuterDiscountWithoutTax(vo.getOutterDiscountWithoutTax());
            orderItemDTO.setOuterDiscountTax(vo.getOutterDiscountTax());
            orderItemDTO.setOuterDiscountWithTax(vo.getOutterDiscountWithTax());
            orderItemDTO.setInnerDiscountWithTax(vo.getInnerDiscountWithTax());
            orderItemDTO.setInnerDiscountWithoutTax(vo.getInnerDiscountWithoutTax());
            orderItemDTO.setInnerDiscountTax(vo.getInnerDiscountTax());
            orderItemDTO.setOuterPrepayAmountWithTax(vo.getOutterPrepayAmountWithTax());
            orderItemDTO.setOuterPrepayAmountWithoutTax(vo.getOutterPrepayAmountWithoutTax());
            orderItemDTO.setOuterPrepayAmountTax(vo.getOutterPrepayAmountTax());
            orderItemDTO.setInnerPrepayAmountWithTax(vo.getInnerPrepayAmountWithTax());
            orderItemDTO.setInnerPrepayAmountWithoutTax(vo.getInnerPrepayAmountWithoutTax());
            orderItemDTO.setInnerPrepayAmountTax(vo.getInnerPrepayAmountTax());
            orderItemDTO.setGoodsNoVer(vo.getGoodsNoVer());
            orderItemDTO.setGoodsTaxNo(vo.getGoodsTaxNo());
            orderItemDTO.setTaxConvertCode(vo.getTaxConvertCode());
            orderItemDTO.setTaxPre(vo.getTaxPre());
            orderItemDTO.setTaxPreCon(vo.getTaxPreCon());
            orderItemDTO.setZeroTax(vo.getZeroTax());
            orderItemDTO.setCreateTime(vo.getCreateTime());
            orderItemDTO.setCreateUser(vo.getCreateUser());
            orderItemDTO.setUpdateTime(vo.getUpdateTime());
            orderItemDTO.setUpdateUser(vo.getUpdateUser());
            orderItemDTO.setStatus(vo.getStatus());
            BizOrderItemExtDTO extDTO = new BizOrderItemExtDTO();
            // The extended attributes take every item property with a matching name and type.
            // origin is then set explicitly on top of that copy.
            BeanUtils.copyProperties(vo, extDTO);
            extDTO.setOrigin(vo.getOrigin());
            orderItemDTO.setExtendedAttrs(extDTO);
            // Items with no business content entry get null special additions.
            orderItemDTO.setSpecialAdditions(businessContent.get(vo.getSalesbillItemId()));
            orderItemDTOS.add(orderItemDTO);
        }
        return orderItemDTOS;
    }

    /**
     * Checks the size of every salesbillNoBatch filter in every group. The first failing check is
     * returned as the left value and nothing is stored.
     */
    public Either<String, String> saveQueryCondition(BizOrderSaveQueryConditionRequest request) {
        //检查billNoBatch的数量
        for (List<SearchFilter> filterList : request.getGroups()) {
            for (SearchFilter filter : filterList) {
                if ("salesbillNoBatch".equals(filter.getFieldName())) {
                    Optional<String> checkResult = billQueryService.checkSalesbillNoBatchSize(filter.getValue());
                    if (checkResult.isPresent()) {
                        return Either.left(checkResult.get());
                    }
                }
            }
        }

        //入库
        String serialNo = String.valueOf(idGenerator.nextId());
        String json = JsonUtils.writeObjectToJson(request);
        RBucket<String> bucket = redissonClient.getBucket(serialNo);
        bucket.set(json);
        // The value is stored and the expiry is set in two separate calls. The configured minutes
        // are converted with intValue.
        bucket.expire(queryBillSwitchProperties.getQueryConditionSaveTime().intValue(), TimeUnit.MINUTES);
        return Either.right(serialNo);
    }

    /**
     * Restores saved conditions by serial number. A bucket that never existed or has expired gives
     * a left message asking the user to reopen the page.
     */
    public Either<String, BizOrderSaveQueryConditionRequest> queryConditionBySerialNo(String serialNo) {
        RBucket<String> bucket = redissonClient.getBucket(serialNo);
        if (!bucket.isExists()) {
            return Either.left("流水号已失效，请关闭当前页面后重新进入");
        }
        String json = bucket.get();
        // Turns the stored JSON back into the request type that saveQueryCondition serialized.
        return Either.right(JsonUtils.writeJsonToObject(json, BizOrderSaveQueryConditionRequest.class));
    }
}
