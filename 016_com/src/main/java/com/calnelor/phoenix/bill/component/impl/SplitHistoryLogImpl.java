/*
 * Records the history of a bill-item split. For each source item, addLog builds one history row
 * and a set of status-change detail rows through createHistoryDetail: one marks the source as
 * going from normal to deleted, and one per target in its pair marks that target as going from
 * deleted to normal. Targets are taken two at a time, and the i-th pair belongs to the i-th
 * source. Detail rows are batch-inserted per source inside the loop, while history rows are
 * collected and inserted in one batch afterwards, and the time each stage takes is logged.
 * spellHistoryDesc supplies the operate-context text shared by every history row of a call.
 */
package com.calnelor.phoenix.bill.component.impl;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.AddHistoryLog;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 拆分历史记录
 **/
@Service("splitHistoryLog")
public class SplitHistoryLogImpl implements AddHistoryLog {

    private static final Logger log = LoggerFactory.getLogger(SplitHistoryLogImpl.class);

    /**
     * Supplies the id of each history row, and every detail row built takes one more id from it.
     */
    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private SalesBillHistoryExtDao salesBillHistoryExtDao;

    @Autowired
    private SalesBillBatchDao billBatchDao;

    /**
     * Takes six arguments: source item count, target item count, then each percentage followed by
     * its "%" sign, which is passed as an argument rather than written into the format.
     */
    public static final String BILL_ALL_ITEM_SPLIT_FORMAT = "【业务单原明细%s条】拆分为%s条，比例分别为(%s %s)、(%s %s)";
    /**
     * Arguments are the source item name, its tax-inclusive amount, then the tax-inclusive amounts
     * of the two target items.
     */
    public static final String SPLIT_FORMAT_STR = "【%s】(%s)拆分为2条，分别为(%s)、(%s)";

    public static final String MERGE_FORMAT_STR = "由【%s】合并为一条";

