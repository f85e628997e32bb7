package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.filter.ParsedFilter;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Value("${bill.purchase.query.limit.sellerIds:1203939049971830784}")
    private String billPurchaseQueryLimitSellerIds;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    private List<List<SearchFilter>> getCustomGroupsNew(BillSearchModel billSearchModel, boolean queryHeadMakeOutStatus) {
        SalesBillCatalog salesBillCatalog = null;
        try {
            if (Objects.nonNull(billSearchModel.getBillStatus())) {
                // Integer.valueOf throws NumberFormatException on non-numeric text. Any failure
                // here, including from fromValue, is rethrown as a RuntimeException without the
                // cause.
                salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            }
        } catch (Exception e) {
            logger.warn("billSearchModel.getBillStatus()：{}",billSearchModel.getBillStatus());
            throw new RuntimeException("查询状态billStatus转换SalesBillCatalog枚举失败,检查billStatus是否合法");
        }
        String userSide = BusinessBillType.AR.getValue();
        String otherSide = BusinessBillType.AP.getValue();
        String otherSideGroupId = BillFieldName.purchaserGroupId.value();

        // The default view is the seller's (AR own, AP other). A purchaser swaps both sides, and
        // the counterparty's group field becomes sellerGroupId.
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            userSide = BusinessBillType.AP.getValue();
            otherSide = BusinessBillType.AR.getValue();
            otherSideGroupId = BillFieldName.sellerGroupId.value();
        }

        List<List<SearchFilter>> groups = Lists.newArrayList();

        // 基本筛选项：状态、使用状态、单据类型、创建时间、开具状态
        // billForInvoice BillFieldName.usingStatus
        SearchFilter usingStatusFilter = null;
        // Only the NOT_USING or USING value adds a filter. Any other billForInvoice value leaves
        // usingStatus unfiltered.
        if (UsingStatus.NOT_USING.value().toString().equals(billSearchModel.getBillForInvoice())
                || UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
            usingStatusFilter = SearchFilter.getEqFilter(BillFieldName.usingStatus.value(), Lists.newArrayList(billSearchModel.getBillForInvoice()));
        }

        // billType BillFieldName.salesbillType
        SearchFilter salesbillTypeFilter = null;
        if (StringUtils.isNotBlank(billSearchModel.getBillType())) {
            salesbillTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billSearchModel.getBillType()));
        }

        SearchFilter statusFilter = null;
        SearchFilter makeOutStatusFilter = null;
        if (Objects.nonNull(salesBillCatalog)) {
            statusFilter = getStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
            // The make-out status filter is applied only when the caller asks for it and the
            // request source is not OPEN. OPEN requests see every make-out status.
            if (queryHeadMakeOutStatus && !Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                // 开票平台可以查询所有发票状态，单据头菜单上的拆分状态取消筛选
                makeOutStatusFilter = getMakeOutStatusFilter(salesBillCatalog).orElse(null);
            }
        }
        // 有效状态过滤
        List<SearchFilter> activeFilter = getActiveFilter(billSearchModel.getRequestSource());
        SearchFilter dateRangeFilter = null;
        List<Long> createTime = billSearchModel.getCreateTime();
        if (!CollectionUtils.isEmpty(createTime)) {
            dateRangeFilter = SearchDateUtils.initDateRange(createTime);
        }

        // Nulls are dropped, so only criteria the request actually set end up in the base group.
        List<SearchFilter> baseGroup = Lists.newArrayList(statusFilter, usingStatusFilter, salesbillTypeFilter, dateRangeFilter, makeOutStatusFilter)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // The active-status filters are added unless userInfo is present and its group ID is in
        // the router service IDs. A null userInfo always gets them.
        if(billSearchModel.getUserInfo() == null || !queryBillSwitchProperties.getRouterServiceIds().contains(billSearchModel.getUserInfo().getGroupId())){
            baseGroup.addAll(activeFilter);
        }

        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            //本方上传的数据
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            // Only reached for a purchaser (userSide is AP). The group ID is matched as text
            // against the comma-split config value, so entries must not contain spaces. This line
            // reads getUserInfo().getGroupId() with no null check, so a null userInfo throws
            // NullPointerException here.
            if (StringUtils.equals(BusinessBillType.AP.getValue(), userSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group1.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value());
                group1.add(confirmFlagFilter);
            }
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {
            //其他同业公司需看到的数据
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            // otherSide is AP only when the role is not purchaser. Matching is the same as for
            // group1: a listed group ID excludes COMB-origin bills from the other side's rows.
            if (StringUtils.equals(BusinessBillType.AP.getValue(), otherSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group2.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            //确认标志过滤
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value());
                group2.add(confirmFlagFilter);
            }
            //对方看到的数据都是协同标志为true的
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        } else {
            //本方看到的自己开具的数据
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value());
                group1.add(confirmFlagFilter);
            }
            groups.add(group1);

            //其他同业公司需看到的数据
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            //确认标志过滤
            if (Objects.nonNull(salesBillCatalog)) {
                SearchFilter confirmFlagFilter = getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value());
                group2.add(confirmFlagFilter);
            }
            //对方看到的数据都是协同标志为true的
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }

    /**
     * Catalogs without a case give an empty Optional, and the caller then adds no make-out filter.
     */
    private Optional<SearchFilter> getMakeOutStatusFilter(SalesBillCatalog salesBillCatalog) {
        SearchFilter filter = new SearchFilter();
        filter.setFieldName(BillFieldName.billMakeoutStatus.value());
        filter.setFieldQueryType(Operator.checkbox);
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE://待开票
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2())));
                break;
            case PENDING_MAKE_INVOICE://待开发票
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()),
                        Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2())));
                break;
            case ALREADY_MAKE:
            case JSED:
                filter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                break;
            default:
                return Optional.empty();
        }
        return Optional.of(filter);
    }

    /**
     * A null argument throws NullPointerException from the string switch. An unknown code gives an
     * empty list. ALL is included in every known code.
     */
    List<Integer> getListByMakeOutstatus(String makeoutStatus) {
        ArrayList<Integer> list = Lists.newArrayList();
        switch (makeoutStatus){
            case "0":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            case "1":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.PARTIAL_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            case "2":
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2()));
                list.add(Integer.valueOf(BizOrderMakeOutStatusEnum.ALL.getValue_2()));
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * 根据条件判断需要查询的状态
     * @param salesBillCatalog 状态
     * @param requestSource    请求来源
     * @return 状态过滤条件
     */
    private SearchFilter getItemStatusFilterNew(SalesBillCatalog salesBillCatalog, String requestSource) {
        SearchFilter itemStatusFilter = new SearchFilter();
        itemStatusFilter.setFieldQueryType(Operator.checkbox);
        itemStatusFilter.setFieldName(BillFieldName.item_status.value());
        switch (salesBillCatalog) {
            case WAITING_MAKE_INVOICE: //未开票
                if (RequestSource.OPEN.value().equals(requestSource)) {
                    // OPEN requests also see DELETED items as not yet invoiced. Other sources see
                    // NORMAL only.
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value(),BillItemStatus.DELETED.value()));
                } else {
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.NORMAL.value()));
                }
                break;
            case PENDING_MAKE_INVOICE: //待开发票
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()));
                break;
            case ALREADY_MAKE:
            case JSED:
                itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.INVOICED.value()));
                break;
            default:
                // For OPEN requests in the default case no value is set, and the null check below
                // turns that into "no item-status filter".
                if (!RequestSource.OPEN.value().equals(requestSource)) {
                    //默认不查询已删除的数据
                    itemStatusFilter.setFieldQueryType(Operator.not_in);
                    itemStatusFilter.setValue(Lists.newArrayList(BillItemStatus.DELETED.value()));
                }
                break;
        }
        // Callers must handle null, which means no restriction on item status.
        if (CollectionUtils.isEmpty(itemStatusFilter.getValue())) {
            itemStatusFilter = null;
        }
        return itemStatusFilter;
    }

    /**
     * 构建明细查询条件
     *
     * @param billSearchModel 查询条件
     * @param queryItemStatus 是否按明细状态过滤
     * @param userInfo        用户信息
     * @return 明细查询条件组
     */
    private List<List<SearchFilter>> buildBillItemGroupsNew(BillSearchModel billSearchModel, boolean queryItemStatus, UserInfo userInfo) {
        List<List<SearchFilter>> newGroups = getItemCustomGroupsNew(billSearchModel, queryItemStatus);
        List<List<SearchFilter>> itemGroups = billSearchModel.getChildGroups();
        List<List<SearchFilter>> groups = billSearchModel.getGroups();

        if (!CollectionUtils.isEmpty(groups)) {
            //发票条件转换为明细查询条件
            try {
                // Any failure while converting the invoice conditions is rethrown as a
                // RuntimeException without the cause.
                transInvoiceFilter(groups, billSearchModel.getBillForInvoice(), userInfo);
            } catch (Exception e) {
                throw new RuntimeException("发票条件转换salesbillItemId查询失败");
            }
            groups = getItemGroups(groups);
        }
        // Merge order is built-in item filters, then childGroups from the request, then head
        // groups converted to item conditions.
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, itemGroups);
        newGroups = EsPageQueryUtils.mergeGroups(newGroups, groups);

        return newGroups;
    }

    private List<List<SearchFilter>> getItemCustomGroupsNew(BillSearchModel billSearchModel, boolean queryItemStatus) {
        List<List<SearchFilter>> customGroups = Lists.newArrayList();
        List<SearchFilter> group = Lists.newArrayList();

        if (Objects.nonNull(billSearchModel.getBillStatus()) && queryItemStatus) {
            // Unlike the head query, a non-numeric billStatus is not wrapped here, so
            // NumberFormatException reaches the caller.
            SalesBillCatalog salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            SearchFilter itemStatusFilter = getItemStatusFilterNew(salesBillCatalog, billSearchModel.getRequestSource());
            if (Objects.nonNull(itemStatusFilter)) {
                group.add((itemStatusFilter));
            }
        }
        // A single salesbillId takes precedence, and salesbillIds is ignored when both are set.
        if (Objects.nonNull(billSearchModel.getSalesbillId())) {
            group.add(SearchFilter.getEqFilter(BillFieldName.salesbillId.value(), Lists.newArrayList(billSearchModel.getSalesbillId())));
        } else if (!CollectionUtils.isEmpty(billSearchModel.getSalesbillIds())) {
            group.add(new SearchFilter(BillFieldName.salesbillId.value(), billSearchModel.getSalesbillIds(), Operator.checkbox));
        }

        if (!CollectionUtils.isEmpty(billSearchModel.getOrigins())) {
            group.add(new SearchFilter(BillFieldName.origin.value(), billSearchModel.getOrigins(), Operator.checkbox));
        }

        // An empty group is not added, so no criteria give an empty list rather than a list
        // holding an empty group.
        if (!CollectionUtils.isEmpty(group)) {
            customGroups.add(group);
        }
        return customGroups;
    }

    @Override
    @ReceiptAdapter(adapterName = "summaryBill")
    public BillSummaryResponse summaryBillNew(BillSearchModel billSearchModel) {
        return newSummaryBill("summaryBillNew", billSearchModel);
    }

    private BillSummaryResponse newSummaryBill(String methodName, BillSearchModel billSearchModel) {
        BillResponse billResponse = checkSalesbillNoBatchCount(billSearchModel);
        // An invalid batch count ends the summary here with the check's message.
        if(Response.Fail.equals(billResponse.getCode())){
            return BillSummaryResponse.from(Response.Fail, billResponse.getMessage());
        }

        List<ResSummary> resSummaryList = Lists.newArrayList();
        //第一个字符，用于拼接各个状态resourceCode
        String firstChar = "AR".equals(billSearchModel.getUploadSide()) ? "X" : "AP".equals(billSearchModel.getUploadSide()) ? "J" : null;
        if (firstChar == null) {
            return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
        }
        //根据状态枚举返回记录列表，赋空值
        Arrays.stream(BothSalesBillCatalog.values()).forEachOrdered(r -> {
            Integer finalValue = r.value();
            String finalDescription = r.description();
            String finalName = r.name();
            String finalResourceCode = firstChar + r.resourceCode();
            ResSummary resSummary = new ResSummary(String.valueOf(finalValue), (long) 0, finalDescription, SqlUtils.underlineToCamelWithFirstUpper(finalName), finalResourceCode);
            resSummaryList.add(resSummary);

        });

        //对于明细各状态下的数量查询
        SearchSourceBuilder builder = null; //构造builder
        // Clearing billStatus keeps the base query from being narrowed to one status, so each
        // status count comes from its own aggregation. This changes the caller's model, so its
        // billStatus is null after the call.
        billSearchModel.setBillStatus(null);
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // A plain count query is used when there are no child groups or all are empty; otherwise
        // the has-child form is used.
        if (CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(CollectionUtils::isEmpty)) {
            builder = EsPageQueryUtils.getCountQueryEs7(searchModel);
        } else {
            builder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null);
        }
        //查询条件的聚合情况
        List<AggregationBuilder> aggregationBuilders = summaryFilter(billSearchModel.getUploadSide(), billSearchModel.getUserRole(), userInfoHolder.get().getGroupId());
        for (AggregationBuilder aggregationBuilder : aggregationBuilders) {
            builder.aggregation(aggregationBuilder);
        }
        // Only aggregation counts are read, so no documents are fetched.
        builder.size(0); //不查询文档
        logger.info("newSummaryBill:{}", builder.toString());
        try {
            List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
            SearchResponse response = baseElasticExtService.searchWithMultiIndex(builder, indexList);
            logger.info("newSummaryBillResponse:{}", JsonUtils.writeObjectToFastJson(response));
            if (Objects.isNull(response) || Objects.isNull(response.getAggregations())) {
                // With no response or no aggregations, every status reports 0 instead of failing.
                resSummaryList.forEach(res -> res.setCount(0L));
            } else {
                //按聚合结果设置数量
                resSummaryList.forEach(res -> {
                    // Each aggregation is read as a ParsedFilter under the summary's ename. A name
                    // summaryFilter did not produce leaves the count at 0.
                    Long count = Optional.ofNullable(response.getAggregations().get(res.getEname())).map(x -> ((ParsedFilter) x).getDocCount()).orElse(0L);
                    res.setCount(count);
                });
            }
            return BillSummaryResponse.from(Response.OK, "查询成功", resSummaryList);
        } catch (NumberFormatException ne) {
            logger.error("统计{}数量查询失败summaryBillOrDetail: {}", methodName, ne.getMessage(), ne);
            return BillSummaryResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("统计{}数量查询失败summaryBillOrDetail：{}", methodName, e.getMessage(), e);
            return BillSummaryResponse.from(Response.Fail, e.getMessage());
        }
    }

    BigDecimal nullTaxRate = new BigDecimal("-1");

}
