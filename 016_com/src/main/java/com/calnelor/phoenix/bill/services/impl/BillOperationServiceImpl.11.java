package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MergeOrderVo;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.MergeResult;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Autowired
    @Lazy
    private BillOperationServiceImpl operationServiceImpl;

    private final BizOrderItemDataService bizOrderItemDataService;

    private IDGenerator idGenerator;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SalesBillItemMapping itemMapping;

    private OrdSalesbillMapping salesbillMapping;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response<MergeResult> merge(MergeRequest mergeRequest) {
        log.info("request:{}", JsonUtils.writeObjectToFastJson(mergeRequest));

        LogContext.setLogPoint("businessBillType", "channel");

        UserInfo userInfo = userInfoHolder.get();
        SearchFilter searchFilter = null;
        List<List<SearchFilter>> childGroup = Lists.newArrayList();
        // Includes take precedence. A non-empty include list selects exactly those bill ids with
        // the checkbox operator. Only when includes are empty are the excludes applied with
        // not_in.
        if (!CollectionUtils.isEmpty(mergeRequest.getIncludes()) || !CollectionUtils.isEmpty(mergeRequest.getExcludes())) {
            boolean isIncludeEmpty = CollectionUtils.isEmpty(mergeRequest.getIncludes());
            List<Include> includeList = isIncludeEmpty ? mergeRequest.getExcludes() : mergeRequest.getIncludes();
            Operator op = isIncludeEmpty ? Operator.not_in : Operator.checkbox;
            List<Long> billIds = includeList.stream().map(i -> Long.valueOf(i.getSalesbillId())).collect(Collectors.toList());
            searchFilter = new SearchFilter(BillFieldName.salesbillId.value(), billIds, op);
            childGroup = createChildGroup(includeList, op);
        }
        if (Objects.nonNull(searchFilter)) {
            List<List<SearchFilter>> groups = mergeRequest.getGroups();
            if (!CollectionUtils.isEmpty(groups)) {
                SearchFilter finalSearchFilter = searchFilter;
                // The id filter is appended to every existing group of the request, mutating it in
                // place, rather than added as a separate group.
                groups.forEach(g -> g.add(finalSearchFilter));
            } else {
                List<SearchFilter> searchFilters = Lists.newArrayList();
                groups = Lists.newArrayList();
                searchFilters.add(searchFilter);
                groups.add(searchFilters);
                mergeRequest.setGroups(groups);
            }
        }
        Long groupId = userInfo.getGroupId();
        //计算个数
        Long count = operationServiceImpl.count(mergeRequest, childGroup, groupId);
        // Exactly 10000 is still allowed. The page size is then set to the same limit so the
        // single query below returns every counted bill.
        if (count > 10000){
            return Response.failed("选择生成结算单的数据不能超过10000,清调整选中条件后在执行!") ;
        }else {
            mergeRequest.setPageSize(10000);
        }

        List<OrdSalesbillEntity> mains = operationServiceImpl.queryMains(mergeRequest, groupId);

        List<Long> billIds = mains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

        // Tenants on engine model A cannot merge manually. They are refused before any item is
        // queried.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            return Response.failed("当前租户不支持手动合并操作，请使用运行规则功能！") ;
        }

        log.info("明细查询!");
        List<OrdSalesbillItemEntity> items = operationServiceImpl.queryItems(mergeRequest, childGroup, groupId);
        if (CollectionUtils.isEmpty(mains)) {
            return Response.failed("当前单据正在生成中,请刷新后查看!") ;
        }
        // Bills with no loaded items get no entry here and contribute nothing to their group's
        // item list.
        Map<Long, List<OrdSalesbillItemEntity>> itemMap = items.stream().collect(Collectors.groupingBy(
                i -> i.getSalesbillId()));
        Map<Long, List<OrdSalesbillItemEntity>> finalItemMap = itemMap;
        // Bills are merged only within the same seller/buyer pair. Each entry of this map yields
        // its own result and its own batch.
        Map<String, List<OrdSalesbillEntity>> group = FunctionUtil.groupBySellerAndBuyer().apply(mains);

        List<OrdSalesbillEntity> insertEntities = Lists.newArrayList();
        List<OrdSalesbillEntity> updateEntities = Lists.newArrayList();
        List<OrdSalesbillItemEntity> insertItemEntities = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historyEntities = Lists.newArrayList();
        List<OrdSalesbillHistoryDetailEntity> historyDetailEntities = Lists.newArrayList();
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = Lists.newArrayList();
        List<Long> updateStatusIds = Lists.newArrayList();
        for (Map.Entry<String, List<OrdSalesbillEntity>> entry : group.entrySet()) {
            List<OrdSalesbillEntity> entities = entry.getValue();
            List<OrdSalesbillItemEntity> itemEntities = Lists.newArrayList();
            entities.forEach(e -> {
                List<OrdSalesbillItemEntity> itemEntityList = finalItemMap.get(e.getSalesbillId());
                if (!CollectionUtils.isEmpty(itemEntityList)) {
                    itemEntities.addAll(itemEntityList);
                }
            });
            // A non-null response aborts the whole merge. Nothing has been written yet, because
            // all inserts and updates happen only in operatorData below.
            Response response = checkData(entities, itemEntities, mergeRequest.getIsPlat());
            if (Objects.nonNull(response)) {
                return response;
            }
            // The price method of the first bill drives every amount calculation for the whole
            // group.
            Integer priceMethod = entities.get(0).getPriceMethod();
            // toMap throws IllegalStateException if a group holds the same salesbillId twice.
            Map<Long, OrdSalesbillEntity> collect = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
            //分主表和明细
            log.info("mains:{},items:{}", entities.size(), itemEntities.size());
            // One batch id per seller/buyer group. It is stamped on every history, history detail
            // and source relation produced for that group.
            Long actionBatch = idGenerator.nextId();
            if (!CollectionUtils.isEmpty(itemEntities)) {

                String salesbillType = mains.get(0).getSalesbillType();
                //明细合并
                Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map = itemMerge(itemEntities, mergeRequest.getIsPlat(),salesbillType);
                // Compared this way so that a null flag counts as false.
                if (Objects.nonNull(mergeRequest.getIsNegativeMerge()) && mergeRequest.getIsNegativeMerge()) {
                    map = offsetItem(map, priceMethod);
                }
                map = itemResultAmountIsZero(map);
                // Keys are the merged items. Values are the source relations that record which
                // original items each one came from.
                List<OrdSalesbillItemEntity> salesbillItemEntities = new ArrayList<>(map.keySet());
                insertItemEntities.addAll(salesbillItemEntities);
                // 计算明细
                calculateItem(salesbillItemEntities, priceMethod);

                // A new bill is built from the merged items when the group has several bills or
                // the request is not a platform one. Otherwise the single original bill is reused
                // as the result. getIsPlat() is unboxed here, so it must not be null.
                OrdSalesbillEntity main = entities.size() > 1 || !mergeRequest.getIsPlat() ? createBill(salesbillItemEntities, salesbillMapping.copy(entities.get(0))) : entities.get(0);
                Map<Long, List<OrdSalesbillItemEntity>> itemGroupingMap = itemEntities.stream()
                        .collect(Collectors.groupingBy(i -> i.getSalesbillId()));
                // When only one original bill supplied items on the platform path, the merge
                // happens inside that bill. Only item-level history is recorded, no new bill is
                // inserted and the original is not deleted.
                if (itemGroupingMap.size() == 1 && mergeRequest.getIsPlat()) {
                    List<OrdSalesbillItemEntity> entityList = itemGroupingMap.get(entities.get(0).getSalesbillId());
                    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());
                    history.setOperateContext("单据下，明细:" + entityList.stream().map(i -> i.getSalesbillItemNo()).collect(Collectors.toList()) + " 进行了合并!");
                    List<OrdSalesbillHistoryDetailEntity> details = createHistoryDetail(entityList, String.valueOf(SalesBillStatus.NORMAL.value()),
                            String.valueOf(SalesBillStatus.DELETED.value()));
                    historyEntities.add(history);
                    historyDetailEntities.addAll(details);
                } else {
                    for (Map.Entry<Long, List<OrdSalesbillItemEntity>> itemEntry : itemGroupingMap.entrySet()) {
                        OrdSalesbillEntity entity = collect.get(itemEntry.getKey());
                        List<OrdSalesbillItemEntity> values = itemEntry.getValue();
                        BigDecimal itemSum = values.stream().map(v -> getItemAmount(v, priceMethod)).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal amount = this.getAmount(entity);
                        OrdSalesbillHistoryEntity history = createHistory(entity.getSalesbillId(), userInfo, entity.getSellerGroupId());
                        history.setOperateContext("单据发生合并,合并结果单据号:" + main.getSalesbillNo());
                        history.setActionBatch(actionBatch);
                        List<OrdSalesbillHistoryDetailEntity> details = createHistoryDetail(values, String.valueOf(SalesBillStatus.NORMAL.value()),
                                String.valueOf(SalesBillStatus.DELETED.value()));
                        //判断参与合并的明细中金额是否有未参与合并的
                        if (itemSum.compareTo(amount) != 0) {
                            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria
                                            .andSalesbillIdEqualTo(itemEntry.getKey())
                                            .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()))
                                            .andSalesbillItemIdNotIn(values.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()))

                                    , Lists.newArrayList("status", "salesbill_id"), main.getSellerGroupId());
                            // The makeout status of a kept bill is recomputed only from its
                            // remaining items that are neither abandoned nor deleted. If none
                            // remain, the status is left unchanged.
                            if (!CollectionUtils.isEmpty(ordSalesbillItemEntities)) {
                                Integer issueStatus = FunctionUtil.getIssueStatus(ordSalesbillItemEntities.stream().map(i -> i.getStatus()).collect(Collectors.toSet()));
                                entity.setMakeoutStatus(issueStatus);
                            }
                            details.addAll(this.calculateMain(entity, values));
                            updateEntities.add(entity);
                        } else {
                            //删除原单据
                            OrdSalesbillHistoryDetailEntity detail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(),
                                    String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()), "status", "状态");
                            detail.setActionBatch(actionBatch);
                            details.add(detail);
                            updateStatusIds.add(entity.getSalesbillId());
                        }
                        // Ties each detail to its history record, the group batch and the seller
                        // tenant.
                        details.forEach(d -> {
                            d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                            d.setActionBatch(actionBatch);
                            d.setSellerTenantId(history.getSellerTenantId());
                        });
                        historyEntities.add(history);
                        historyDetailEntities.addAll(details);

                    }
                    // At most five original bill numbers go into the origin number and the history
                    // text. Their numbers are concatenated with no separator, so A1 and B2 give
                    // A1B2.
                    List<OrdSalesbillEntity> subList = entities.stream().limit(5).collect(Collectors.toList());
                    String originBillNo = subList.stream().map(s -> s.getSalesbillNo()).reduce("", (x, y) -> x + y);
                    main.setOriginSalesbillNo(originBillNo);
                    // 生成单据历史
                    // 处理历史
                    OrdSalesbillHistoryEntity history = createHistory(main.getSalesbillId(), userInfo, main.getSellerGroupId());
                    history.setOperateContext("单据由:" + subList.stream().map(i -> i.getSalesbillNo()).collect(Collectors.toList()) + "...合并生成!");
                    history.setActionBatch(actionBatch);
                    OrdSalesbillHistoryDetailEntity detail = createHistoryDetail(BillHistoryTargetType.BILL, main.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()), "status", "状态");
                    OrdSalesbillHistoryDetailEntity uploadConfirmStatus = createHistoryDetail(BillHistoryTargetType.BILL, main.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()),"4", "upload_confirm_flag", "状态");
                    detail.setActionBatch(actionBatch);
                    uploadConfirmStatus.setActionBatch(actionBatch);
                    uploadConfirmStatus.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    uploadConfirmStatus.setSellerTenantId(history.getSellerTenantId());


                    detail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    detail.setSellerTenantId(history.getSellerTenantId());
                    historyDetailEntities.add(detail);
                    historyDetailEntities.add(uploadConfirmStatus);
                    List<OrdSalesbillHistoryDetailEntity> historyDetail = createHistoryDetail(salesbillItemEntities,
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
                    historyDetail.forEach(d -> {
                        d.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                        d.setActionBatch(actionBatch);
                        d.setSellerTenantId(history.getSellerTenantId());
                    });
                    historyEntities.add(history);
                    historyDetailEntities.addAll(historyDetail);
                    insertEntities.add(main);
                }

                // Every source relation of the group points at the result bill. On the in-place
                // platform path that is the original bill's id.
                List<OrdSalesbillSourceRelEntity> sourceRelEntityList = map.values().stream().flatMap(x -> x.stream()).collect(Collectors.toList());
                sourceRelEntityList.forEach(s -> {
                    s.setTargetSalesbillId(main.getSalesbillId());
                    s.setActionBatch(actionBatch);
                });
                sourceRelEntities.addAll(sourceRelEntityList);
            } else {
                // Bills without items are merged at header level. Every source bill in the group
                // is marked deleted, and each merged header is inserted as a new bill.
                Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> map = mainMerge(entities, mergeRequest.getIsPlat());
                List<OrdSalesbillEntity> subList = entities.stream().limit(5).collect(Collectors.toList());
                String originBillNo = subList.stream().map(s -> s.getSalesbillNo()).reduce("", (x, y) -> x + y);
                entities.forEach(v -> {
                    OrdSalesbillHistoryEntity history = createHistory(v.getSalesbillId(), userInfo, v.getSellerGroupId());
                    history.setOperateContext("单据发生合并,合并结果单据号:" + v.getSalesbillNo());
                    history.setActionBatch(actionBatch);
                    historyEntities.add(history);
                    //删除原单据
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(BillHistoryTargetType.BILL, v.getSalesbillId(),
                            String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()), "status", "状态");
                    historyDetail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    historyDetail.setActionBatch(actionBatch);
                    historyDetailEntities.add(historyDetail);
                });
                updateStatusIds.addAll(entities.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList()));
                map.forEach((k, v) -> {
                    // 生成单据历史
                    // 处理历史
                    k.setOriginSalesbillNo(originBillNo);
                    OrdSalesbillHistoryEntity history = createHistory(k.getSalesbillId(), userInfo, k.getSellerGroupId());
                    history.setActionBatch(actionBatch);
                    history.setOperateContext("单据由:" + subList.stream().map(i -> i.getSalesbillNo()).collect(Collectors.toList()) + "...合并生成!");
                    historyEntities.add(history);
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(BillHistoryTargetType.BILL, k.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), String.valueOf(SalesBillStatus.NORMAL.value()), "status", "状态");
                    OrdSalesbillHistoryDetailEntity uploadConfirmStatus = createHistoryDetail(BillHistoryTargetType.BILL, k.getSalesbillId(),
                            String.valueOf(SalesBillStatus.INVALID.value()), "4", "upload_confirm_flag", "状态");
                    uploadConfirmStatus.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    uploadConfirmStatus.setActionBatch(actionBatch);
                    uploadConfirmStatus.setSellerTenantId(history.getSellerTenantId());
                    historyDetail.setOrdSalesbillHistoryId(history.getSalesbillHistoryId());
                    historyDetail.setActionBatch(actionBatch);
                    historyDetail.setSellerTenantId(history.getSellerTenantId());
                    historyDetailEntities.add(historyDetail);
                    historyDetailEntities.add(uploadConfirmStatus);
                });
                insertEntities.addAll(new ArrayList<>(map.keySet()));
                sourceRelEntities.addAll(map.values().stream().flatMap(x -> {
                    x.forEach(s -> {
                        s.setActionBatch(actionBatch);
                    });
                    return x.stream();
                }).collect(Collectors.toList()));
            }
        }
        // Checks whether every merged item has a positive amount with tax. A single zero or
        // negative item makes the result need confirmation unless isNegativeMerge is set.
        boolean allMatch = insertItemEntities.stream().allMatch(i -> i.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0);
        boolean isPopup = true;
        String message = "合并结果存在正负,请确认!";
        // Data is persisted when the caller has set isNegativeMerge at all (true or false), or
        // when every merged item is positive. Otherwise nothing is written and a popup result is
        // returned so the user can confirm. allMatch is true on an empty list, so header-only
        // merges are always persisted.
        if (Objects.nonNull(mergeRequest.getIsNegativeMerge())||allMatch) {
            isPopup = false;
            message = "合并成功!";
            operatorData(insertEntities, insertItemEntities, historyEntities, historyDetailEntities, updateEntities,
                    updateStatusIds, sourceRelEntities, items, mergeRequest.getIsPlat());
        }
        MergeResult result = new MergeResult();
        result.setIsPopup(isPopup);
        if (!isPopup) {
            // Merged items are grouped by their bill id so each result bill in the response
            // carries its own items.
            Map<Long, List<OrdSalesbillItemEntity>> map = insertItemEntities.stream().collect(Collectors.groupingBy(i -> i.getSalesbillId()));
            List<MergeOrderVo> collect = insertEntities.stream().map(i -> {
                MergeOrderVo orderVo = salesbillMapping.mapToMergeVo(i);
                orderVo.setInvoiceKind(orderVo.getInvoiceType());
                List<OrdSalesbillItemEntity> itemEntities2 = Lists.newArrayList();
                List<OrdSalesbillItemEntity> itemEntityList = map.get(orderVo.getSalesbillId());
                if (!CollectionUtils.isEmpty(itemEntityList)) {
                    itemEntities2.addAll(itemEntityList);
                }
                orderVo.setItemVos(itemMapping.mapToVos(itemEntityList));
                return orderVo;
            }).collect(Collectors.toList());
            result.setMergeResultList(collect);
        }
        return Response.ok(message, result);
    }

}