    public static final String ROLLBACK_FORMAT_STR = "操作 %s 回撤操作";

    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {

        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        // Pairs the targets in order, so six targets give [t0,t1],[t2,t3],[t4,t5]; Guava's
        // partition runs before the empty-source check, so the target list must be non-null even
        // when nothing will be written.
        List<List<OrdSalesbillItemEntity>> splitTargetList = Lists.partition(splitAndMergeLogOperationBean.getTargetList(), 2);
        int i = 0;
        // One sort value is shared by a source's detail and its targets' details, which groups
        // each source with its pair: 1 for the first source, 2 for the second.
        int sort = 0;
        // With no source items, nothing is written and no timing is logged.
        if (!CollectionUtils.isEmpty(sourceList)) {
            List<OrdSalesbillHistoryEntity> sources = Lists.newArrayList();
            Stopwatch stopwatch = Stopwatch.createStarted();
            for (OrdSalesbillItemEntity source : sourceList) {
                Long historyId = idGenerator.nextId();
                OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
                ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
                ordSalesbillHistoryEntity.setCreateTime(new Date());
                ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
                ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
                ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
                ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
                ordSalesbillHistoryEntity.setActionBatch(operationId);
                // Overrides the creator set from userInfo earlier, so the bean's userId is the
                // create user that is stored.
                ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
                // Reuses the create time so that both timestamps are identical.
                ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
                ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
                // Depends only on the bean and not on the current source, so every history row
                // written by one call carries the same text.
                String desc = spellHistoryDesc(splitAndMergeLogOperationBean);
                ordSalesbillHistoryEntity.setOperateContext(desc);
                ordSalesbillHistoryEntity.setCustomerNo(source.getCustomerNo());
                ordSalesbillHistoryEntity.setSourceSalesbillId(source.getSalesbillId());
                // Source and target bill ids are both the source item's bill id.
                ordSalesbillHistoryEntity.setTargetSalesbillId(source.getSalesbillId());
                sources.add(ordSalesbillHistoryEntity);

                BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();

                List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();
                sort++;
                OrdSalesbillHistoryDetailEntity sourceHistoryDetail = createHistoryDetail(source, userInfo, operationId, historyId, billItemOperation.value(), sort,
                                String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()));
                historyDetails.add(sourceHistoryDetail);

                // Uses the i-th pair, so the target list must hold at least as many pairs as there
                // are sources or get(i) throws; with three sources, the third source (i=2) takes
                // t4 and t5.
                for (OrdSalesbillItemEntity ordSalesbillItemEntity : splitTargetList.get(i)) {
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(ordSalesbillItemEntity, userInfo, operationId, historyId, billItemOperation.value(), sort,
                                    String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
                    historyDetails.add(historyDetail);
                }


                // 保存历史详情
                billBatchDao.historyDetailBatchInsert(BatchParameter.wrap(historyDetails));
                i++;
            }

            stopwatch.stop();
            // The first timing covers the whole loop, including building the rows and every
            // per-source detail insert.
            log.info("业务单整单拆分 Id:{} 步骤4 批量保存到历史详情表 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), stopwatch.toString());
            // Reset so that the second timing measures only the history batch insert.
            stopwatch.reset().start();

            // 保存历史
            salesBillHistoryExtDao.historyBatchInsert(BatchParameter.wrap(sources));
            stopwatch.stop();
            log.info("业务单整单拆分 Id:{} 步骤5 批量保存到历史表 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), stopwatch.toString());

        }

    }

    /**
     * Builds one detail row recording that the status field of a bill item moved from oldValue to
     * newValue. Each call takes a fresh detail id, a null customer number becomes an empty string,
     * and both tenant ids are stored as 0.
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(OrdSalesbillItemEntity ordSalesbillItemEntity, UserInfo userInfo,
                                                         Long actionBatch, Long historyId, Integer actionType, Integer sort, String oldValue, String newValue) {
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname("状态");
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname("status");
        ordSalesbillHistoryDetailEntity.setTargetId(ordSalesbillItemEntity.getSalesbillItemId());
        ordSalesbillHistoryDetailEntity.setTargetType(BillHistoryTargetType.BILL_ITEM.value());
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        ordSalesbillHistoryDetailEntity.setCustomerNo(ordSalesbillItemEntity.getCustomerNo() != null ? ordSalesbillItemEntity.getCustomerNo() : "");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * 拼装历史描述
     */
    private String spellHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        String desc = "";
        switch (billItemOperation) {
            // 合并：由【原明细条数】合并为一条
            case MERGE:
                // For a merge, the count of source items fills the single placeholder, so three
                // sources give "由【3】合并为一条".
                desc = String.format(MERGE_FORMAT_STR, sourceList.size());
                break;
            case SPLIT:
                // 单条：【原商品名称】(含税金额)拆分为2条，分别为(含税金额)、(含税金额)
                // 按比例拆分：【业务单原明细n条】拆分为m条，比例分别为(x %)、(y %)
                OrdSalesbillItemEntity itemEntity = sourceList.get(0);
                String itemName = itemEntity.getItemName();
                BigDecimal amountWithTax = itemEntity.getAmountWithTax();
                OrdSalesbillItemEntity targetItem1 = targetList.get(0);
                OrdSalesbillItemEntity targetItem2 = targetList.get(1);
                if (null != splitAndMergeLogOperationBean.getScaleValue()) {
                    // Turns the ratio into a percentage rounded half-up to two places, and takes
                    // the second share as 100 minus the first so that the two add to 100: a scale
                    // of 0.33333 gives 33.33 and 66.67.
                    BigDecimal scaleValue1 = splitAndMergeLogOperationBean.getScaleValue().multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal scaleValue2 = BigDecimal.valueOf(100).subtract(scaleValue1);
                    desc = String.format(BILL_ALL_ITEM_SPLIT_FORMAT, sourceList.size(), targetList.size(), scaleValue1, "%", scaleValue2, "%");
                } else {
                    // Without a ratio, the text describes only the first source item and the
                    // amounts of the first two targets.
                    desc = String.format(SPLIT_FORMAT_STR, itemName, amountWithTax, targetItem1.getAmountWithTax(), targetItem2.getAmountWithTax());
                }

                break;
            default:
                break;
        }
        return desc;
    }


}
