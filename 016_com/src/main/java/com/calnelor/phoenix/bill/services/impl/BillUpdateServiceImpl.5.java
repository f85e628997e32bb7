package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.CredentialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateCasmInfoAfterbill;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;

import io.vavr.Tuple;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    UpdateGoodsInfoAfterBill updateGoodsInfoAfterBill;

    @Autowired
    UpdateCasmInfoAfterbill updateCasmInfoAfterbill;


    @Autowired
    OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

    @Autowired
    OrdSalesbillVehicleInfoDao ordSalesbillVehicleInfoDao;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    private OrderMapper orderMapper;

    private static final HashSet<String> purchaserInfoSet = Sets.newHashSet("purchaserName", "purchaserTaxNo", "purchaserTel", "purchaserAddress", "purchaserBankName", "purchaserBankAccount");

    private static final HashSet<String> goodsInfoSet = Sets.newHashSet("itemName", "itemSpec", "unitPrice", "quantityUnit", "taxRate", "taxPre", "taxPreCon", "zeroTax", "goodsTaxNo", "unitPriceWithTax");

    private void insertSpecialAdditions(List<Map<String, String>> specialAdditions, Set<Map.Entry<Long, Long>> itemIdEntrySet) {
        String json = JsonUtils.writeObjectToFastJson(specialAdditions);
        // Every inserted row gets the same JSON, serialized once for the whole batch.
        List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = itemIdEntrySet.stream().map(entry -> {
            OrdItemSpecialBusinessInfoEntity infoEntity = new OrdItemSpecialBusinessInfoEntity();
            infoEntity.setItemId(entry.getKey());
            infoEntity.setSalesbillId(entry.getValue());
            infoEntity.setBusinessContent(json);
            infoEntity.setCreateAt(new Date());
            infoEntity.setUpdateAt(new Date());
            return infoEntity;
        }).collect(Collectors.toList());
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialBusinessInfoEntities));
    }

    private void updateOrInsertSpecailAttr(List<Map<String, String>> specialAdditions, Map<Long, Long> itemIdMap, Long sellerGroupId) {
        // A null additions list or an empty id map does nothing. An empty list still goes on: new
        // items get rows, but existing rows are not updated, because updateSpecailAttr ignores an
        // empty list.
        if (MapUtils.isEmpty(itemIdMap) || specialAdditions == null) {
            return;
        }
        OrdItemSpecialBusinessInfoExample example = new OrdItemSpecialBusinessInfoExample();
        // Keys of itemIdMap are item ids and values are salesbill ids.
        example.createCriteria().andItemIdIn(Lists.newArrayList(itemIdMap.keySet()));
        List<OrdItemSpecialBusinessInfoEntity> entities = ordItemSpecialBusinessInfoDao.selectByExample(example);
        List<Long> existItemIds = entities.stream().map(it -> it.getItemId()).collect(Collectors.toList());
        //更新
        if (!CollectionUtils.isEmpty(existItemIds)) {
            updateSpecailAttr(specialAdditions, existItemIds, sellerGroupId);
        }
        //插入
        Set<Map.Entry<Long, Long>> insertIdSet = itemIdMap.entrySet().stream().filter(it -> !existItemIds.contains(it.getKey())).collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(insertIdSet)) {
            insertSpecialAdditions(specialAdditions, insertIdSet);
        }
    }

    private void updateOrInsertVehicleInfo(List<VehicleVo> vehicleVoList, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(vehicleVoList)) {
            return;
        }
        // One lookup per vehicle, keyed by salesbillId, decides between update and insert.
        vehicleVoList.forEach(vehicleVo -> {
            OrdSalesbillVehicleInfoEntity vehicleEntity = orderMapper.convertToEnity(vehicleVo, sellerGroupId);
            OrdSalesbillVehicleInfoEntity vehicle = ordSalesbillVehicleInfoDao.selectByPrimaryKey(vehicleVo.getSalesbillId());
            if (null != vehicle) {
                // The selective update writes only non-null fields, so stored values are kept for
                // anything the caller left null.
                ordSalesbillVehicleInfoDao.updateByPrimaryKeySelective(vehicleEntity);
            } else {
                // Defaults are filled only on insert. Updates never overwrite with empty strings.
                initDefaultFieldValue(vehicleEntity);
                ordSalesbillVehicleInfoDao.insert(vehicleEntity);
            }
        });
    }

    // 插入前为空字段填充默认值
    private void initDefaultFieldValue(OrdSalesbillVehicleInfoEntity vehicleEntity) {
        // New vehicle rows always get item id 0.
        vehicleEntity.setSalesbillItemId(0l);
        vehicleEntity.setVehicleBrand(Optional.ofNullable(vehicleEntity.getVehicleBrand()).orElse(""));
        vehicleEntity.setProductionArea(Optional.ofNullable(vehicleEntity.getProductionArea()).orElse(""));
        vehicleEntity.setCertificationNo(Optional.ofNullable(vehicleEntity.getCertificationNo()).orElse(""));
        vehicleEntity.setImportCertificateNo(Optional.ofNullable(vehicleEntity.getImportCertificateNo()).orElse(""));
        vehicleEntity.setCommodityInspectionNo(Optional.ofNullable(vehicleEntity.getCommodityInspectionNo()).orElse(""));
        vehicleEntity.setEngineNo(Optional.ofNullable(vehicleEntity.getEngineNo()).orElse(""));
        vehicleEntity.setVehicleNo(Optional.ofNullable(vehicleEntity.getVehicleNo()).orElse(""));
        vehicleEntity.setTonnage(Optional.ofNullable(vehicleEntity.getTonnage()).orElse(""));
        // Max capacity defaults to "0", not the empty string used for the other text fields.
        vehicleEntity.setMaxCapacity(Optional.ofNullable(vehicleEntity.getMaxCapacity()).orElse("0"));
        vehicleEntity.setTaxPaidProof(Optional.ofNullable(vehicleEntity.getTaxPaidProof()).orElse(""));
        // A missing credential type defaults to CredentialTypeEnum._02.
        vehicleEntity.setCredentialType(Optional.ofNullable(vehicleEntity.getCredentialType()).orElse(CredentialTypeEnum._02.getIndex()));
        vehicleEntity.setManufacturerName(Optional.ofNullable(vehicleEntity.getManufacturerName()).orElse(""));
        vehicleEntity.setVehicleType(Optional.ofNullable(vehicleEntity.getVehicleType()).orElse(""));
        vehicleEntity.setIdentificationId(Optional.ofNullable(vehicleEntity.getIdentificationId()).orElse(""));

    }

    /**
     *
     * @param specialAdditions 特殊属性
     * @param itemIdList 要更新的商品id列表
     * @param sellerGroupId 路由组
     */
    @Override
    public void updateSpecailAttr(List<Map<String, String>> specialAdditions, List<Long> itemIdList, Long sellerGroupId) {
        // Nothing is written, and item update times stay unchanged, when either list is empty.
        if (CollectionUtils.isEmpty(specialAdditions) || CollectionUtils.isEmpty(itemIdList)) {
            return;
        }
        String json = JsonUtils.writeObjectToFastJson(specialAdditions);
        OrdItemSpecialBusinessInfoEntity record = new OrdItemSpecialBusinessInfoEntity();
        record.setBusinessContent(json);
        record.setUpdateAt(new Date());
        OrdItemSpecialBusinessInfoExample example = new OrdItemSpecialBusinessInfoExample();
        example.createCriteria().andItemIdIn(itemIdList);
        // Only rows that already exist for these item ids are changed. Items without a row are not
        // created here.
        ordItemSpecialBusinessInfoDao.updateByExampleSelective(record, example);
        // Bumps the update time of the affected bill items after their special attributes change.
        refreshItems(itemIdList, sellerGroupId);
    }

    /**
     * Each entry is (getter, maximum length, field name, label). Add a vehicle field here to give
     * it a length limit.
     */
    private static final List<Tuple4<Function<VehicleVo, String>, Integer, String, String>> BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK
            = Lists.newArrayList(
            Tuple.of(VehicleVo::getVehicleBrand, 140, "vehicleBrand", "厂牌型号"),
            Tuple.of(VehicleVo::getProductionArea, 200, "productionArea", "产地"),
            Tuple.of(VehicleVo::getCertificationNo, 50, "certificationNo", "合格证编号"),
            Tuple.of(VehicleVo::getImportCertificateNo, 16, "importCertificateNo", "进口证明书号"),
            Tuple.of(VehicleVo::getCommodityInspectionNo, 60, "commodityInspectionNo", "商检单号"),
            Tuple.of(VehicleVo::getEngineNo, 160, "engineNo", "发动机号"),
            Tuple.of(VehicleVo::getVehicleNo, 80, "vehicleNo", "车辆识别号"),
            Tuple.of(VehicleVo::getTaxPaidProof, 100, "taxPaidProof", "完税凭证号码"),
            Tuple.of(VehicleVo::getCredentialType, 20, "credentialType", "证件类型"),
            Tuple.of(VehicleVo::getManufacturerName, 100, "manufacturerName", "生产企业名称")
    );

    private Optional<String> checkBizVehicleInfoParam(List<VehicleVo> vehicleVoList) {
        if (CollectionUtils.isEmpty(vehicleVoList)) {
            return Optional.empty();
        }
        for (VehicleVo vehicleParam : vehicleVoList) {
            for (Tuple4<Function<VehicleVo, String>, Integer, String, String> tuple4 : BIZ_ORDER_VEHICLE_INFO_LENGTH_CHECK) {
                String field = tuple4._1.apply(vehicleParam);
                if (StringUtils.isNotBlank(field) && field.length() > tuple4._2) {
                    // Stops at the first field over its limit, checking vehicles in list order.
                    // Blank values are never checked. Length counts Java chars, so a 17-char
                    // import certificate number fails the limit of 16.
                    return Optional.of(String.format("【%s】%s长度不能超过%d", tuple4._3, tuple4._4, tuple4._2));
                }
            }
        }
        return Optional.empty();
    }

    private void refreshItems(List<Long> itemIdList, Long sellerGroupId) {
        OrdSalesbillItemEntity record = new OrdSalesbillItemEntity();
        record.setUpdateTime(new Date());
        // Only updateTime is set on the record, so the selective update leaves every other item
        // column alone.
        bizOrderItemDataService.updateByConditionSelective(record, criteria -> criteria.andSalesbillItemIdIn(itemIdList), sellerGroupId);
    }

    private Tuple3<Boolean, String, Boolean> checkGoodsOrPurchaserInfo(Set<String> checkBillSet, Set<String> checkBillDetailSet,List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, SysConfigExtBean sysInfoRuleDTO, BillMain updateBillItems, BillItem updateDetailItems) {
        // Work on a copy so retainAll does not change the caller's set.
        Set<String> tempcheckPurchserInfoSet = Sets.newHashSet(checkBillSet);

        logger.info("修改客商set:{}", JsonUtils.writeObjectToFastJson(tempcheckPurchserInfoSet));
        // Keeps only the purchaser fields that changed. The rule check runs only if at least one
        // is left.
        tempcheckPurchserInfoSet.retainAll(purchaserInfoSet);
        if (tempcheckPurchserInfoSet.size() > 0) {
            Tuple3<Boolean, String, Boolean > tuple3 = updateCasmInfoAfterbill.matchRuleAndUpdate(ordSalesbillDetailVOList,tempcheckPurchserInfoSet, sysInfoRuleDTO, updateBillItems, updateDetailItems);
            // Only an explicit false result stops here. A null result or a success goes on to the
            // goods check.
            if (tuple3 != null && !tuple3._1) {
                return tuple3;
            }
        }
        // Stays null when no goods field changed or the goods check returned null.
        Boolean flag = null;
        Set<String> tempcheckGoodsInfoSet = Sets.newHashSet(checkBillDetailSet);

        logger.info("修改商品set:{}", JsonUtils.writeObjectToFastJson(tempcheckGoodsInfoSet));
        tempcheckGoodsInfoSet.retainAll(goodsInfoSet);
        if (tempcheckGoodsInfoSet.size() > 0) {
            Tuple3<Boolean, String, Boolean > tuple3 = updateGoodsInfoAfterBill.matchRuleAndUpdate(ordSalesbillDetailVOList, tempcheckPurchserInfoSet,sysInfoRuleDTO, updateBillItems, updateDetailItems);
            // The third element is taken before the failure test, so it is also the flag of a
            // failing result.
            flag = tuple3 != null ? tuple3._3 : null;
            if (tuple3 != null && !tuple3._1) {
                return tuple3;
            }
        }

        // The third element is the flag from the goods check, or null.
        return Tuple.of(true, "校验成功", flag);
    }

    /** 增加明细发票修改标识 **/
    private void incBillItemModifyMark(Map<Long, Boolean> incItemModifiedFlagMap, OrdSalesbillItemEntity billItemEntity,
                                       long salesbillItemId) {
        // A null or negative stored mark counts as 0, so a stored -1 starts again from 0.
        Integer modifyMark = (billItemEntity.getModifyMark() != null && billItemEntity.getModifyMark() >= 0)? billItemEntity.getModifyMark() : 0;
        // The map records ids already bumped. Several edits to the same item through one map add
        // MODIFIED only once. Later calls just write the mark back unchanged.
        if (incItemModifiedFlagMap.get(salesbillItemId) == null) {
            modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
            incItemModifiedFlagMap.put(salesbillItemId, true);
        }
        billItemEntity.setModifyMark(modifyMark);
    }

    /** 增加发票修改标识 **/
    private void incBillMainModifyMark(Map<Long, Boolean> incMainModifiedFlagMap, OrdSalesbillEntity salesbillEntity,
                                       long salesbillId) {
        Integer modifyMark = (salesbillEntity.getModifyMark() != null && salesbillEntity.getModifyMark() >= 0)? salesbillEntity.getModifyMark() : 0;
        // Same once-per-id rule as for items, keyed by salesbillId.
        if (incMainModifiedFlagMap.get(salesbillId) == null) {
            modifyMark = modifyMark + ModifyMarkEnum.MODIFIED.value();
            incMainModifiedFlagMap.put(salesbillId, true);
        }
        salesbillEntity.setModifyMark(modifyMark);
    }

    /**
     * 去掉新旧值相同的字段,保留实际变化的字段
     **/
    private Set<String> remainAffectedMainField(Set<String> originalSet, BillItemUpdateModel billItemUpdateModel) {
        Set<String> pendingRemoveFieldSet = Sets.newHashSet();
        Map<String, Object> oldBillMap = ReflectUtil.getNotBlankFieldValueMap(billItemUpdateModel.getOldBillItems());
        Map<String, Object> updateBillMap = ReflectUtil.getNotBlankFieldValueMap(billItemUpdateModel.getUpdateBillItems());

        logger.info("oldBillMap {}", oldBillMap);
        logger.info("updateBillMap {}", updateBillMap);

        for (Map.Entry<String, Object> updateEntry : updateBillMap.entrySet()) {
            String fieldName = updateEntry.getKey();
            // Only a field present in both maps with equal values is dropped. A field with no old
            // value counts as changed.
            if (oldBillMap.get(fieldName) != null && oldBillMap.get(fieldName).equals(updateEntry.getValue())) {
                pendingRemoveFieldSet.add(fieldName);
            }
        }

        logger.info("pendingRemoveFieldSet {}", pendingRemoveFieldSet);

        // Guava's difference is an unmodifiable view backed by both sets, so callers must not add
        // to or remove from the result.
        Set<String> remainSet = Sets.difference(originalSet, pendingRemoveFieldSet);

        logger.info("remainSet {}", remainSet);

        return remainSet;
    }


}
