package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.ReflectUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Groups sales bill details by batch and merge rule, then builds one new sales bill per batch from
 * those groups.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private BillMergeParser billMergeParser;

    private IDGenerator idGenerator;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /*
    *自动合并明细分组
    */
    @Override
    public List<Quartet<BillMergerRuleDTO, Long, Long,Map<String, List<OrdSalesbillDetailVO>>>> pendingAutoMergeSalesBillItemList(List<Triplet<List<OrdSalesbillDetailVO>, Long, Long>> batchDetailVO2SplitRuleTripletList) {
        // One quartet per input triplet, in input order: rule (null when no auto-merge rule
        // applies), rule id, batch number, and groups keyed by merge key.
        List<Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>>> pendingMergeSalesbillItemInfoQuartetList = Lists.newArrayList();
        for (Triplet<List<OrdSalesbillDetailVO>, Long, Long> groupEntryTriplet : batchDetailVO2SplitRuleTripletList) {
            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = groupEntryTriplet.getValue0();//分组批次明细集合
            Long batchNo = groupEntryTriplet.getValue2();//批次号
            Long ruleId = groupEntryTriplet.getValue1();//拆分规则

            // Every batch must hold at least one detail, since an empty list throws here. The
            // merge rule is looked up from the first detail's main bill only, so it applies to the
            // whole batch.
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();//获取每批次明细的主表对象
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getBillItemMergeRuleBean(ordSalesbillVO, billMergeParser);//根据主表对象，获取命中的合并规则配置类
            logger.info("pendingAutoMergeSalesBillItemList--merge-baseRuleBean:{}", JsonUtils.writeObjectToFastJson(baseRuleBean));
            if (!Objects.isNull(baseRuleBean) && ((BillMergerRuleDTO) (Object) baseRuleBean).getAutoMergeFlag()) {//获取到自动合并规则，并且自动合并开关打开了
                Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItemMap = Maps.newHashMap();
                List<OrdSalesbillDetailVO> positiveList = Lists.newArrayList();
                List<OrdSalesbillDetailVO> negativeList = Lists.newArrayList();
                BillMergerRuleDTO billMergerRuleDTO = (BillMergerRuleDTO) (Object) baseRuleBean;
                NagertiveRuleEnum nagertiveRuleEnum = billMergerRuleDTO.getNagertiveRule();
                if (NagertiveRuleEnum.positive_negative_not_merge.getvalue().equals(nagertiveRuleEnum.getvalue())) {//正负明细分开合并
                    for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
                        // A zero amount counts as positive.
                        if (ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
                            negativeList.add(ordSalesbillDetailVO);
                        } else {
                            positiveList.add(ordSalesbillDetailVO);
                        }
                    }
                    if (positiveList.size() > 0) {
                        pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(positiveList, billMergerRuleDTO, 1));
                    }
                    if (negativeList.size() > 0) {
                        pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(negativeList, billMergerRuleDTO, 0));
                    }
                    Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                            billMergerRuleDTO,
                            ruleId,
                            batchNo,
                            pendingMergeKey2SalesbillItemMap
                    );
                    pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
                } else {
                    // Without positive/negative separation every detail gets flag 1, so positive
                    // and negative details with equal field values land in the same group.
                    pendingMergeKey2SalesbillItemMap.putAll(pendingMergeKey2SalesbillItem(ordSalesbillDetailVOList, billMergerRuleDTO, 1));
                    Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                            billMergerRuleDTO,
                            ruleId,
                            batchNo,
                            pendingMergeKey2SalesbillItemMap
                    );
                    pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
                }
            } else {
                Map<String, List<OrdSalesbillDetailVO>> oneBatchMap = Maps.newHashMap();
                // This map has exactly one entry, which the non-merge branch of
                // autoMergeSalesbillItem reads as the whole batch.
                oneBatchMap.put("onebatch", ordSalesbillDetailVOList);
                Quartet pendingMergeSalesbillItemInfoQuartet = Quartet.with(
                        null,
                        groupEntryTriplet.getValue1(),
                        batchNo,
                        oneBatchMap
                );
                pendingMergeSalesbillItemInfoQuartetList.add(pendingMergeSalesbillItemInfoQuartet);
            }
        }
        return pendingMergeSalesbillItemInfoQuartetList;
    }

    /*
    * 分组明细
    */
    public Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItem(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, BillMergerRuleDTO billMergerRuleDTO, Integer isPositive) {
        Map<String, List<OrdSalesbillDetailVO>> pendingMergeKey2SalesbillItemMap = Maps.newHashMap();
        // Fields with group index 0 are always read from the first detail's main bill, so every
        // key takes the same main-bill part even if details come from different bills.
        OrdSalesbillVO mergedOrdSalesbillMain = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
            List<CombinationFieldBean> mergedFieldBeanList = billMergerRuleDTO.getMergerCondition();
            StringBuilder mergedKeyBuilder = new StringBuilder();
            for (CombinationFieldBean mergedFieldBean : mergedFieldBeanList) {
                if (0 == mergedFieldBean.getFieldGroupIndex()) {//主对象，销货清单
                    mergedKeyBuilder.append(ReflectUtil.getValue(mergedOrdSalesbillMain, mergedFieldBean.getField()));
                } else {//明细对象
                    mergedKeyBuilder.append(ReflectUtil.getValue(ordSalesbillDetailVO.getOrdSalesbillItemVO(), mergedFieldBean.getField()));
                }
            }
            // The sign flag closes the key, so positive and negative groups never share a key when
            // both maps are put into one. For example, field values "A" and "10" with flag 1 give
            // the key "A101".
            mergedKeyBuilder.append(isPositive);
            String mergeKey = mergedKeyBuilder.toString();
            List<OrdSalesbillDetailVO> mergedOrdSalesbillItemList = pendingMergeKey2SalesbillItemMap.get(mergeKey);
            if (Objects.isNull(mergedOrdSalesbillItemList)) {
                mergedOrdSalesbillItemList = Lists.newArrayList();
            }
            mergedOrdSalesbillItemList.add(ordSalesbillDetailVO);
            pendingMergeKey2SalesbillItemMap.put(mergeKey, mergedOrdSalesbillItemList);
        }
        return pendingMergeKey2SalesbillItemMap;
    }

    /*
    * 自动合并
    */
    @Override
    public List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> autoMergeSalesbillItem(List<Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>>> pendingMergeSalesbillItemInfoQuartetList, Long tempRuleId) {
        // One triplet per input quartet, in order: merge info, items, and the new header entity.
        List<Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity>> pendingBatchMergedOrdSalesbillList = Lists.newArrayList();
        for (Quartet<BillMergerRuleDTO, Long, Long, Map<String, List<OrdSalesbillDetailVO>>> quartet : pendingMergeSalesbillItemInfoQuartetList) {
            BillMergerRuleDTO billMergeRuleDTO = (BillMergerRuleDTO) quartet.getValue0();
            // A non-null tempRuleId overrides the rule id carried by every quartet.
            Long splitRuleId = null == tempRuleId ? quartet.getValue1() : tempRuleId;
            Long batchNo = quartet.getValue2();
            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
            batchNoMergeInfo.setBatchNo(batchNo);
            // This stays false unless at least one group of more than one detail yields a merged
            // item.
            batchNoMergeInfo.setMerge(false);

            // One new id per batch, shared by the header and every item set in the merge branch.
            Long salesbillId = idGenerator.nextId();
            Map<String, List<OrdSalesbillDetailVO>> pendingMergeSalesbillItemMap = quartet.getValue3();
            List<OrdSalesbillItemEntity> mergedSalesbillItemList = Lists.newArrayList();
            if (!Objects.isNull(billMergeRuleDTO) && billMergeRuleDTO.getAutoMergeFlag()) {
                for (Map.Entry<String, List<OrdSalesbillDetailVO>> pendingMergeSalesbillItem : pendingMergeSalesbillItemMap.entrySet()) {
                    List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = pendingMergeSalesbillItem.getValue();
                    if (ordSalesbillDetailVOList.size() > 1) {//待合并的明细分组元素多于1时打开合并
                        String priceMethod = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod();//取第一条明细主对象的价格方式
                        //处理明细，返回合并后的明细
                        OrdSalesbillItemEntity mergedOrdSalesbillItemEntity = processMergeSalesbillItemList(convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId), billMergeRuleDTO, salesbillId, Integer.parseInt(priceMethod));
                        if (Objects.isNull(mergedOrdSalesbillItemEntity)) {//校验合并结果
                            logger.warn("自动合并明细结果为null");
                            // When the merge yields null, the group's details are left out of the
                            // result entirely.
                            continue;
                        }
                        mergedSalesbillItemList.add(mergedOrdSalesbillItemEntity);//有合并结果
                        if (!batchNoMergeInfo.isMerge()) {//把合并标记置为true
                            batchNoMergeInfo.setMerge(true);
                        }
                    } else if (ordSalesbillDetailVOList.size() == 1) {
                        // A group of one is copied as is, with only the salesbill id added.
                        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId);//待合并的明细分组元素只有一个，不需要合并
                        ordSalesbillItemEntityList.forEach(i -> i.setSalesbillId(salesbillId));
                        mergedSalesbillItemList.addAll(ordSalesbillItemEntityList);

                    }

                }
            } else {//没有命中合并规则或者没有打开合并规则，不用合并
                // Only the first entry is read. That is the whole batch only when the map has a
                // single entry, as with the "onebatch" map.
                List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = pendingMergeSalesbillItemMap.entrySet().iterator().next().getValue();//取得此批次的所有明细
                mergedSalesbillItemList.addAll(convertVO2SalesbillItem(ordSalesbillDetailVOList, batchNo, splitRuleId));
            }

            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            // The header is copied from the first detail of whichever entry a HashMap iterates
            // first. An empty map throws here.
            BeanUtils.copyProperties(pendingMergeSalesbillItemMap.entrySet().iterator().next().getValue().get(0).getOrdSalesbillVO(), ordSalesbillEntity);//取的其中一个分组，其中一条明细的主表信息
            ordSalesbillEntity.setSalesbillId(salesbillId);

            Triplet<BatchNoMergeInfo, List<OrdSalesbillItemEntity>, OrdSalesbillEntity> pendingBatchMergedOrdSalesbillTriplet = new Triplet(
                    batchNoMergeInfo,
                    mergedSalesbillItemList,//明细
                    ordSalesbillEntity
            );
            pendingBatchMergedOrdSalesbillList.add(pendingBatchMergedOrdSalesbillTriplet);
        }
        return pendingBatchMergedOrdSalesbillList;
    }


    /*把VO賦給entity*/
    private List<OrdSalesbillItemEntity> convertVO2SalesbillItem(List<OrdSalesbillDetailVO> detailVOS, Long batchNo, Long ruleId) {
        List<OrdSalesbillItemEntity> salesbillItemEntities = Lists.newArrayList();
        // A null or empty input gives an empty list.
        if (CollectionUtils.isEmpty(detailVOS)) {
            return salesbillItemEntities;
        }
        for (OrdSalesbillDetailVO detailVO : detailVOS) {
            OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(detailVO.getOrdSalesbillItemVO(), salesbillItemEntity);
            salesbillItemEntity.setBatchNo(batchNo);
            salesbillItemEntity.setRuleId(ruleId);
            salesbillItemEntities.add(salesbillItemEntity);
        }
        return salesbillItemEntities;
    }

}
