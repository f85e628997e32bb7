/*
 * Turns a selection of sales bill detail rows into merged settlement bills. It checks the row
 * count against the purchaser group's limit, splits the rows by their merge rules and then by
 * association condition, and merges each resulting group into a header, item list and relation
 * list. Each merged bill is checked against the limit again, and only after every group passes is
 * each bill saved and handed to sendToAnt. The header's generated bill number is copied onto its
 * items and relations before anything is saved. The class keeps no state beyond its injected
 * collaborators.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.ApBillItemComAndMergeService;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class ApBillItemComAndMergeServiceImpl implements ApBillItemComAndMergeService {

    private final SalesbillItemAssociationManager salesbillItemAssociationManager;
    private final BillSplitFacade billSplitFacade;
    private final IDGenerator idGenerator;
    /**
     * Supplies the item limit and the merge rules, and performs discount reduction, saving and
     * sendToAnt for merged bills.
     */
    private final ApBillItemOperationService apBillItemOperationService;

    public ApBillItemComAndMergeServiceImpl(
            final SalesbillItemAssociationManager salesbillItemAssociationManager,
            final BillSplitFacade billSplitFacade,
            final IDGenerator idGenerator,
            final ApBillItemOperationService apBillItemOperationService) {
        this.salesbillItemAssociationManager = salesbillItemAssociationManager;
        this.billSplitFacade = billSplitFacade;
        this.idGenerator = idGenerator;
        this.apBillItemOperationService = apBillItemOperationService;
    }

    /**
     * 单据组合合并
     */
    @Override
    public Either<String, String> combineAndMerge(List<OrdSalesbillDetailVO> dataList, UserInfo userInfo) {
        // The caller must pass at least one row, since the first row's purchaser group sets the
        // limit that is then applied to the whole selection.
        Long purchaserGroupId = dataList.get(0).getOrdSalesbillVO().getPurchaserGroupId();
        int maxItemLimit = apBillItemOperationService.getMaxItemLimit(purchaserGroupId);
        // For example, 250 selected rows against a limit of 200 return a left with the limit in
        // the message, and nothing is merged or saved.
        if (dataList.size() > maxItemLimit) {
            return Either.left(String.format("选择业务单明细行数大于%s", maxItemLimit));
        } else {
            // Each key is a list of rows that share the one merge rule stored as its value.
            Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> dataWithRuleMap = apBillItemOperationService.getMergeRule(dataList, userInfo);
            List<Tuple2<BillMergerRuleDTO, Map<String, List<OrdSalesbillDetailVO>>>> groupResult = groupByRule(dataWithRuleMap);
            Either<String, List<Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>,
                    List<OrdAutoSalesbillItemRalationEntity>>>> mergedDataEither = mergeAndCheck(groupResult);
            // Every merge is built and checked before this point, so a failure here leaves nothing
            // saved.
            if (mergedDataEither.isLeft()) {
                return Either.left(mergedDataEither.getLeft());
            }
            for (Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> mergedBill : mergedDataEither.get()) {
                // The header is wrapped in a one-element list for saveResult, and sendToAnt runs
                // only after that bill's save call.
                apBillItemOperationService.saveResult(Lists.newArrayList(mergedBill._1),
                        mergedBill._2, mergedBill._3, userInfo, null);
                apBillItemOperationService.sendToAnt(
                        mergedBill._1, mergedBill._2, null, null, mergedBill._3);
            }
            // A right is returned only after every merged bill has gone through both calls.
            return Either.right("结算单生成成功");
        }
    }

    /**
     * Produces one tuple per rule entry, pairing the rule with its rows split by the rule's
     * association condition into string-keyed groups, in the map's iteration order.
     */
    private List<Tuple2<BillMergerRuleDTO, Map<String, List<OrdSalesbillDetailVO>>>> groupByRule(final Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> dataWithRuleMap) {
        List<Tuple2<BillMergerRuleDTO, Map<String, List<OrdSalesbillDetailVO>>>> groupList = Lists.newArrayList();
        dataWithRuleMap.entrySet().forEach(dataWithRule -> {
            List<OrdSalesbillDetailVO> dataList = dataWithRule.getKey();
            BillMergerRuleDTO rule = dataWithRule.getValue();
            Map<String, List<OrdSalesbillDetailVO>> group = salesbillItemAssociationManager
                    .getGroup(rule.getAssociationCondition(), dataList);
            groupList.add(Tuple.of(rule, group));
        });
        return groupList;
    }

    private Either<String, List<Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>,
            List<OrdAutoSalesbillItemRalationEntity>>>> mergeAndCheck(
            final List<Tuple2<BillMergerRuleDTO, Map<String, List<OrdSalesbillDetailVO>>>> groupList) {
        // This is reached when getMergeRule yields no entries, and it reports empty data instead
        // of an empty success.
        if (CollectionUtils.isEmpty(groupList)) {
            return Either.left("数据为空");
        }
        List<Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>,
                List<OrdAutoSalesbillItemRalationEntity>>> checkedResult = Lists.newArrayList();
        for (Tuple2<BillMergerRuleDTO, Map<String, List<OrdSalesbillDetailVO>>> group : groupList) {
            BillMergerRuleDTO ruleDTO = group._1;
            // The merge field beans depend only on the rule, so they are built once per rule and
            // reused for every group under it.
            List<IGroupVOEnumParent> groupingPropertiesItem = billSplitFacade
                    .buildMergeFieldBean(ruleDTO.getMergerCondition());
            Map<String, List<OrdSalesbillDetailVO>> dataGroup = group._2;
            for (Map.Entry<String, List<OrdSalesbillDetailVO>> entry : dataGroup.entrySet()) {
                Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>,
                        List<OrdAutoSalesbillItemRalationEntity>> mergedResult
                        = billSplitFacade.mergeByApBill(entry.getValue(), ruleDTO, groupingPropertiesItem);
                OrdAutoSalesbillEntity header = mergedResult._1;
                List<OrdSalesbillItemEntity> itemList = mergedResult._2;
                List<OrdAutoSalesbillItemRalationEntity> relationList = mergedResult._3;
                // The limit here comes from the merged header's purchaser group, which may differ
                // from the first selected row used in combineAndMerge.
                int maxItemLimit = apBillItemOperationService.getMaxItemLimit(header.getPurchaserGroupId());
                // Returns at the first merged bill over the limit and discards the bills already
                // built. For example, with a limit of 200, a group that merges into 201 items ends
                // the whole run.
                if (itemList.size() > maxItemLimit) {
                    return Either.left(String.format("合并结果明细行数大于 %s", maxItemLimit));
                } else {
                    // ANT数据构造
                    header.setSalesbillNo(String.format("J%s", idGenerator.nextId()));
                    // Items copy the header's bill number, so it is generated just above before
                    // this loop runs. Each item also takes the header's tenant ids, business type
                    // and creation time.
                    itemList.forEach(item -> {
                                item.setSellerTenantId(header.getSellerGroupId());
                                item.setPurchaserTenantId(header.getPurchaserGroupId());
                                item.setBusinessBillType(header.getBusinessBillType());
                                item.setSalesbillNo(header.getSalesbillNo());
                                item.setBillCreateTime(header.getCreateTime());
                            }
                    );
                    // Relation rows carry the same bill number, which ties them to the header when
                    // they are saved.
                    relationList.forEach(relation ->
                            relation.setSalesBillNo(header.getSalesbillNo()));
                    // 优惠入账 金额处理
                    apBillItemOperationService.reduceDiscountTotal(itemList, header);
                    // A bill is collected only after reduceDiscountTotal has run on its items and
                    // header.
                    checkedResult.add(Tuple.of(header, itemList, relationList));
                }
            }
        }
        return Either.right(checkedResult);
    }
}
