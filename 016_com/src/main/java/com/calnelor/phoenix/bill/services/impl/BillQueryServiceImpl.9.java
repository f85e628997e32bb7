package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Comma-separated group ids. Each entry is compared as a string with the user's group id when
     * deciding whether to exclude COMB-origin bills from AP queries.
     */
    @Value("${bill.purchase.query.limit.sellerIds:1203939049971830784}")
    private String billPurchaseQueryLimitSellerIds;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

    /**
     * 根据原单据号查询合并生成的目标单据号
     */
    private List<String> queryTargetBillNoByOriginalBillNo(String originalBillNo, Long groupId) {
        // An unknown bill number, or no active merge relation, yields null rather than an empty
        // list.
        OrdSalesbillEntity srcBill = bizOrderDataService.selectOneByCondition(g1 -> g1.andSalesbillNoEqualTo(originalBillNo).andSellerGroupIdEqualTo(groupId), groupId);
        if (Objects.isNull(srcBill)) {
            return null;
        }
        long srcBillId = srcBill.getSalesbillId();
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        // Only MERGE relations with status 1 count, so other relation types and statuses do not
        // link a source to a target.
        ordSalesbillSourceRelExample.createCriteria().andSourceSalesbillIdEqualTo(srcBillId)
                .andRelTypeEqualTo(BillOperationType.MERGE.value()).andRelStatusEqualTo(1);

        List<OrdSalesbillSourceRelEntity> relEntityList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        if (CollectionUtils.isEmpty(relEntityList)) {
            return null;
        }
        List<Long> targetBillIdList = relEntityList.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillId).collect(Collectors.toList());
        List<OrdSalesbillEntity> billEntityList = bizOrderDataService.selectBySalesbillIdList(targetBillIdList, groupId);
        return billEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
    }

    /**
     * 批量根据原单据号查询目标单据号（去重）
     */
    private List<String> queryTargetBillNoByOriginalBillNoBatch(List<String> originalBillNoList, Long groupId) {
        // Returns null when no source bill or no target id is found. The final distinct is needed
        // because several sources can share one merge target.
        List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(originalBillNoList).andSellerGroupIdEqualTo(groupId),
                        Lists.newArrayList("salesbill_id"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(srcBizOrderIds)) {
            return null;
        }
        List<Long> targetBillIdList = ordSalesbillSourceRelDaoExt.queryTargetSalesbillIdListBySource(srcBizOrderIds);
        if (CollectionUtils.isEmpty(targetBillIdList)) {
            return null;
        }
        return bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(targetBillIdList),
                        Lists.newArrayList("salesbill_no"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillNo)
                .distinct().collect(Collectors.toList());
    }

    /**
     * 批量根据目标单据号查询非零的来源单据id
     */
    private List<Long> querySourceBillIdByTagertBillNoBatch(List<String> tagertBillNoList, Long groupId) {
        List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(tagertBillNoList).andSellerGroupIdEqualTo(groupId),
                        Lists.newArrayList("salesbill_id"),
                        groupId)
                .stream().map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(srcBizOrderIds)) {
            return null;
        }
        // The lookup is keyed by the ids of the given bill numbers, which act as target ids here.
        List<OrdSalesbillSourceRelEntity> relationList = ordSalesbillSourceRelDaoExt.queryDistinctByTargetBillIds(srcBizOrderIds);
        if (CollectionUtils.isEmpty(relationList)) {
            return null;
        }
        // Relations with a source id of 0 are dropped. After this filter the result can be an
        // empty list, while the earlier exits return null, so callers must handle both.
        List<Long> sourceBillIds = relationList.stream()
                .filter(v -> v.getSourceSalesbillId() != 0L)
                .map(OrdSalesbillSourceRelEntity::getSourceSalesbillId)
                .collect(Collectors.toList());
        return sourceBillIds;
    }

    @Override
    public List<String> queryTargetBillNos(List<String> originalBizOrderNos, Long groupId) {
        long start = System.currentTimeMillis();
        logger.info("queryTargetBillNos originalBizOrderNos {} groupId {}", io.geewit.web.utils.JsonUtils.toJson(originalBizOrderNos), groupId);
        // Null or empty input yields null, not an empty list.
        if (CollectionUtils.isEmpty(originalBizOrderNos)) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        // The adapter switch is checked per group, using a UserInfo that carries only the group
        // id.
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            return queryAdapter.queryTargetBillNos(originalBizOrderNos, groupId);
        } else {
            Set<Long> bizOrderIds = Sets.newHashSet();
            Set<String> bizOrderNos = Sets.newHashSet();

            //首先添加原始订单号
            bizOrderNos.addAll(originalBizOrderNos);
            List<Long> srcBizOrderIds = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillNoIn(originalBizOrderNos).andSellerGroupIdEqualTo(groupId),
                            Lists.newArrayList("salesbill_id"),
                            groupId)
                    .stream().map(OrdSalesbillEntity::getSalesbillId)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(srcBizOrderIds)) {
                bizOrderIds.addAll(srcBizOrderIds);

                List<Long> targetBillIdList = ordSalesbillSourceRelDaoExt.queryTargetSalesbillIdListBySource(srcBizOrderIds);
                if (!CollectionUtils.isEmpty(targetBillIdList)) {
                    bizOrderIds.addAll(targetBillIdList);

                    List<String> srcOrderNos = bizOrderDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(targetBillIdList),
                                    Lists.newArrayList("salesbill_no"),
                                    groupId)
                            .stream().map(OrdSalesbillEntity::getSalesbillNo)
                            .collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(srcOrderNos)) {
                        bizOrderNos.addAll(srcOrderNos);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(bizOrderIds)) {
                //根据订单id查询关联批次号
                List<Long> batchNos = bizOrderItemDataService.selectFieldsByCondition(g1 -> g1.andSalesbillIdIn(new ArrayList<>(bizOrderIds))
                                .andBatchNoGreaterThan(0L),
                        Lists.newArrayList("batch_no"),
                        groupId).stream()
                        .map(OrdSalesbillItemEntity::getBatchNo)
                        .distinct()
                        .collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(batchNos)) {
                    List<String> autoBizOrderNos = ordAutoSalesBillItemBatchDao.selectAutoBillNoByBatchNo(batchNos);
                    if (!CollectionUtils.isEmpty(autoBizOrderNos)) {
                        bizOrderNos.addAll(autoBizOrderNos);
                    }
                }
            }
            // Elapsed time is logged only on the local query path, not on the adapter path.
            logger.info("queryTargetBillNos cost time  {}", System.currentTimeMillis() - start);
            return new ArrayList<>(bizOrderNos);
        }
    }

    /**
     * 根据查询条件构造我方/对方的过滤条件分组
     */
    private List<List<SearchFilter>> getCustomGroups(BillSearchModel billSearchModel) {
        SalesBillCatalog salesBillCatalog = null;

        //是salesbillcatlog的枚举 但是后面传的是数字类型
        try {
            //如果billSearchModel.getBillStatus()为空则不赋值
            if(Objects.nonNull(billSearchModel.getBillStatus())){

                salesBillCatalog = SalesBillCatalog.fromValue(Integer.valueOf(billSearchModel.getBillStatus()));
            }
        } catch (Exception e) {
            logger.warn("billSearchModel.getBillStatus()：{}", billSearchModel.getBillStatus());
            throw new RuntimeException("查询状态billStatus转换SalesBillCatalog枚举失败,检查billStatus是否合法");
        }
        // Defaults to the seller's view: own bills are AR, counterparty bills are AP, and the
        // counterparty is matched on purchaser group id. The purchaser role swaps all three.
        String userSide = BusinessBillType.AR.getValue();
        String otherSide = BusinessBillType.AP.getValue();
        String otherSideGroupId = BillFieldName.purchaserGroupId.value();
        if (Objects.equals(UserRole.PURCHASER.value(), billSearchModel.getUserRole())) {
            //购买方
            userSide = BusinessBillType.AP.getValue();
            otherSide = BusinessBillType.AR.getValue();
            otherSideGroupId = BillFieldName.sellerGroupId.value();
        }

        List<List<SearchFilter>> groups = Lists.newArrayList();
        // 正常组合规则
        SearchFilter usingStatusFilter = null;
        // A using-status filter is added only when billForInvoice exactly equals the string form
        // of NOT_USING or USING. Any other value filters nothing.
        if (UsingStatus.NOT_USING.value().toString().equals(billSearchModel.getBillForInvoice()) ||
                UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
            usingStatusFilter = SearchFilter.getEqFilter(BillFieldName.usingStatus.value(), Lists.newArrayList(billSearchModel.getBillForInvoice()));
        }
        SearchFilter salesbillTypeFilter = null;
        if (!CommonTools.isEmpty(billSearchModel.getBillType())) {
            salesbillTypeFilter = SearchFilter.getEqFilter(BillFieldName.salesbillType.value(), Lists.newArrayList(billSearchModel.getBillType()));
        }
        SearchFilter statusFilter = null;
        SearchFilter makeoutStatusFilter = null;
        if (Objects.nonNull(salesBillCatalog)) {
            statusFilter = getStatusFilter(salesBillCatalog, billSearchModel.getRequestSource());
            // A makeout status condition applies only to bills being used for invoicing.
            // ALREADY_MAKE keeps only ISSUE status, PENDING_MAKE_INVOICE excludes ISSUE, and every
            // other catalog adds no condition.
            if (UsingStatus.USING.value().toString().equals(billSearchModel.getBillForInvoice())) {
                if (SalesBillCatalog.ALREADY_MAKE == salesBillCatalog){
                    makeoutStatusFilter = SearchFilter.getEqFilter(BillFieldName.billMakeoutStatus.value(), Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                } else {
                    if (SalesBillCatalog.PENDING_MAKE_INVOICE == salesBillCatalog) {
                        makeoutStatusFilter = new SearchFilter();
                        makeoutStatusFilter.setFieldName(BillFieldName.billMakeoutStatus.value());
                        makeoutStatusFilter.setFieldQueryType(Operator.not_in);
                        makeoutStatusFilter.setValue(Lists.newArrayList(Integer.valueOf(BizOrderMakeOutStatusEnum.ISSUE.getValue_2())));
                    }
                }
            }
        }
        List<SearchFilter> activeFilter = getActiveFilter(billSearchModel.getRequestSource());

        SearchFilter dateRangeFilter = null;
        List<Long> createTime = billSearchModel.getCreateTime();
        if (!CommonTools.isEmpty(createTime)) {
            dateRangeFilter = SearchDateUtils.initDateRange(createTime);
        }
        // Filters the request did not set stay null and are dropped here, so the base group holds
        // only the criteria actually requested. Each side's group is copied from this list, so
        // additions to one group never reach the other.
        List<SearchFilter> baseGroup = Lists.newArrayList(statusFilter, makeoutStatusFilter, usingStatusFilter, salesbillTypeFilter, dateRangeFilter).stream().filter(Objects::nonNull).collect(Collectors.toList());
        // The active filter is added only when there is no user info or the user's group id is not
        // among the router service ids.
        if(billSearchModel.getUserInfo() == null ||
                !queryBillSwitchProperties.getRouterServiceIds().contains(billSearchModel.getUserInfo().getGroupId())) {
            baseGroup.addAll(activeFilter);
        }

        // The upload side picks the groups returned. If it matches the user's side, only the
        // own-side group is built; if it matches the other side, only the counterparty group; for
        // any other value, including null, both groups are built.
        if (Objects.equals(userSide, billSearchModel.getUploadSide())) {
            // 我方最后的查询条件
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));

            // 非Comb 的采购发票查询
            if (StringUtils.equals(BusinessBillType.AP.getValue(), userSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group1.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }

            if (Objects.nonNull(salesBillCatalog)) {
                // The own side is checked against the upload confirm flag, and the counterparty
                // side against the receive confirm flag.
                group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            }
            groups.add(group1);
        } else if (Objects.equals(otherSide, billSearchModel.getUploadSide())) {

            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));

            // 非Comb 的采购发票查询
            if (StringUtils.equals(BusinessBillType.AP.getValue(), otherSide)
                    && Arrays.asList(billPurchaseQueryLimitSellerIds.split(",")).contains(String.valueOf(billSearchModel.getUserInfo().getGroupId()))) {
                group2.add(new SearchFilter(BillFieldName.systemOrig.value(), Lists.newArrayList(BillSystemOrigin.COMB.value()), Operator.not_in));
            }

            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }

            if (Objects.nonNull(salesBillCatalog)) {
                group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            }
            // Counterparty groups always require the cooperate flag, so bills of the other side
            // appear only when marked as cooperating.
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        } else {
            // 自己的
            List<SearchFilter> group1 = Lists.newArrayList(baseGroup);
            group1.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(userSide)));

            if (Objects.nonNull(salesBillCatalog)) {
                group1.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.uploadConfirmFlag.value()));
            }
            groups.add(group1);

            // 别人的
            List<SearchFilter> group2 = Lists.newArrayList(baseGroup);
            group2.add(SearchFilter.getEqFilter(BillFieldName.businessBillType.value(), Lists.newArrayList(otherSide)));
            if (Objects.nonNull(billSearchModel.getOtherSideCompanyGroupId())) {
                group2.add(SearchFilter.getEqFilter(otherSideGroupId, Lists.newArrayList(billSearchModel.getOtherSideCompanyGroupId())));
            }
            if (Objects.nonNull(salesBillCatalog)) {
                group2.add(getConfirmFlagFilter(salesBillCatalog, BillFieldName.receiveConfirmFlag.value()));
            }
            group2.add(SearchFilter.getEqFilter(BillFieldName.cooperateFlag.value(), Lists.newArrayList(String.valueOf(CooperateFlag.COOPERATE.value()))));
            groups.add(group2);
        }
        return groups;
    }
}
