package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillPageCountResponse;
import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillStatisticsRequest;
import com.calnelor.phoenix.bill.client.model.SelectedBizorderStatistics;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.CountBillInfoRequest;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.metrics.Sum;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * Totals for the bill list page. Queries go to the Elasticsearch bill indices of the current
 * user's group.
 */
@Service
public class BillQueryServiceImpl implements BillQueryService {
    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    /**
     * This is the class's own bean, injected so that calls like checkSalesbillNoBatchCount go
     * through the Spring proxy rather than `this`.
     */
    @Autowired
    BillQueryService billQueryService;
    @Autowired
    private BillQueryMapper billQueryMapper;
    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Override
    @ReceiptAdapter(adapterName = "countSelectedBill")
    public Response countSelectedBill(BillSearchModel billSearchModel, BillStatisticsRequest request) {
        if (billSearchModel == null || request == null) {
            return Response.failed("业务单统计参数为空");
        }

        billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        // Head-level model. It differs from the detail model below only in the third flag.
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // A model whose child groups are missing or all empty is reduced to an empty list, so
        // merging and query building see no child groups at all.
        if (CollectionUtils.isEmpty(searchModel.getChildGroups()) ||
                searchModel.getChildGroups().stream().allMatch(s -> CollectionUtils.isEmpty(s))) {
            searchModel.setChildGroups(Lists.newArrayList());
        }
        SearchModel detailSearchModel = buildHasSearchModelNew(billSearchModel, true, true, true);
        return getSumResponse(request, searchModel, detailSearchModel);
    }

    private Response getSumResponse(BillStatisticsRequest request, SearchModel searchModel, SearchModel detailSearchModel) {
        SelectedBizorderStatistics statistics = new SelectedBizorderStatistics();
        BillPageCountResult allStatistics = new BillPageCountResult();
        BillPageCountResult selectedStatistics = new BillPageCountResult();
        StopWatch stopWatch = new StopWatch();
        // 拷贝一份用于已选条件查询
        SearchModel selectedSearchModel = billQueryMapper.copy(searchModel);
        stopWatch.start("sumAll-time");
        // This must run before line 93. The detail model is not copied, and line 93 narrows it in
        // place to the selection.
        sumAllBill(allStatistics, searchModel, detailSearchModel);
        stopWatch.stop();
        // With no selection at all, the selected statistics are returned as a fresh, unfilled
        // result.
        if (request.getIsAllSelected()
                || !CollectionUtils.isEmpty(request.getIncludes())
                || !CollectionUtils.isEmpty(request.getExcludes())) {
            getSelectedSearchModel(selectedSearchModel, request);
            getSelectedSearchModel(detailSearchModel, request);
            stopWatch.start("sumSelected-time");
            sumSelectedBill(selectedStatistics, selectedSearchModel, detailSearchModel);
            stopWatch.stop();
        }
        statistics.setAllStatistics(allStatistics);
        statistics.setSelectedStatistics(selectedStatistics);
        logger.info("getSumResponse:{}", stopWatch.prettyPrint());
        return Response.ok("查询成功", statistics);
    }

    private void sumAllBill(BillPageCountResult statistics, SearchModel searchModel, SearchModel detailSearchModel) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(BillFieldName.amountWithoutTax.value(), BillFieldName.amountWithoutTax.value());
        paramMap.put(BillFieldName.amountWithTax.value(), BillFieldName.amountWithTax.value());

