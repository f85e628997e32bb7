package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.component.disruptor.OperationType;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.control.Either;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Triple;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {
    private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);


    private BizOrderDataService bizOrderDataService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private IDGenerator idGenerator;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private final BizOrderItemDataService bizOrderItemDataService;

    private SalesBillItemMapping salesBillItemMapping;
    private SalesbillDbManager dbManager;
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    private final QueryBillSwitchProperties queryBillSwitchProperties;
    @Autowired
    private BillDetailQueryService billDetailQueryService;
    @Autowired
    private BizorderQueryService bizorderQueryService;

    @Override
    @Transactional
    public Response changeItem(ItemChangedRequest request) {
        logger.info("changeItem.request:{}", JsonUtils.writeObjectToFastJson(request));

        final UserInfo userInfo = (UserInfo) userInfoHolder.get();
        List<ChangeableItem> changeableItemList = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(changeableItemList)) {
            return Response.failed("变更明细集合为空,请确认变更数据!");
        }
        List<Long> itemIds = changeableItemList.stream().map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        List<OrdSalesbillItemEntity> itemEntities = dbManager.getNormalItemsBy(itemIds, userInfo.getGroupId());
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("查询原数据失败,请确认原数据状态是否已被其他操作变更!");
        }
        boolean validatePriceMethod = request.isValidatePriceMethod();

        // Collectors.toMap throws IllegalStateException if two request entries share a
        // salesbillItemId, so each item may appear once per request.
        Map<Long, ChangeableItem> changeableItemMap = changeableItemList.stream().collect(Collectors.toMap(ChangeableItem::getSalesbillItemId, v -> v));
        Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(
                Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

        // The group id is passed as a Long here, while the other calls take it unconverted.
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(new ArrayList<>(collect.keySet()), Long.valueOf(userInfo.getGroupId()));
        Map<Long, OrdSalesbillEntity> mainMap = mains.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));


        //meta bean
        Map<String, MsBusinessObjMetadataBean> metaDataMap = Maps.newHashMap();
        List<MsBusinessObjMetadataBean> tmpList =  localConfigMetadataCacheManager.queryMsMetadataItemList(userInfo.getGroupId(), mains.get(0).getSalesbillType());

        Set<String> markedMainFieldSet = Sets.newHashSet();
        Set<String> markedDetailFieldSet = Sets.newHashSet();
        if (!CommonTools.isEmpty(tmpList)) {

            tmpList.forEach(m -> metaDataMap.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m));
            // Fields with fieldReadonly 2 are marked. Editing any of them increments modifyMark on
            // the bill or item.
            markedMainFieldSet = tmpList.stream().filter(item -> (item.getFieldReadonly().intValue() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL.value().intValue()))
                    .map(item -> item.getFieldName()).collect(Collectors.toSet());
            markedDetailFieldSet = tmpList.stream().filter(item -> (item.getFieldReadonly().intValue() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL_ITEM.value().intValue()))
                    .map(item -> item.getFieldName()).collect(Collectors.toSet());
        }

        // The price method of the first request item is applied to every affected bill.
        ChangeableItem item = changeableItemList.get(0);
        Integer priceMethod = item.getPriceMethod();

        List<SplitAndMergeHistoryOperationBean> beans = Lists.newArrayList();
        List<SplitAndMergeHistoryOperationBean> splitBeans = Lists.newArrayList();

        List<OrdSalesbillEntity> changedMains = Lists.newArrayList();
        List<OrdSalesbillItemEntity> changedItems = Lists.newArrayList();
        List<OrdSalesbillItemEntity> splitItemList = Lists.newArrayList();
        // Once any item carries special additions, the item type code is checked for every item in
        // the request.
        List<Long> ids = request.getChangeableItemList().stream().filter(it -> !CollectionUtils.isEmpty(it.getSpecialAdditions())).map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(ids)){
            for (ChangeableItem changeableItem : request.getChangeableItemList()) {
                Either<String, Boolean> either = ItemTypeCode.checkItemTypeCode(changeableItem.getItemTypeCode(), changeableItem.getSpecialAdditions(), true, BillSystemOrigin.IMPORT.value());
                if (either.isLeft()) {
                    return Response.failed(either.getLeft());
                }
            }
        }

        List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = bizorderQueryService.querySpecialInfoByItemIdList(itemIds);

        Map<Long, List<OrdItemSpecialBusinessInfoEntity>> specialMapInDb = specialBusinessInfoEntities.stream().collect(Collectors.groupingBy(OrdItemSpecialBusinessInfoEntity::getItemId));

        // The special-addition diff is taken against the stored rows before anything is written.
        // It is applied only at the end, after the bill and item updates.
        Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap = getChangeSpecialAdditions(itemEntities, changeableItemMap, specialMapInDb);

        ConfigRequestModel systemModel = getSystemModel(mains);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(systemModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        List<Long> salesbillIdList = mains.stream().map(it -> it.getSalesbillId()).collect(Collectors.toList());
        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByCondition(ex -> ex.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(1), userInfo.getGroupId());
        // Tolerance is checked against every status-1 item of the affected bills, not only the
        // changed ones.
        String errorMsg = checkTolerance(sysConfigExtBean, ordSalesbillItemEntities, changeableItemList, mainMap);
        if (StringUtils.isNotEmpty(errorMsg)) {
            return Response.failed(errorMsg);
        }
        // Engine model A bills take a separate path and return here. The special-addition and
        // tolerance checks above have already run for them.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), salesbillIdList)) return updateWithModelA(changeableItemMap, collect, mainMap, priceMethod, metaDataMap, validatePriceMethod, userInfo, changeSpecialAdditionMap);

        ArrayList<Include> issueItemIds = Lists.newArrayList();

        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : collect.entrySet()) {
            Long key = entry.getKey();
            OrdSalesbillEntity main = mainMap.get(key);
            List<OrdSalesbillItemEntity> value = entry.getValue();
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal amountOut = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;
            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal discountAmountOut = BigDecimal.ZERO;
            BigDecimal discountTaxAmount = BigDecimal.ZERO;

            Set<String> mainFieldSet = Sets.newHashSet();
            List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
            List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();
            Include include = new Include();
            include.setSalesbillId(String.valueOf(key));
            include.setIsAllSelected(false);
            List<String> includes = new ArrayList<>();

            // Iterates the items read from the database, not the request. Request entries whose
            // item was not returned by getNormalItemsBy are ignored, and every item here has a
            // matching request entry.
            for (OrdSalesbillItemEntity itemEntity : value) {
                ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
                OrdSalesbillItemEntity changedItem = salesBillItemMapping.toItemEntity(changeableItem);
                // With the bill sharding switch on, the request's seller tenant id is cleared on
                // the changed item.
                if(queryBillSwitchProperties.getBillShardingSwitch()){
                    changedItem.setSellerTenantId(null);
                }
                // These checks run only when the request asks for price method validation. A
                // missing tax rate fails the whole request.
                if(validatePriceMethod) {
                    if(changeableItem.getTaxRate() == null) {
                        return Response.failed("税率必填项");
                    }
                    String checkFormal = checkFormal(changedItem, changeableItem.getPriceMethod());
                    if(StringUtils.isNotEmpty(checkFormal)) {
                        return Response.failed(checkFormal);
                    }
                }


                List<BillUpdateOperationBean>  updateBeans = filterChangedContent(changedItem, itemEntity, metaDataMap);
                addSpecialAdditionsChangeLog(itemEntity, changeSpecialAdditionMap, updateBeans);
                billItemUpdateList.addAll(updateBeans);

                Set<String> detailFieldSet = updateBeans.stream().map(u -> u.getFieldName()).collect(Collectors.toSet());
                boolean itemNeedRollbackMark =  Sets.intersection(markedDetailFieldSet, detailFieldSet).size() > 0;
                if (itemNeedRollbackMark) {
                    Integer modifyMark = itemEntity.getModifyMark();
                    // A stored modifyMark of 3 becomes 4, and null becomes 1.
                    changedItem.setModifyMark(Objects.nonNull(modifyMark) ? modifyMark +1 : 1) ;
                }

                // Each bill total is adjusted by the sum of item deltas, new minus stored. For
                // example, an item going from 100 to 120 adds 20 to the bill.
                amount = amount.add(changedItem.getAmountWithTax().subtract(itemEntity.getAmountWithTax()));
                amountOut = amountOut.add(changedItem.getAmountWithoutTax().subtract(itemEntity.getAmountWithoutTax()));
                taxAmount = taxAmount.add(changedItem.getTaxAmount().subtract(itemEntity.getTaxAmount()));

                // Discount delta is (new outer + new inner) - old outer - old inner. For example,
                // new 10 + 5 against old 8 + 2 adds 5 to the bill's discount total.
                discountAmount = discountAmount.add(changedItem.getOutterDiscountWithTax().add(changedItem.getInnerDiscountWithTax()).subtract(itemEntity.getOutterDiscountWithTax()))
                        .subtract(itemEntity.getInnerDiscountWithTax());

                discountAmountOut = discountAmountOut
                        .add(changedItem.getOutterDiscountWithoutTax().add(changedItem.getInnerDiscountWithoutTax()).subtract(itemEntity.getOutterDiscountWithoutTax())).subtract(itemEntity.getInnerDiscountWithoutTax());
                discountTaxAmount = discountTaxAmount
                        .add(changedItem.getOutterDiscountTax().add(changedItem.getInnerDiscountTax()).subtract(itemEntity.getOutterDiscountTax()).subtract(itemEntity.getInnerDiscountTax()));


                String issuingNumber = changeableItem.getIssuingNumber();
                //整单开票
                if (StringUtils.isNotEmpty(issuingNumber) && NumberUtils.isCreatable(issuingNumber) && new BigDecimal(issuingNumber).compareTo(BigDecimal.ZERO) != 0 && changedItem.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) == 0) {
                    includes.add(String.valueOf(changedItem.getSalesbillItemId()));
                }
                //拆分数量
                if (StringUtils.isNotEmpty(issuingNumber) && NumberUtils.isCreatable(issuingNumber) && new BigDecimal(issuingNumber).compareTo(BigDecimal.ZERO) != 0 && changeableItem.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) != 0) {
                    BigDecimal quantity = changeableItem.getQuantity();
                    BigDecimal decimal = new BigDecimal(issuingNumber);
                    if ((decimal.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ZERO) < 0) || (decimal.compareTo(BigDecimal.ZERO) < 0 && quantity.compareTo(BigDecimal.ZERO) > 0)) {
                        return Response.failed("开票数量符号相反!");
                    }
                    if (decimal.abs().compareTo(quantity.abs()) > 0) {
                        return Response.failed("开票数量不能大于原数据数量值!");
                    }
                    List<OrdSalesbillItemEntity> splitItems = splitByIssuingNumber(changedItem, new BigDecimal(issuingNumber), priceMethod);
                    if (!CollectionUtils.isEmpty(splitItems)) {
                        // The stored entity receives the request values before it is passed to
                        // initItemData and recorded as the split source.
                        salesBillItemMapping.update(changeableItem, itemEntity);
                        splitItems = splitItems.stream().map(s -> initItemData(itemEntity, s)).collect(Collectors.toList());
                        // The source item is given status 9 and is still added to changedItems
                        // below, so the batch update persists that status. The split pieces are
                        // inserted as NORMAL.
                        changedItem.setStatus(9);
                        splitItems.forEach(i -> i.setStatus(BillItemStatus.NORMAL.value()));
                        splitItems.forEach(s -> {
                            // New ids are assigned before the include check and before the
                            // source-to-pieces map is built, so both refer to the inserted ids.
                            s.setSalesbillItemId(idGenerator.nextId());
                            s.setOrigin(BillOperationType.SPLIT.value());
                            //拆分数量&整单开票
                            if (request.isSplitQuantityAndIssue() && s.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) == 0) {
                                includes.add(String.valueOf(s.getSalesbillItemId()));
                            }
                        });

                        Map<Long, List<Long>> map = Maps.newHashMap();
                        map.put(changedItem.getSalesbillItemId(), splitItems.stream().map(i -> i.getSalesbillItemId()).collect(Collectors.toList()));
                        billDetailQueryService.splitSpecialAdditions(map);

                        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
                        splitAndMergeHistoryOperationBean.setSalesBillId(main.getSalesbillId());
                        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);
                        splitAndMergeHistoryOperationBean.setTargetList(splitItems);
                        splitAndMergeHistoryOperationBean.setSourceList(Arrays.asList(itemEntity));
                        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
                        splitBeans.add(splitAndMergeHistoryOperationBean);
                        splitItemList.addAll(splitItems);
                    }
                }
                changedItems.add(changedItem);
            }
            BigDecimal zero = BigDecimal.ZERO;
            if (amount.compareTo(zero) != 0 || amountOut.compareTo(zero) != 0 ||
                    taxAmount.compareTo(zero) != 0 ||
                    discountAmountOut.compareTo(zero) != 0 ||
                    discountAmount.compareTo(zero) != 0 ||
                    discountTaxAmount.compareTo(zero) != 0 || (priceMethod != null && !priceMethod.equals(main.getPriceMethod()))) {
                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                entity.setAmountWithTax(main.getAmountWithTax().add(amount));
                entity.setAmountWithoutTax(main.getAmountWithoutTax().add(amountOut));
                entity.setTaxAmount(main.getTaxAmount().add(taxAmount));
                entity.setDiscountTaxAmountTotal(main.getDiscountTaxAmountTotal().add(discountTaxAmount));
                entity.setDiscountWithoutTaxTotal(main.getDiscountWithoutTaxTotal().add(discountAmountOut));
                entity.setDiscountWithTaxTotal(main.getDiscountWithTaxTotal().add(discountAmount));
                entity.setPriceMethod(priceMethod );
                if (priceMethod!= null && !priceMethod.equals(main.getPriceMethod())) {
                    // On a price method change, originAmount takes the bill's stored total before
                    // the deltas: without tax when the method is 0, with tax otherwise.
                    if (priceMethod == 0) {
                        entity.setOriginAmount(main.getAmountWithoutTax());
                    } else {
                        entity.setOriginAmount(main.getAmountWithTax());
                    }

                }

                // Only fields set on this fresh entity are non-null, so only the amount totals,
                // priceMethod and originAmount are compared and logged. The id, updateTime,
                // sellerGroupId and modifyMark are set after this loop so they stay out of the
                // history.
                Field[] fields = entity.getClass().getDeclaredFields();
                for(Field field : fields) {
                    field.setAccessible(true);
                    try {
                        Object newValue = field.get(entity);
                        if(Objects.isNull(newValue)) {
                            continue;
                        }

                        Object oldValue = field.get(main);
                        String fieldName = field.getName();
                        String dispayName = "未知字段";
                        // Metadata keys are built as fieldName#fieldGroupIndex, so this lookup
                        // only finds entries whose group index is 0. Other fields fall back to the
                        // fixed display names below.
                        MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#0" );
                        if (Objects.isNull(metadataBean)) {
                            if ("discountTaxAmountTotal".equals(fieldName)) {
                                dispayName = "总折扣税额";
                            } else if ("discountWithoutTaxTotal".equals(fieldName)) {
                                dispayName = "总折扣不含税金额";
                            } else if ("discountWithTaxTotal".equals(fieldName)) {
                                dispayName = "总折扣含税金额";
                            } else if ("priceMethod".equals(fieldName)) {
                                dispayName = "计价方式";
                            }else if ("originAmount".equals(fieldName)) {
                                dispayName = "原始金额";
                            }
                        } else {
                            dispayName = metadataBean.getFieldDisplayName();
                        }

                        if(newValue instanceof BigDecimal) {
                            // Compared with compareTo so that a change of scale alone, such as 1.0
                            // to 1.00, is not recorded as a change.
                            BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                            BigDecimal oldDecimal = new BigDecimal(String.valueOf(oldValue));
                            //相等不记录
                            if (newDecimal.compareTo(oldDecimal) != 0) {
                                mainFieldSet.add(fieldName);
                                BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE
                                        , fieldName,dispayName, main.getSalesbillId());
                                billUpdateList.add(billUpdateOperationBean);
                            }
                        } else {
                            if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                                mainFieldSet.add(fieldName);
                                BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE
                                        , fieldName, dispayName,main.getSalesbillId());
                                billUpdateList.add(billUpdateOperationBean);
                            }
                        }

                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }

                boolean mainNeedRollbackMark =  Sets.intersection(markedMainFieldSet, mainFieldSet).size() > 0;
                if (mainNeedRollbackMark) {
                    Integer modifyMark = entity.getModifyMark();
                    entity.setModifyMark(Objects.nonNull(modifyMark) ? modifyMark +1 : 1) ;
                }
                entity.setSalesbillId(main.getSalesbillId());
                entity.setUpdateTime(new Date());
                entity.setSellerGroupId(main.getSellerGroupId());
                changedMains.add(entity);
            }

            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            historyBean.setBillTarge(main);

            // A history bean is queued for every affected bill, even when neither change list is
            // set.
            if (!CollectionUtils.isEmpty(billUpdateList)) {
                historyBean.setBillUpdateList(billUpdateList);
            }

            if (!CollectionUtils.isEmpty(billItemUpdateList)) {
                historyBean.setBillItemUpdateList(billItemUpdateList);
            }
            beans.add(historyBean);

            // A bill appears in the result only when at least one of its items is to be issued,
            // and it never has isAllSelected set.
            if (!CollectionUtils.isEmpty(includes)) {
                include.setIncludes(includes);
                issueItemIds.add(include);
            }
        }

        // Update history is recorded before the writes, while split history is recorded after the
        // split items are inserted.
        for(SplitAndMergeHistoryOperationBean bean : beans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }

        if (!CollectionUtils.isEmpty(changedMains)) {
            bizOrderDataService.batchUpdateByIdSelectiveVerTwo(changedMains);
        }

        if (!CollectionUtils.isEmpty(changedItems)) {
            bizOrderItemDataService.updateBatchSelective(changedItems);

        }

        if (!CollectionUtils.isEmpty(splitItemList)) {
            bizOrderItemDataService.batchInsert(splitItemList);
        }

        for(SplitAndMergeHistoryOperationBean bean : splitBeans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }
        handleSpecialAdditionsToDb(changeSpecialAdditionMap, changeableItemMap);
        return Response.ok("业务单批量修改成功!", issueItemIds);
    }


}
