package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.enums.SqlOperator;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemVehicleDataService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private BizOrderItemVehicleDataService bizOrderItemVehicleDataService;
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    private BaseElasticExtService baseElasticExtService;
    @Autowired
    private BillMapper billMapper;
    @Autowired
    BillDetailQueryService billDetailQueryService;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * A stored tax rate of -1 stands for "no tax rate". It is compared with compareTo, so -1, -1.0
     * and -1.00 all match regardless of scale.
     */
    BigDecimal nullTaxRate = new BigDecimal("-1");

    @Override
    @ReceiptAdapter(adapterName = "getBillDetailListNew")
    public BillItemResponse getBillDetailListNew(BillSearchModel billSearchModel) {
        try {
            // A missing user context is only logged. groupId stays null and the query goes on.
            Long groupId = Optional.ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .orElseGet(() -> {
                        logger.info("上下文异常，没有groupId");
                        return null;
                    });
            // Only the seller role scopes lookups to the caller's group. For other roles null is
            // passed as the group.
            Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ? groupId : null;
            OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(billSearchModel.getSalesbillId(), sellerGroupId);
            // An unknown bill is not an error. It returns an empty OK page with total 0.
            if (Objects.isNull(bill)) {
                ResPageList<OrdSalesbillItemVO> resPageList = new ResPageList<>(0L, Lists.newArrayList());
                return BillItemResponse.from(Response.OK, "查询成功", resPageList);
            } else {
                HashMap<Long, String> itemIdToSettlementNoMap = Maps.newHashMap();
                // For STANDARD_AP requests, each source item id is mapped to the number of the
                // bill it was merged into. Only active merge relations (relStatus 1) count.
                if (Objects.equals(RequestSource.STANDARD_AP.value(), billSearchModel.getRequestSource())) {
                    OrdSalesbillSourceRelExample sourceExample = new OrdSalesbillSourceRelExample();
                    sourceExample.createCriteria()
                            .andSourceSalesbillIdEqualTo(billSearchModel.getSalesbillId())
                            .andRelTypeEqualTo(BillOperationType.STANDARD_COM_MERGE.value())
                            .andRelStatusEqualTo(1);
                    List<OrdSalesbillSourceRelEntity> entities = ordSalesbillSourceRelDao.selectByExample(sourceExample);

                    // Relations are grouped by target item, so one target item fans out to all the
                    // source items merged into it.
                    Map<Long, List<OrdSalesbillSourceRelEntity>> groupByMap = entities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
                    List<Long> targetItemIdList = entities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(targetItemIdList)) {

                        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByItemIdList(targetItemIdList, sellerGroupId);
                        itemEntities.forEach(item -> {
                            List<OrdSalesbillSourceRelEntity> sourceRelEntities = groupByMap.get(item.getSalesbillItemId());
                            if (!CollectionUtils.isEmpty(sourceRelEntities)) {
                                sourceRelEntities.forEach(rel -> itemIdToSettlementNoMap.put(rel.getSourceSalesbillItemId(), item.getSalesbillNo()));
                            }
                        });

                        // Target items the lookup did not return fall back to their target bill's
                        // number. Example: relations point to items 11 and 12, but only 11 comes
                        // back. Source items of 11 get 11's bill number, and source items of 12
                        // get the number of 12's target bill.
                        List<Long> itemIdIndbList = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList());
                        List<Long> zeroMergeItemids = targetItemIdList.stream().filter(it -> !itemIdIndbList.contains(it)).collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(zeroMergeItemids)) {
                            // 目标明细不在库中时，取目标单据的单号
                            HashMap<Long, String> targetBillIdToBizorderNumberMap = Maps.newHashMap();
                            List<Long> targetSalesbillIds = entities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).distinct().collect(Collectors.toList());
                            List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(targetSalesbillIds, sellerGroupId);
                            ordSalesbillEntities.stream().forEach(it -> targetBillIdToBizorderNumberMap.put(it.getSalesbillId(), it.getSalesbillNo()));
                            zeroMergeItemids.forEach(it -> {
                                List<OrdSalesbillSourceRelEntity> sourceRelEntities = groupByMap.get(it);
                                sourceRelEntities.forEach(rel -> itemIdToSettlementNoMap.put(rel.getSourceSalesbillItemId(), targetBillIdToBizorderNumberMap.get(rel.getTargetSalesbillId())));
                            });
                        }
                    }
                }

                // When no sort field is given, the sort defaults to salesbillItemNo, with
                // salesbillItemId as a second key. After this step getSort() is never null, which
                // the SQL branch relies on.
                if (!Optional.ofNullable(billSearchModel.getSort()).map(SearchSort::getFieldName).isPresent()) {
                    SearchSort searchSort = new SearchSort();
                    searchSort.setSearchSort(Lists.newArrayList(initSearchSort("salesbillItemNo", "0"), initSearchSort("salesbillItemId", "1")));
                    billSearchModel.setSort(searchSort);
                }

                SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, true, true);

                // Filters on status and salesbillId do not count as detail conditions. This check
                // runs before the ORIGINAL_VIEW rewrite below, and that rewrite touches only
                // status, so it cannot change the outcome.
                boolean hasDetailCondition = searchModel.getChildGroups().stream().anyMatch(r -> r.stream().anyMatch(t -> !Objects.equals("status", t.getFieldName()) && !Objects.equals("salesbillId", t.getFieldName())));

                if (RequestSource.ORIGINAL_VIEW.value().equals(billSearchModel.getRequestSource())) {
                    List<List<SearchFilter>> childGroups = searchModel.getChildGroups();
                    if (CollectionUtils.isNotEmpty(childGroups)) {
                        // Only the status filter of the first child group is replaced with 1, 2,
                        // 3. Other groups keep their own status values.
                        SearchFilter searchFilters = childGroups.get(0).stream().filter(f -> f.getFieldName().equals("status")).findFirst().orElse(null);
                        if (Objects.nonNull(searchFilters)) {
                            searchFilters.setValue(Lists.newArrayList(1, 2, 3));
                        }
                    }
                }

                if (hasDetailCondition) {
                    // Elasticsearch returns only the VO's own declared fields that lack
                    // QueryDisplayNone. Inherited fields are not included, because
                    // getDeclaredFields skips them.
                    List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields()).filter(e -> Objects.isNull(e.getAnnotation(QueryDisplayNone.class))).map(Field::getName).collect(Collectors.toList());
                    SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(searchModel, fields, false);
                    List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
                    SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
                    SearchHit[] hits = searchResponse.getHits().getHits();
                    // totalHits is the full match count used for paging, not the number of hits on
                    // this page.
                    long totalHits = searchResponse.getHits().getTotalHits().value;
                    List<OrdSalesbillItemVO> results = new ArrayList<>();
                    for (SearchHit hit : hits) {
                        if (hit != null) {
                            OrdSalesbillItemVO itemVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillItemVO.class);
                            // The allowed issue amounts are recomputed from each hit rather than
                            // taken from the index.
                            itemVO.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITHOUT_PRICE));
                            itemVO.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVO, PriceMethodTypeEnum.WITH_PRICE));
                            results.add(itemVO);
                        }
                    }

                    String salesbillNo = bill.getSalesbillNo();
                    Integer priceMethod = bill.getPriceMethod();


                    // APP requests take the bill number and price method from the parent bill. All
                    // other sources read the settlement map. That map is filled only for
                    // STANDARD_AP, so for other sources the number is set to null.
                    results.forEach(i -> {
                        if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())) {
                            i.setSalesbillNo(salesbillNo);
                            i.setPriceMethod(String.valueOf(priceMethod));
                        } else {
                            i.setSalesbillNo(itemIdToSettlementNoMap.get(i.salesbillItemId));
                        }
                    });

                    // Vehicle data is loaded only for vehicle-type items (case-insensitive match)
                    // whose salesbillId is positive. Each bill is queried once.
                    List<Long> bizOrderIdList = results.stream()
                            .filter(item -> StringUtils.equalsAnyIgnoreCase(item.getItemTypeCode(), ItemTypeCodeEnum.VEHICLE.getValue()) && item.getSalesbillId() > 0)
                            .map(OrdSalesbillItemVO::getSalesbillId)
                            .distinct()
                            .collect(Collectors.toList());

                    // Vehicle lookup is scoped by the bill's own seller group, not the caller's.
                    Map<Long, VehicleVo> vehicleVoMap = getVehicleVoMap(bizOrderIdList, bill.getSellerGroupId());

                    if (MapUtils.isNotEmpty(vehicleVoMap)) {
                        results.forEach(itemVo -> {
                            VehicleVo vehicleVo = vehicleVoMap.get(itemVo.getSalesbillId());
                            if (null != vehicleVo) {
                                itemVo.setVehicleVo(vehicleVo);
                            }
                        });
                    }
                    ResPageList<OrdSalesbillItemVO> resPageList = new ResPageList(totalHits, results);

                    return BillItemResponse.from(Response.OK, "查询成功", resPageList);
                } else {
                    // Each child group becomes one OR branch of the example. The filters inside a
                    // group are combined within that branch.
                    List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModel.getChildGroups());
                    SqlSearchFilter sellerTenantFilter;
                    if (Objects.nonNull(sellerGroupId)) {
                        sellerTenantFilter = new SqlSearchFilter();
                        sellerTenantFilter.setFieldName("sellerTenantId");
                        sellerTenantFilter.setOperator(SqlOperator.EQ);
                        sellerTenantFilter.setValue(sellerGroupId);
                    } else {
                        sellerTenantFilter = null;
                    }
                    OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                    sqlSearchFilterGroup.forEach(r -> {
                        // The seller tenant filter is appended to every group. Because the
                        // branches are ORed, a single branch without it would drop the tenant
                        // restriction. It is added only when the sharding switch is on and the
                        // caller is a seller.
                        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerTenantFilter)) {
                            r.add(sellerTenantFilter);
                        }
                        SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
                    });
                    long itemTotal = bizOrderItemDataService.countByExample(itemExample);
                    // Counting comes first, so an empty result skips the page query.
                    if (itemTotal == 0) {
                        ResPageList<OrdSalesbillItemVO> restPageList = new ResPageList<>(0L, Lists.newArrayList());
                        return BillItemResponse.from(Response.OK, "查询成功", restPageList);
                    }
                    // pageNo starts at 1, and 0 or negative values are treated as the first page.
                    // Example: pageNo 3 with pageSize 20 gives offset 40.
                    itemExample.setOffset((billSearchModel.getPageNo() > 0 ? billSearchModel.getPageNo() - 1 : 0) * billSearchModel.getPageSize());
                    itemExample.setLimit(billSearchModel.getPageSize());
                    // A sort with a field name orders by that field alone. Otherwise the list of
                    // sorts is used, such as the default set above.
                    itemExample.setOrderByClause(Objects.nonNull(billSearchModel.getSort().getFieldName()) ?
                            SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(billSearchModel.getSort())) :
                            SqlCustomConditionUtil.joinOrderByClause(billSearchModel.getSort().getSearchSort()));
                    List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByExample(itemExample);

                    String salesbillNo = bill.getSalesbillNo();
                    Integer priceMethod = bill.getPriceMethod();

                    List<Long> bizOrderIdList = itemList.stream()
                            .filter(item -> StringUtils.equalsAnyIgnoreCase(item.getItemTypeCode(), ItemTypeCodeEnum.VEHICLE.getValue()) && item.getSalesbillId() > 0)
                            .map(OrdSalesbillItemEntity::getSalesbillId)
                            .distinct()
                            .collect(Collectors.toList());

                    Map<Long, VehicleVo> vehicleVoMap = getVehicleVoMap(bizOrderIdList, bill.getSellerGroupId());

                    // 明细特殊业务信息
                    Map<Long, OrdItemSpecialBusinessInfoEntity> specialMap = billDetailQueryService.getBusinessInfoEntityMap(itemList);

                    List<OrdSalesbillItemVO> itemVoList = itemList.stream().map(item -> {
                        OrdSalesbillItemVO itemVo = billMapper.convert(item, salesbillNo, priceMethod);
                        if (Objects.equals(RequestSource.STANDARD_AP.value(), billSearchModel.getRequestSource())) {
                            // For STANDARD_AP requests, the settlement number replaces the bill
                            // number. It becomes null when the item has no merge relation.
                            itemVo.setSalesbillNo(itemIdToSettlementNoMap.get(item.getSalesbillItemId()));
                        }
                        // The -1 marker is cleared only on the VO. The entity keeps its stored
                        // value.
                        if (item.getTaxRate() != null) {// 税率为-1时视为空
                            if (nullTaxRate.compareTo(item.getTaxRate()) == 0) {
                                itemVo.setTaxRate(null);
                            }
                        }
                        // 特殊附加信息
                        OrdItemSpecialBusinessInfoEntity businessInfoEntity = specialMap.get(item.getSalesbillItemId());
                        // Special additions are parsed only when business content exists.
                        // Otherwise the VO keeps whatever the mapper set.
                        if (businessInfoEntity != null &&
                                StringUtils.isNotEmpty(businessInfoEntity.getBusinessContent())) {
                            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
                            itemVo.setSpecialAdditions(specialAdditions);
                        }
                        // 车辆信息
                        if (MapUtils.isNotEmpty(vehicleVoMap)) {
                            VehicleVo vehicleVo = vehicleVoMap.get(itemVo.getSalesbillId());
                            if (null != vehicleVo) {
                                itemVo.setVehicleVo(vehicleVo);
                            }
                        }

                        itemVo.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVo, PriceMethodTypeEnum.WITHOUT_PRICE));
                        itemVo.setUnMakeAmountWithTax(BillBigDecimalUtil.queryDetailAllowIssueAmount(itemVo, PriceMethodTypeEnum.WITH_PRICE));
                        return itemVo;
                    }).collect(Collectors.toList());
                    ResPageList<OrdSalesbillItemVO> restPageList = new ResPageList<>(itemTotal, itemVoList);
                    return BillItemResponse.from(Response.OK, "查询成功", restPageList);
                }
            }

        } catch (NumberFormatException ne) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", ne.getMessage(), ne);
            return BillItemResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型", null);
        } catch (Exception e) {
            logger.warn("单据明细列表查询失败getBillDetailList：{}", e.getMessage(), e);
            return BillItemResponse.from(Response.Fail, e.getMessage(), null);
        }
    }

    /**
     * Maps a bill id to its vehicle info. An empty id list returns an empty map without querying.
     * When several rows share a bill id, the first one is kept.
     */
    private Map<Long, VehicleVo> getVehicleVoMap(List<Long> bizOrderIdList, Long sellerGroupId ) {
        Map<Long, VehicleVo> vehicleVoMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(bizOrderIdList)) {
            List<VehicleVo> vehicleInfoList = bizOrderItemVehicleDataService.selectByBizIdList(bizOrderIdList, sellerGroupId).stream()
                    .map(r -> orderMapper.convert(r))
                    .collect(Collectors.toList());
            vehicleVoMap.putAll(vehicleInfoList.stream().collect(Collectors.toMap(VehicleVo::getSalesbillId, r -> r, (a, b) -> a)));
        }
        return vehicleVoMap;
    }

    /**
     * Builds one sort entry. The sort code is passed through as given.
     */
    private SearchSort initSearchSort(String fieldName, String sort) {
        SearchSort searchSort = new SearchSort();
        searchSort.setFieldName(fieldName);
        searchSort.setSort(sort);
        return searchSort;
    }


    /**
     * Turns UI filter groups into SQL filter groups, keeping the grouping. eq maps to EQ, range to
     * BETWEEN, checkbox, radio and tree to IN, and not_in to NOT_IN. Any other type leaves the
     * operator unset. value holds the first element, or null for an empty list, and valueList
     * holds all elements. Callers append the tenant filter to the inner lists, so those lists must
     * accept additions.
     */
    @Override
    public List<List<SqlSearchFilter>> convert(List<List<SearchFilter>> list) {
        return list.stream()
                .map(innerList -> innerList.stream()
                        .map(filter -> {
                            SqlSearchFilter sqlSearchFilter = new SqlSearchFilter();
                            sqlSearchFilter.setFieldName(filter.getFieldName());
                            switch (filter.getFieldQueryType()) {
                                case eq:
                                    sqlSearchFilter.setOperator(SqlOperator.EQ);
                                    break;
                                case range:
                                    sqlSearchFilter.setOperator(SqlOperator.BETWEEN);
                                    break;
                                case checkbox:
                                case radio:
                                case tree:
                                    sqlSearchFilter.setOperator(SqlOperator.IN);
                                    break;
                                case not_in:
                                    sqlSearchFilter.setOperator(SqlOperator.NOT_IN);
                                    break;
                                default:
                                    break;
                            }
                            sqlSearchFilter.setValue(filter.getValue().stream().findFirst().orElse(null));
                            sqlSearchFilter.setValueList(filter.getValue());
                            return sqlSearchFilter;
                        })
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * Counts matching items with the same OR-of-groups rule as the detail list. Here the tenant
     * filter always uses the caller's group, whatever the role, but only when the sharding switch
     * is on.
     */
    @Override
    @ReceiptAdapter(adapterName = "getBillDetailCountNew")
    public long getBillDetailCountNew(SearchModel searchModel) {
        List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModel.getChildGroups());
        SqlSearchFilter sellerTenantFilter = new SqlSearchFilter();
        sellerTenantFilter.setFieldName("sellerTenantId");
        sellerTenantFilter.setOperator(SqlOperator.EQ);
        sellerTenantFilter.setValue(userInfoHolder.get().getGroupId());
        OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
        sqlSearchFilterGroup.forEach(r -> {
            if (queryBillSwitchProperties.getBillShardingSwitch()) {
                r.add(sellerTenantFilter);
            }
            SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
        });
        return bizOrderItemDataService.countByExample(itemExample);
    }

}
