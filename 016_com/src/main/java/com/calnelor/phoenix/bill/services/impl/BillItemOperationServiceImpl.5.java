package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.component.disruptor.OperationType;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Triple;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

private void addSpecialAdditionsChangeLog(OrdSalesbillItemEntity itemEntity,
                                          Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap,
                                          List<BillUpdateOperationBean> updateBeans) {
    // Only items whose special additions were classified as changed get a history entry. The
    // Triple's third value (new JSON) is passed first and its second value (old JSON) next.
    Triple<OperationType, String, String> triple = changeSpecialAdditionMap.get(itemEntity.getSalesbillItemId());
        if (triple != null) {
        BillUpdateOperationBean billUpdateOperationBean =
                buildOperationBean(triple.getThird(), triple.getSecond(), BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, BillConstants.specialAdditions, "特殊业务信息", itemEntity.getSalesbillItemId());
        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
        updateBeans.add(billUpdateOperationBean);
    }
}

/**
 * Persists the classified changes. UPDATE and DELETE both become update records keyed by item id
 * that carry the new JSON. Only INSERT records need the bill id, so collect must hold every
 * inserted item id or line 75 throws.
 */
private void handleSpecialAdditionsToDb(
        Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap,
        Map<Long, ChangeableItem> collect) {
    ArrayList<OrdItemSpecialBusinessInfoEntity> updateRecords = Lists.newArrayList();
    ArrayList<OrdItemSpecialBusinessInfoEntity> insertRecords = Lists.newArrayList();
    // DELETE is written as an update of the existing record
    for (Map.Entry<Long, Triple<OperationType, String, String>> entry : changeSpecialAdditionMap.entrySet()) {
        OperationType first = entry.getValue().getFirst();
        if (OperationType.UPDATE.equals(first) || OperationType.DELETE.equals(first)) {
            OrdItemSpecialBusinessInfoEntity entity = new OrdItemSpecialBusinessInfoEntity();
            entity.setItemId(entry.getKey());
            entity.setBusinessContent(entry.getValue().getThird());
            entity.setUpdateAt(new Date());
            updateRecords.add(entity);
        } else if (OperationType.INSERT.equals(first)) {
            OrdItemSpecialBusinessInfoEntity entity = new OrdItemSpecialBusinessInfoEntity();
            entity.setItemId(entry.getKey());
            entity.setSalesbillId(collect.get(entry.getKey()).getSalesbillId());
            entity.setBusinessContent(entry.getValue().getThird());
            entity.setCreateAt(new Date());
            insertRecords.add(entity);
        }
    }
    // Empty lists skip the DAO call, so an empty change map touches nothing.
    if (!CollectionUtils.isEmpty(updateRecords)) {
        ordItemSpecialBusinessInfoBatchDao.updateByBatch(updateRecords);
    }
    if (!CollectionUtils.isEmpty(insertRecords)) {
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(insertRecords));
    }
}

// key item value Triple<INSERT/DELETE/UPDATE , 非差额伦次转差额的情况