        // size(0) returns only the aggregations, with no hits.
        SearchSourceBuilder builder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, null, false)
                .size(0);

        // Each sum aggregation is named after its field, so the field name is also the lookup key
        // below.
        paramMap.entrySet().forEach(r -> builder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(builder, indexList);
        // A sum over no matching documents is 0, so an empty result gives zero amounts rather than
        // nulls.
        Map<String, BigDecimal> amountMap = paramMap.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, r ->
                        new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString()))
                );

        logger.info("聚合全部业务单金额Map:{}", JsonUtils.writeObjectToJson(amountMap));
        statistics.setTotalAmountWithTax(amountMap.get(BillFieldName.amountWithTax.value()));
        statistics.setTotalAmountWithoutTax(amountMap.get(BillFieldName.amountWithoutTax.value()));
        statistics.setTotalBillCount(getHeadCount(searchModel));
        statistics.setTotalDetailsCount(getItemCount(detailSearchModel));
    }

    private void sumSelectedBill(BillPageCountResult selectedStatistics, SearchModel selectedSearchModel, SearchModel detailSearchModel) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("bill-count time");
        selectedStatistics.setTotalBillCount(getHeadCount(selectedSearchModel));
        stopWatch.stop();

        stopWatch.start("detail-count time");
        selectedStatistics.setTotalDetailsCount(getItemCount(detailSearchModel));
        stopWatch.stop();

        // 聚合已选明细金额字段
        Map<String, String> detailParamMap = new HashMap<>();
        detailParamMap.put(BillFieldName.outterDiscountWithTax.value(), BillFieldName.outterDiscountWithTax.value());
        detailParamMap.put(BillFieldName.outterDiscountWithoutTax.value(), BillFieldName.outterDiscountWithoutTax.value());
        detailParamMap.put(BillFieldName.innerDiscountWithTax.value(), BillFieldName.innerDiscountWithTax.value());
        detailParamMap.put(BillFieldName.innerDiscountWithoutTax.value(), BillFieldName.innerDiscountWithoutTax.value());
        detailParamMap.put(BillFieldName.amountWithoutTax.value(), BillFieldName.amountWithoutTax.value());
        detailParamMap.put(BillFieldName.amountWithTax.value(), BillFieldName.amountWithTax.value());
        detailParamMap.put(BillFieldName.alreadyAmountWithTax.value(), BillFieldName.alreadyAmountWithTax.value());
        detailParamMap.put(BillFieldName.alreadyAmountWithoutTax.value(), BillFieldName.alreadyAmountWithoutTax.value());
        detailParamMap.put(BillFieldName.abandonFreezeAmountWithTax.value(), BillFieldName.abandonFreezeAmountWithTax.value());
        detailParamMap.put(BillFieldName.abandonFreezeAmountWithoutTax.value(), BillFieldName.abandonFreezeAmountWithoutTax.value());
        stopWatch.start("count-amount time");
        // Every key put above must come back in this map. A missing one makes the arithmetic below
        // throw.
        Map<String, BigDecimal> detailAmountMap = aggAllDetailAmount(detailSearchModel, detailParamMap);
        stopWatch.stop();
        selectedStatistics.setTotalAmountWithTax(detailAmountMap.get(BillFieldName.amountWithTax.value()));
        selectedStatistics.setTotalAmountWithoutTax(detailAmountMap.get(BillFieldName.amountWithoutTax.value()));
        // Discount total = outer + inner discount, e.g. 5 + 3 = 8.
        selectedStatistics.setDiscountWithTaxTotal(detailAmountMap.get(BillFieldName.outterDiscountWithTax.value())
                .add(detailAmountMap.get(BillFieldName.innerDiscountWithTax.value())));
        selectedStatistics.setDiscountWithoutTaxTotal(detailAmountMap.get(BillFieldName.outterDiscountWithoutTax.value())
                .add(detailAmountMap.get(BillFieldName.innerDiscountWithoutTax.value())));
        // Amount not yet invoiced = amount − outer discount − inner discount − already invoiced −
        // abandon-frozen. For example, 100 − 5 − 3 − 20 − 2 = 70.
        selectedStatistics.setUnMakeAmountWithTaxTotal(detailAmountMap.get(BillFieldName.amountWithTax.value())
                .subtract(detailAmountMap.get(BillFieldName.outterDiscountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.innerDiscountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.alreadyAmountWithTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.abandonFreezeAmountWithTax.value())));
        selectedStatistics.setUnMakeAmountWithoutTaxTotal(detailAmountMap.get(BillFieldName.amountWithoutTax.value())
                .subtract(detailAmountMap.get(BillFieldName.outterDiscountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.innerDiscountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.alreadyAmountWithoutTax.value()))
                .subtract(detailAmountMap.get(BillFieldName.abandonFreezeAmountWithoutTax.value())));
        logger.info("sumSelectedBill:{}", stopWatch.prettyPrint());
    }

    /**
     * Narrows searchModel in place to the selection. With "select all", the excluded bills are
     * filtered out; otherwise only the included bills are kept.
     */
    private void getSelectedSearchModel(SearchModel searchModel, BillStatisticsRequest request) {
        List<List<SearchFilter>> filterGroups = Lists.newArrayList();
        boolean isAllSelected = request.getIsAllSelected();
        // 如果是全选，则取全量数据-排除数据集合
        if (isAllSelected) {
            BillSearchTools.setExcludeFilterGroups(request.getExcludes(), filterGroups);
        } else {
            BillSearchTools.setIncluceFilterGroups(request.getIncludes(), filterGroups);
        }
        // If every built group is empty, the child groups stay unchanged. So "select all" with no
        // exclusions counts the full result set.
        if (!filterGroups.stream().allMatch(it -> CollectionUtils.isEmpty(it))) {
            List<List<SearchFilter>> mergedGroup = EsPageQueryUtils.mergeGroups(filterGroups, searchModel.getChildGroups());
            searchModel.setChildGroups(mergedGroup);
        }
    }

    /**
     * 统计已选业务单的单据数、明细数及明细金额
     */
    @Override
    public BillPageCountResponse countBillInfo(CountBillInfoRequest countBillInfoRequest) {
        if (Objects.isNull(countBillInfoRequest)) {
            return BillPageCountResponse.from(Response.Fail, "查询业务单参数不能为空.");
        }
        // The "choose all" path turns the search into concrete bill IDs. Any IDs already in the
        // request are kept, and the found IDs are added to them.
        if (countBillInfoRequest.isAllChoose()) {
            SearchModel searchModel = buildHasSearchModelNew(countBillInfoRequest, true, true, true);

            SearchSourceBuilder searchSourceBuilder =
                    EsPageQueryUtils.hasParentCountQueryEs7(searchModel, Arrays.asList("salesbillId"));
            logger.info("before running: " + searchSourceBuilder);
            List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
            SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
            SearchHits searchHits = searchResponse.getHits();
            long totalCount = searchHits.getTotalHits().value;
            // More than 2000 matching bills aborts the request with an exception instead of a
            // result.
            if(totalCount > 2000) {
                throw new RuntimeException("统计业务单超过两千，建议调整搜索条件");
            }
            SearchHit[] hits = searchHits.getHits();
            List<Long> salesbillIds = countBillInfoRequest.getSalesbillIds();
            // A non-empty list from the request is appended to in place. Repeated IDs are kept,
            // and they count toward totalBillCount.
            if (CollectionUtils.isEmpty(salesbillIds)) {
                salesbillIds = new ArrayList<>();
            }
            for (SearchHit hit : hits) {
                salesbillIds.add((Long)hit.getSourceAsMap().get("salesbillId"));
            }
            // Unselected IDs are removed here, so getUnselectedSalesbillIds must not be null.
            List<Long> selectedSalesbillIds = salesbillIds.stream()
                    .filter(it -> countBillInfoRequest.getUnselectedSalesbillIds().stream()
                            .noneMatch(unselectedId -> unselectedId.equals(it))).collect(Collectors.toList());
            countBillInfoRequest.setSalesbillIds(selectedSalesbillIds);
        }
        BillPageCountResult result = new BillPageCountResult();
        if(CollectionUtils.isEmpty(countBillInfoRequest.getSalesbillIds())) {
            return BillPageCountResponse.from(Response.OK, "查询成功", result);
        }
        // An empty status list means no status filter, so this counts every item of the selected
        // bills.
        long totalItem = countItem(countBillInfoRequest.getSalesbillIds(), new ArrayList<>());
        List<Integer> statusList = new ArrayList<>();
        // billStatus must be a numeric string; anything else makes Integer.valueOf throw.
        SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(countBillInfoRequest.getBillStatus()));
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE:
                statusList = Arrays.asList(1);
                break;
            case PENDING_MAKE_INVOICE:
                statusList = Arrays.asList(2);
                break;
            // Other catalogs leave statusList empty, and the method then returns an empty result
            // with no counts.
            default:
                break;
        }
        if(CollectionUtils.isEmpty(statusList)) {
            return BillPageCountResponse.from(Response.OK, "查询成功", result);
        }
        // Amounts come from items with the chosen status only. Both counts are then overwritten:
        // the bill count is the number of IDs, and the item count ignores status.
        result = bizOrderItemDataService.countItem(countBillInfoRequest.getSalesbillIds(), statusList, null);
        result.setTotalBillCount(Long.parseLong(String.valueOf(countBillInfoRequest.getSalesbillIds().size())));
        result.setTotalDetailsCount(totalItem);
        return BillPageCountResponse.from(Response.OK, "查询成功", result);
    }

    /**
     * Counts items of the given bills. The status filter applies only when statusList is
     * non-empty.
     */
    private long countItem(List<Long> salesbillIds, List<Integer> statusList) {
        return bizOrderItemDataService.countByCondition((criteria) -> {
            criteria.andSalesbillIdIn(salesbillIds);
            if(!CollectionUtils.isEmpty(statusList)) {
                criteria.andStatusIn(statusList);
            }
        }, null);
    }

}
