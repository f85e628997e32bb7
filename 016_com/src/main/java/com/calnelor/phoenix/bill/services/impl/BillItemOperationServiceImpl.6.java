package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.component.disruptor.OperationType;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Triple;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

    private BizOrderDataService bizOrderDataService;

    private final BizOrderItemDataService bizOrderItemDataService;

    private SalesBillItemMapping salesBillItemMapping;

    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    BizorderOperationService bizorderOperationService;


    private Response updateWithModelA(Map<Long, ChangeableItem> changeableItemMap,
            Map<Long, List<OrdSalesbillItemEntity>> entityMap, Map<Long, OrdSalesbillEntity> mainMap,
            Integer priceMethod, Map<String, MsBusinessObjMetadataBean> metaDataMap, boolean validatePriceMethod,
            UserInfo userInfo, Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap) {
        List<SplitAndMergeHistoryOperationBean> beans = Lists.newArrayList();
        List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
        List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();
        List<OrdSalesbillEntity> changedMains = Lists.newArrayList();
        List<OrdSalesbillItemEntity> changedItems = Lists.newArrayList();

        // Any validation failure or missing change returns before history is written or anything
        // is saved, because both happen only after this loop. Every key must also be in mainMap,
        // since main is read from it without a null check.
        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : entityMap.entrySet()) {
            // 批量修改明细
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal amountOut = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;

            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal discountAmountOut = BigDecimal.ZERO;
            BigDecimal discountTaxAmount = BigDecimal.ZERO;

            Long key = entry.getKey();
            List<OrdSalesbillItemEntity> items = entry.getValue();
            for (OrdSalesbillItemEntity itemEntity : items) {
                ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
                if (changeableItem != null) {
                    OrdSalesbillItemEntity changedItem = salesBillItemMapping.toItemEntity(changeableItem);
                    //验证明细数据
                    if (validatePriceMethod) {
                        if (changeableItem.getTaxRate() == null) {
                            return Response.failed("税率必填项");
                        }
                        String checkFormal = checkFormal(changedItem, changeableItem.getPriceMethod());
                        if (StringUtils.isNotEmpty(checkFormal)) {
                            return Response.failed(checkFormal);
                        }
                    }
                    // Each bill total is moved by the sum of per-item differences rather than
                    // recomputed. For example, items going 100→120 and 50→40 give +10, so a main
                    // amount of 150 becomes 160. Every amount and discount getter on both entities
                    // must be non-null.
                    amount = amount.add(changedItem.getAmountWithTax().subtract(itemEntity.getAmountWithTax()));
                    amountOut = amountOut.add(changedItem.getAmountWithoutTax().subtract(itemEntity.getAmountWithoutTax()));
                    taxAmount = taxAmount.add(changedItem.getTaxAmount().subtract(itemEntity.getTaxAmount()));
                    // Discount deltas combine outer and inner discount: (new outer + new inner) −
                    // (old outer + old inner).
                    discountAmount = discountAmount.add(changedItem.getOutterDiscountWithTax().add(changedItem.getInnerDiscountWithTax())
                            .subtract(itemEntity.getOutterDiscountWithTax()).subtract(itemEntity.getInnerDiscountWithTax()));
                    discountAmountOut = discountAmountOut.add(changedItem.getOutterDiscountWithoutTax().add(changedItem.getInnerDiscountWithoutTax())
                            .subtract(itemEntity.getOutterDiscountWithoutTax()).subtract(itemEntity.getInnerDiscountWithoutTax()));
                    discountTaxAmount = discountTaxAmount.add(changedItem.getOutterDiscountTax().add(changedItem.getInnerDiscountTax())
                            .subtract(itemEntity.getOutterDiscountTax()).subtract(itemEntity.getInnerDiscountTax()));

                    //根据字段自定义标签判断差异化
                    List<BillUpdateOperationBean> updateBeans = this.filterChangedContent(changedItem, itemEntity, metaDataMap);
                    billItemUpdateList.addAll(updateBeans);

                    // 特殊发票内容变化日志
                    addSpecialAdditionsChangeLog(itemEntity, changeSpecialAdditionMap, updateBeans);

                    changedItems.add(changedItem);
                } else {
                    // Every stored item of a bill needs an entry in changeableItemMap, and one
                    // missing item aborts the whole batch.
                    return Response.failed("未找到对应的变更明细:" + itemEntity.getSalesbillItemId());
                }
            }
            //处理批量修改主单数据
            OrdSalesbillEntity main = mainMap.get(key);
            BigDecimal zero = BigDecimal.ZERO;
            // The main bill is rewritten only when some total moved or a non-null priceMethod
            // differs from the stored one.
            if ((amount.compareTo(zero)) != 0
                    || (amountOut.compareTo(zero)) != 0
                    || (taxAmount.compareTo(zero)) != 0
                    || (discountAmountOut.compareTo(zero)) != 0
                    || (discountAmount.compareTo(zero)) != 0
                    || (discountTaxAmount.compareTo(zero)) != 0
                    || (priceMethod != null && !priceMethod.equals(main.getPriceMethod()))
            ) {
                // A fresh entity is used so that only the fields set below are non-null. The
                // reflection loop skips nulls, which limits history to those fields, and a null
                // priceMethod is neither compared nor logged.
                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                entity.setAmountWithTax(main.getAmountWithTax().add(amount));
                entity.setAmountWithoutTax(main.getAmountWithoutTax().add(amountOut));
                entity.setTaxAmount(main.getTaxAmount().add(taxAmount));

                entity.setDiscountTaxAmountTotal(main.getDiscountTaxAmountTotal().add(discountTaxAmount));
                entity.setDiscountWithoutTaxTotal(main.getDiscountWithoutTaxTotal().add(discountAmountOut));
                entity.setDiscountWithTaxTotal(main.getDiscountWithTaxTotal().add(discountAmount));

                entity.setPriceMethod(priceMethod);

                // 计价方式变化时记录原始金额
                if (priceMethod != null && !priceMethod.equals(main.getPriceMethod())) {
                    if (priceMethod.intValue() == 0) {
                        entity.setOriginAmount(main.getAmountWithoutTax());
                    } else {
                        entity.setOriginAmount(main.getAmountWithTax());
                    }
                }

                // 比较主单变化字段，生成修改历史
                Field[] fields = entity.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    try {
                        Object newValue = field.get(entity);
                        if (!Objects.isNull(newValue)) {
                            Object oldValue = field.get(main);
                            String fieldName = field.getName();

                            String dispayName = "未知字段";
                            // Display names come from metadata keyed as field name plus "#0". The
                            // fields listed below have fallback names, and any other field without
                            // metadata is shown as "未知字段".
                            MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#0");
                            if (Objects.isNull(metadataBean)) {
                                if ("discountTaxAmountTotal".equals(fieldName)) {
                                    dispayName = "总折扣税额";
                                } else if ("discountWithoutTaxTotal".equals(fieldName)) {
                                    dispayName = "总折扣不含税金额";
                                } else if ("discountWithTaxTotal".equals(fieldName)) {
                                    dispayName = "总折扣含税金额";
                                } else if ("priceMethod".equals(fieldName)) {
                                    dispayName = "计价方式";
                                } else if ("originAmount".equals(fieldName)) {
                                    dispayName = "原始金额";
                                }
                            } else {
                                dispayName = metadataBean.getFieldDisplayName();
                            }

                            if (newValue instanceof BigDecimal) {
                                BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                                // BigDecimal values are compared with compareTo, so a change only
                                // of scale, such as 1.0 to 1.00, creates no history entry; a null
                                // old value always does.
                                if (oldValue == null || newDecimal.compareTo(new BigDecimal(String.valueOf(oldValue))) != 0) {
                                    BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE, fieldName, dispayName, main.getSalesbillId());
                                    billUpdateList.add(billUpdateOperationBean);
                                }
                            } else {
                                if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                                    BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE, fieldName, dispayName, main.getSalesbillId());
                                    billUpdateList.add(billUpdateOperationBean);
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }

                // These two are set only after the reflection loop, so the id and the timestamp
                // are never compared or written into the change history.
                entity.setSalesbillId(main.getSalesbillId());
                entity.setUpdateTime(new Date());
                changedMains.add(entity);
            }

            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();

            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            historyBean.setBillTarge(main);
            if (!CollectionUtils.isEmpty(billUpdateList)) {
                historyBean.setBillUpdateList(billUpdateList);
            }
            // 设置明细修改历史
            if (!CollectionUtils.isEmpty(billItemUpdateList)) {
                historyBean.setBillItemUpdateList(billItemUpdateList);
            }
            beans.add(historyBean);
        }

        for (SplitAndMergeHistoryOperationBean bean : beans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }

        // 实际保存
        if (!CollectionUtils.isEmpty(changedMains)) {
            bizOrderDataService.batchUpdateByIdSelectiveVerTwo(changedMains);
        }
        if (!CollectionUtils.isEmpty(changedItems)) {
            bizOrderItemDataService.updateBatchSelective(changedItems);
        }

        handleSpecialAdditionsToDb(changeSpecialAdditionMap, changeableItemMap);

        // Splitting reloads the bills from the database, so it must run after the batch updates
        // above. If it fails, that failure is returned after those updates have already been
        // issued.
        Response spiltResult = splitIssueNumber(changeableItemMap, userInfo);
        if (spiltResult.getCode() != Response.OK) {
            return spiltResult;
        }

        return Response.ok("业务单批量修改成功!", spiltResult.getResult());
    }

    /**
     * Groups changed items by bill and splits those whose issuing number is a valid part of the
     * quantity. It returns the Include list of item ids to issue: unsplit items with full quantity
     * plus whatever the split returns per bill.
     */
    private Response splitIssueNumber(Map<Long, ChangeableItem> collect, UserInfo userInfo) {
        Map<Long, List<ChangeableItem>> billIdToUpdateItems = collect.values().stream().collect(Collectors.groupingBy(ChangeableItem::getSalesbillId));

        // 每个主单一个map，明细id为key，值为开票数量
        List<Map<Long, BigDecimal>> headerToDetailIssueNumber = Lists.newArrayList();
        ArrayList<Long> mainIdList = Lists.newArrayList();
        ArrayList<Include> issueItemIds = Lists.newArrayList();
        for (Map.Entry<Long, List<ChangeableItem>> entry : billIdToUpdateItems.entrySet()) {
            Map<Long, BigDecimal> decimalMap = Maps.newHashMap();
            Include include = new Include();
            include.setSalesbillId(String.valueOf(entry.getKey()));
            include.setIsAllSelected(false);
            ArrayList<String> issueNumberList = Lists.newArrayList();
            for (ChangeableItem changeableItem : entry.getValue()) {
                // 开票数量为空或与数量相等时无需拆分
                if (CommonTools.isEmpty(changeableItem.getIssuingNumber()) || new BigDecimal(changeableItem.getIssuingNumber()).compareTo(changeableItem.getQuantity()) == 0) {
                    if (CommonTools.isEmpty(changeableItem.getIssuingNumber())) {
                        continue;
                    }
                    issueNumberList.add(String.valueOf(changeableItem.getSalesbillItemId()));
                    continue;
                }
                BigDecimal issueNumber = new BigDecimal(changeableItem.getIssuingNumber());
                // 开票数量0单独处理
                if (issueNumber.compareTo(BigDecimal.ZERO) == 0 || issueNumber.compareTo(changeableItem.getQuantity()) == 0) {
                    logger.info("开票数量未修改，不需要拆分明细:{},{},{}", changeableItem.getSalesbillItemId(), changeableItem.getIssuingNumber(), changeableItem.getQuantity());
                    continue;
                }
                // 求绝对值进行比较大小
                BigDecimal quantity = changeableItem.getQuantity();
                // Issuing number and quantity must share a sign, and the issuing number may not
                // exceed the quantity in size. For example, quantity -5 with issuing -2 is split,
                // quantity 5 with -2 fails on sign, and quantity 5 with 7 fails on size.
                if ((issueNumber.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ZERO) < 0) || (issueNumber.compareTo(BigDecimal.ZERO) < 0 && quantity.compareTo(BigDecimal.ZERO) > 0)) {
                    return Response.failed("开票数量符号相反!");
                }
                if (issueNumber.abs().compareTo(quantity.abs()) > 0) {
                    return Response.failed("开票数量不能大于原数据数量值!");
                }
                decimalMap.put(changeableItem.getSalesbillItemId(), issueNumber);
            }
            if (!decimalMap.isEmpty()) {
                mainIdList.add(entry.getKey());
                headerToDetailIssueNumber.add(decimalMap);
            }
            if (!issueNumberList.isEmpty()) {
                include.setIncludes(issueNumberList);
                issueItemIds.add(include);
            }
        }

        if (!headerToDetailIssueNumber.isEmpty()) {
            // 获取主单
            List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(mainIdList, userInfo.getGroupId());
            // 转换为bizorder header
            List<BizorderHeader> bizorderHeaders = ordSalesbillEntities.stream().map(it -> UtilsKt.toBizorderHeader(it)).collect(Collectors.toList());
            UtilsKt.loadDetails(bizorderHeaders, null);
            for (BizorderHeader bizorderHeader : bizorderHeaders) {
                // mainIdList and headerToDetailIssueNumber are always appended together, so the
                // index of a bill id in the first picks its issuing-number map in the second. A
                // loaded header whose id is not in mainIdList gives index -1 and throws.
                Map<Long, BigDecimal> decimalMap = headerToDetailIssueNumber.get(mainIdList.indexOf(bizorderHeader.getId()));
                if (decimalMap.isEmpty()) {
                    continue;
                }
                Include include = bizorderOperationService.batchSplitByQuantity(userInfo, bizorderHeader, decimalMap);
                issueItemIds.add(include);
            }
        }

        return Response.ok("拆分成功", issueItemIds);
    }

    /**
     * Copies matching properties from the first bill only, so an empty list throws.
     */
    private static ConfigRequestModel getSystemModel(List<OrdSalesbillEntity> mains) {
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(mains.get(0), configRequestModel);
        return configRequestModel;
    }

    /**
     * 获取特殊内容修改记录
     */
    private List<BillUpdateOperationBean> getBillSpecialAdditions(List<Map<String, String>> original, ChangeableItem changeableItem) {
        ArrayList<BillUpdateOperationBean> list = Lists.newArrayList();
        List<Map<String, String>> specialAdditions = changeableItem.getSpecialAdditions();
        String itemTypeCode = changeableItem.getItemTypeCode();
        // Without a known item type code no history is produced, not even the summary entry.
        if (StringUtils.isEmpty(itemTypeCode)) {
            logger.warn("特殊内容修改ItemTypeCode为空,{}", changeableItem.getSalesbillItemId());
            return list;
        }
        List<ItemTypeCode.FieldInfo> fieldInfos = ItemTypeCode.itemTypeCodeFiledMapping.get(itemTypeCode);
        if (fieldInfos == null) {
            logger.warn("特殊内容修改ItemTypeCode非法{}", changeableItem.getSalesbillItemId());
            return list;
        }
        // If the field list repeats a name, the first display name is kept. Keys with no mapping
        // get a null display name.
        Map<String, String> map = fieldInfos.stream().collect(Collectors.
                toMap(ItemTypeCode.FieldInfo::getFieldName, ItemTypeCode.FieldInfo::getFieldDisplayName, (v1, v2) -> v1));

        // This makes one entry per key of each addition map with an empty old value, followed by a
        // single entry holding the whole old and new lists as JSON. specialAdditions must be
        // non-null.
        for (Map<String, String> specialAddition : specialAdditions) {
            for (Map.Entry<String, String> entry : specialAddition.entrySet()) {
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue("");
                billUpdateOperationBean.setNewValue(entry.getValue());
                billUpdateOperationBean.setFieldName(entry.getKey());
                billUpdateOperationBean.setFieldCname(map.get(entry.getKey()));
                billUpdateOperationBean.setGoodsName(changeableItem.getItemName());
                billUpdateOperationBean.setId(changeableItem.getSalesbillItemId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
        }
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(JsonUtils.writeObjectToFastJson(original));
        billUpdateOperationBean.setNewValue(JsonUtils.writeObjectToFastJson(changeableItem.getSpecialAdditions()));
        billUpdateOperationBean.setFieldName(BillConstants.specialAdditions);
        billUpdateOperationBean.setFieldCname("特殊内容");
        billUpdateOperationBean.setGoodsName(changeableItem.getItemName());
        billUpdateOperationBean.setId(changeableItem.getSalesbillItemId());
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        list.add(billUpdateOperationBean);

        return list;
    }

}