private Map<Long, Triple<OperationType, String, String>> getChangeSpecialAdditions(List<OrdSalesbillItemEntity> itemEntities,
                                                                                   Map<Long, ChangeableItem> changeableItemMap,
                                                                                   Map<Long, List<OrdItemSpecialBusinessInfoEntity>> specialMapInDb) {
    // Every item must have an entry in changeableItemMap, and its stored item type code must be
    // non-null; both are dereferenced without checks.
    Map<Long, Triple<OperationType, String, String>> map = Maps.newHashMap();
    for (OrdSalesbillItemEntity itemEntity : itemEntities) {
        ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
        String oldItemCode = itemEntity.getItemTypeCode();
        String newItemCode = changeableItem.getItemTypeCode();
        List<Map<String, String>> newSpecialAdditions = changeableItem.getSpecialAdditions() == null ? Lists.newArrayList() : changeableItem.getSpecialAdditions();
        // old special additions from the db record
        List<Map<String, String>> oldSpecialAdditions = Lists.newArrayList();
        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities = specialMapInDb.get(itemEntity.getSalesbillItemId());
        if (!CollectionUtils.isEmpty(ordItemSpecialBusinessInfoEntities)) {
            // Only the first stored record of an item is read as its old additions.
            OrdItemSpecialBusinessInfoEntity ordItemSpecialBusinessInfoEntity = ordItemSpecialBusinessInfoEntities.get(0);
            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(ordItemSpecialBusinessInfoEntity.getBusinessContent());
            if (!CollectionUtils.isEmpty(specialAdditions)) {
                oldSpecialAdditions = specialAdditions;
            }
        }

        // Items whose type code is unchanged are skipped even if their additions differ. Only a
        // type-code change produces an entry.
        if (oldItemCode.equals(newItemCode)) {
            continue;
        }


        // Both sides are serialized before branching. This DELETE entry and the INSERT at line 136
        // keep the old value, while the INSERT at line 125 records the new value in both slots.
        String oldValue = JsonUtils.writeObjectToFastJson(oldSpecialAdditions);
        String newValue = JsonUtils.writeObjectToFastJson(newSpecialAdditions);

        // Decision table, where "mapped" means a key of itemTypeCodeFiledMapping. Mapped to mapped
        // gives UPDATE when old and new are both non-empty, otherwise INSERT. Mapped to unmapped
        // gives DELETE. Unmapped to mapped gives UPDATE or INSERT by the same rule. Unmapped to
        // unmapped adds nothing.
        if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(oldItemCode)) {
            if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(newItemCode)) {
                // 差额不同类型：新旧特殊业务信息都有值时更新，否则新增
                if(!CollectionUtils.isEmpty(newSpecialAdditions) && !CollectionUtils.isEmpty(oldSpecialAdditions)){
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.UPDATE, oldValue, newValue));
                } else {
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.INSERT, newValue, newValue));
                }
            } else {
                map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.DELETE, oldValue, newValue));
            }
        } else {
            if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(newItemCode)) {
                // 非差额记录增加的情况（修改成差额了）
                if(!CollectionUtils.isEmpty(newSpecialAdditions) && !CollectionUtils.isEmpty(oldSpecialAdditions)){
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.UPDATE, oldValue, newValue));
                } else{
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.INSERT, oldValue, newValue));
                }
            }
        }
    }
    return map;
}
/**
 * Returns the first violation message, or null if all checks pass. Per-line checks run first, then
 * one whole-bill check per bill. A null configured tolerance becomes zero, so any amount change is
 * rejected.
 */
private String checkTolerance(SysConfigExtBean sysConfigExtBean, List<OrdSalesbillItemEntity> ordSalesbillItemEntities, List<ChangeableItem> changeableItemList, Map<Long, OrdSalesbillEntity> mainMap) {
    // 容差检查
    BigDecimal tolerance = sysConfigExtBean.getBillTolerance() == null ? BigDecimal.ZERO : sysConfigExtBean.getBillTolerance();
    Map<Long, List<OrdSalesbillItemEntity>> map = ordSalesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillItemId));
    for (ChangeableItem changeableItem : changeableItemList) {
        List<OrdSalesbillItemEntity> entities = map.get(changeableItem.getSalesbillItemId());
        // Each changeable item must match a stored item by id; if ids repeat, the first match is
        // used.
        OrdSalesbillItemEntity ordSalesbillItemEntity = entities.get(0);
        // 单行明显容差校验
        boolean priceWithoutTax;
        // The item's own price method overrides the bill's. Value 0 selects the without-tax
        // amounts and anything else the with-tax amounts. The whole-bill pass below reads only the
        // bill's price method.
        if (changeableItem.getPriceMethod() != null) {
            priceWithoutTax = changeableItem.getPriceMethod() == 0;
        } else {
            priceWithoutTax = mainMap.get(ordSalesbillItemEntity.getSalesbillId()).getPriceMethod() == 0;
        }
        if (priceWithoutTax) {
            BigDecimal amountWithoutTax = ordSalesbillItemEntity.getAmountWithoutTax();
            BigDecimal changeAmountWithoutTax = changeableItem.getAmountWithoutTax();
            String checkWithoutTaxResult = checkDiffAmount(amountWithoutTax, changeAmountWithoutTax, tolerance, "不含税金额");
            if (StringUtils.isNotEmpty(checkWithoutTaxResult)) {
                return checkWithoutTaxResult;
            }
            BigDecimal innerDiscountWithoutTax = ordSalesbillItemEntity.getInnerDiscountWithoutTax();
            BigDecimal changeInnerDiscountWithoutTax = changeableItem.getInnerDiscountWithoutTax();
            String checkInnerDiscountWithoutTaxResult = checkDiffAmount(innerDiscountWithoutTax, changeInnerDiscountWithoutTax, tolerance, "价内折扣不含税金额");
            if (StringUtils.isNotEmpty(checkInnerDiscountWithoutTaxResult)) {
                return checkInnerDiscountWithoutTaxResult;
            }
            BigDecimal outerDiscountWithoutTax = ordSalesbillItemEntity.getOutterDiscountWithoutTax();
            BigDecimal changeOuterDiscountWithoutTax = changeableItem.getOutterDiscountWithoutTax();
            String checkOuterDiscountWithoutTaxResult = checkDiffAmount(outerDiscountWithoutTax, changeOuterDiscountWithoutTax, tolerance, "价外折扣不含税金额");
            if (StringUtils.isNotEmpty(checkOuterDiscountWithoutTaxResult)) {
                return checkOuterDiscountWithoutTaxResult;
            }
        } else {
            BigDecimal amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
            BigDecimal changeAmountWithTax = changeableItem.getAmountWithTax();
            String checkWithTaxResult = checkDiffAmount(amountWithTax, changeAmountWithTax, tolerance, "含税金额");
            if (StringUtils.isNotEmpty(checkWithTaxResult)) {
                return checkWithTaxResult;
            }
            BigDecimal innerDiscountWithTax = ordSalesbillItemEntity.getInnerDiscountWithTax();
            BigDecimal changeInnerDiscountWithTax = changeableItem.getInnerDiscountWithTax();
            String checkInnerDiscountWithTaxResult = checkDiffAmount(innerDiscountWithTax, changeInnerDiscountWithTax, tolerance, "价内折扣含税金额");
            if (StringUtils.isNotEmpty(checkInnerDiscountWithTaxResult)) {
                return checkInnerDiscountWithTaxResult;
            }
            BigDecimal outerDiscountWithTax = ordSalesbillItemEntity.getOutterDiscountWithTax();
            BigDecimal changeOuterDiscountWithTax = changeableItem.getOutterDiscountWithTax();
            String checkOuterDiscountWithTaxResult = checkDiffAmount(outerDiscountWithTax, changeOuterDiscountWithTax, tolerance, "价外折扣含税金额");
            if (StringUtils.isNotEmpty(checkOuterDiscountWithTaxResult)) {
                return checkOuterDiscountWithTaxResult;
            }
        }
    }
    // 整单容差校验：未修改的明细按原金额计入
    Map<Long, List<OrdSalesbillItemEntity>> group = ordSalesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
    // Items absent from this map keep their stored amount in the bill total.
    Map<Long, List<ChangeableItem>> changeMap = changeableItemList.stream().collect(Collectors.groupingBy(ChangeableItem::getSalesbillItemId));
    BigDecimal sumAfterChange;
    for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : group.entrySet()) {
        OrdSalesbillEntity ordSalesbillEntity = mainMap.get(entry.getKey());
        BigDecimal originAmount = ordSalesbillEntity.getOriginAmount();
        // Reset per bill so totals never leak between bills.
        sumAfterChange = BigDecimal.ZERO;
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : entry.getValue()) {
            List<ChangeableItem> changeableItems = changeMap.get(ordSalesbillItemEntity.getSalesbillItemId());
            if (CollectionUtils.isEmpty(changeableItems)) {
                if (ordSalesbillEntity.getPriceMethod() == 0) {
                    sumAfterChange = sumAfterChange.add(ordSalesbillItemEntity.getAmountWithoutTax());
                } else {
                    sumAfterChange = sumAfterChange.add(ordSalesbillItemEntity.getAmountWithTax());
                }
            } else {
                ChangeableItem changeableItem = changeableItems.get(0);
                if (ordSalesbillEntity.getPriceMethod() == 0) {
                    sumAfterChange = sumAfterChange.add(changeableItem.getAmountWithoutTax());
                } else {
                    sumAfterChange = sumAfterChange.add(changeableItem.getAmountWithTax());
                }
            }
        }
        // Example: origin 100.00, tolerance 0.50. A new total of 100.30 differs by 0.30 and
        // passes; 100.60 differs by 0.60 and fails. A difference equal to the tolerance passes.
        if (originAmount.subtract(sumAfterChange).abs().compareTo(tolerance) > 0) {
            return "整单修改金额超过容差:" + tolerance + ",修改前：" + originAmount + "，修改后：" + sumAfterChange;
        }
    }
    return null;
}



/**
 * Both amounts must be non-null. The sign rule runs before the tolerance rule, so 0.10 to -0.10 is
 * rejected even with a tolerance of 0.50. Because zero has signum 0, changing 0 to 0.01 or 0.01 to
 * 0 is rejected too.
 */
private static String checkDiffAmount(BigDecimal amountWithoutTax, BigDecimal changeAmountWithoutTax, BigDecimal tolerance, String fieldName) {
    if (amountWithoutTax.signum() != changeAmountWithoutTax.signum()) {
        return "明细修改、不允许修改" + fieldName + "符号，修改前：" + amountWithoutTax + "，修改后：" + changeAmountWithoutTax;
    }
    // The strict greater-than lets a difference exactly equal to the tolerance pass, matching the
    // whole-bill check.
    if (amountWithoutTax.subtract(changeAmountWithoutTax).abs().compareTo(tolerance) > 0) {
        return "明细修改" + fieldName + "超过容差:" + tolerance + ",修改前：" + amountWithoutTax + "，修改后：" + changeAmountWithoutTax;
    }
    return null;
}
}
