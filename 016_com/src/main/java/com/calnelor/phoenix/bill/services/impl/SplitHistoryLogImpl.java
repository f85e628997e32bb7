/*
 * Records the history of a split or merge of sales bill items. For each source item it builds one
 * history header row and a set of status-change detail rows, then saves them. addLog drives the
 * work: it pairs each source item with a slice of the target list, calls createHistoryDetail once
 * per affected item, and calls spellHistoryDesc for the header text. Detail rows for each source
 * are inserted inside the loop, while headers are gathered and inserted in one batch afterwards.
 * Each header and its details share a generated history id, the caller's operationId as action
 * batch, and a per-source sort number.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDetailDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 拆分历史记录
 */
@Service("splitHistoryLog")
public class SplitHistoryLogImpl implements AddHistoryLog {

    private static final Logger log = LoggerFactory.getLogger(SplitHistoryLogImpl.class);

    /**
     * Supplies ids for both history headers and detail rows, giving a new id on each call.
     */
    @Autowired
    private IDGenerator idGenerator;

    /**
     * Persists the history header rows in one batch per addLog call.
     */
    @Autowired
    private BizOrderHistoryDataService bizOrderHistoryDataService;

    /**
     * Persists the detail rows, one batch per source item.
     */
    @Autowired
    private BizOrderHistoryDetailDataService bizOrderHistoryDetailDataService;

    /**
     * 业务单整单拆分模板
     */
    public static final String BILL_ALL_ITEM_SPLIT_FORMAT = "【业务单原明细%s条】拆分为%s条，比例分别为(%s %s)、(%s %s)";

    /**
     * 项目拆分成两条模板
     */
    public static final String SPLIT_FORMAT_STR = "【%s】(%s)拆分为2条，分别为(%s)、(%s)";

    /**
     * 合并的历史记录
     */
    public static final String MERGE_FORMAT_STR = "由【%s】合并为一条";

    /**
     * 回撤的历史记录
     */
    public static final String ROLLBACK_FORMAT_STR = "操作 %s 回撤操作";

    /**
     * 添加拆分合并历史记录
     *
     * @param splitAndMergeLogOperationBean
     * @param userInfo
     * @param operationId
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {

        // Nothing is written when this list is null or empty, though the target list is still
        // partitioned first.
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();

        List<List<OrdSalesbillItemEntity>> splitTargetList = Lists.newArrayList();

        // Targets are cut into consecutive groups, one per source in order. With five targets and
        // no limit size the groups are [t0,t1], [t2,t3], [t4]. Lists.partition rejects a size
        // below one, and a null target list fails here.
        if (Objects.nonNull(splitAndMergeLogOperationBean.getLimitSize())) {
            splitTargetList = Lists.partition(splitAndMergeLogOperationBean.getTargetList(), splitAndMergeLogOperationBean.getLimitSize());
        } else {
            splitTargetList = Lists.partition(splitAndMergeLogOperationBean.getTargetList(), 2);
        }

        // Index into splitTargetList, advanced once per source so that the nth source takes the
        // nth group.
        int i = 0;

        // Starts at zero and is raised before use, so the first source's rows get sort 1.
        int sort = 0;

        if (!CollectionUtils.isEmpty(sourceList)) {

            List<OrdSalesbillHistoryEntity> sources = Lists.newArrayList();

            // Times the whole detail-building loop for the step 4 log line.
            Stopwatch stopwatch = Stopwatch.createStarted();

            for (OrdSalesbillItemEntity source : sourceList) {

                // Shared by the header and all detail rows for this source, which links them
                // together.
                Long historyId = idGenerator.nextId();

                OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
                ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
                ordSalesbillHistoryEntity.setCreateTime(new Date());
                ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
                ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
                ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
                ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
                ordSalesbillHistoryEntity.setActionBatch(operationId);
                ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
                ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
                ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
                // Depends only on the bean, so every header in this call gets the same text.
                String desc = spellHistoryDesc(splitAndMergeLogOperationBean);
                ordSalesbillHistoryEntity.setOperateContext(desc);
                ordSalesbillHistoryEntity.setCustomerNo(source.getCustomerNo());
                ordSalesbillHistoryEntity.setSourceSalesbillId(source.getSalesbillId());
                ordSalesbillHistoryEntity.setTargetSalesbillId(source.getSalesbillId());
                ordSalesbillHistoryEntity.setSellerTenantId(userInfo != null ? userInfo.getGroupId() : 0L);
                sources.add(ordSalesbillHistoryEntity);

                BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();

                List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();

                // The source and its targets share this value, so their rows sort together under
                // one header.
                sort++;

                // 原始状态
                OrdSalesbillHistoryDetailEntity sourceHistoryDetail = this.createHistoryDetail(source, userInfo, operationId, historyId,
                        billItemOperation.value(), sort,
                        String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()));

                // The source row is listed first and marks the original item as going from NORMAL
                // to DELETED.
                historyDetails.add(sourceHistoryDetail);

                // Needs a group for every source; if sources outnumber groups, get throws
                // IndexOutOfBoundsException. Target rows are the reverse of the source row, going
                // from DELETED to NORMAL.
                for (OrdSalesbillItemEntity ordSalesbillItemEntity : splitTargetList.get(i)) {

                    OrdSalesbillHistoryDetailEntity historyDetail = this.createHistoryDetail(
                            ordSalesbillItemEntity, userInfo, operationId, historyId,
                            billItemOperation.value(), sort,
                            String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));

                    historyDetails.add(historyDetail);

                }

                // Inserted per source, before the headers that share its history id are saved at
                // the end.
                bizOrderHistoryDetailDataService.batchInsert(historyDetails);
                i++;

            }
            stopwatch.stop();
            log.info("业务单整单拆分 Id:{} 步骤4 批量保存到历史详情表 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), stopwatch.toString());
            // Resets the same stopwatch so the next log line shows the header insert alone.
            stopwatch.reset().start();

            // All headers go in one call, after every detail batch has been written.
            bizOrderHistoryDataService.batchInsert(sources);
            stopwatch.stop();
            log.info("业务单整单拆分 Id:{} 步骤5 批量保存到历史表 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), stopwatch.toString());

        }

    }

    /**
     * 创建历史记录明细模型
     * @param ordSalesbillItemEntity
     * @param userInfo
     * @param actionBatch
     * @param historyId
     * @param actionType
     * @param sort
     * @param oldValue
     * @param newValue
     * @return
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(OrdSalesbillItemEntity ordSalesbillItemEntity,
                UserInfo userInfo,
                Long actionBatch,
                Long historyId,
                Integer actionType,
                Integer sort,
                String oldValue,
                String newValue){

        // Describes one item's status change as a single field-level row on the field "status",
        // with oldValue and newValue already the string forms of SalesBillStatus values.
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();

        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        // Each detail gets its own id, while historyId ties it to its header.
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
        // A null customer number is stored as an empty string.
        ordSalesbillHistoryDetailEntity.setCustomerNo(ordSalesbillItemEntity.getCustomerNo() != null ? ordSalesbillItemEntity.getCustomerNo():"");
        // Tenant ids are fixed at zero here, unlike the header, which takes the seller tenant from
        // the user's group id.
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        // userInfo must be non-null here.
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());

        return ordSalesbillHistoryDetailEntity;

    }

    /**
     * 拼接历史记录描述
     *
     * @param splitAndMergeLogOperationBean
     * @return
     */
    private String spellHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {

        // Called once per source item from addLog, and returns an empty string for any operation
        // other than MERGE or SPLIT.
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        String desc = "";
        switch (billItemOperation) {
            case MERGE:
                // Gives the number of merged source items; three sources produce the text with 3
                // inside the brackets.
                desc = String.format(MERGE_FORMAT_STR, sourceList.size());
                break;
            case SPLIT:
                //获取第一条源业务单明细
                OrdSalesbillItemEntity itemEntity = sourceList.get(0);
                // Requires a non-empty source list, and only the first source item is described.
                String itemName = itemEntity.getItemName();
                BigDecimal amountWithTax = itemEntity.getAmountWithTax();
                // The target list must hold at least two items even when the scale branch is
                // taken, or get throws IndexOutOfBoundsException.
                OrdSalesbillItemEntity targetItem1 = targetList.get(0);
                OrdSalesbillItemEntity targetItem2 = targetList.get(1);
                if (null != splitAndMergeLogOperationBean.getScaleValue()) {
                    // The scale value is treated as a fraction and turned into a percentage
                    // rounded half-up to two places, so 0.3 becomes 30.00 and 0.33333 becomes
                    // 33.33.
                    BigDecimal scaleValue1 = splitAndMergeLogOperationBean.getScaleValue().multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
                    // The second share is the remainder, so with 33.33 it is 66.67 and the two
                    // shares always add up to 100.
                    BigDecimal scaleValue2 = BigDecimal.valueOf(100).subtract(scaleValue1);
                    // The percent sign is passed as an argument to be placed into the template.
                    desc = String.format(BILL_ALL_ITEM_SPLIT_FORMAT, sourceList.size(), targetList.size(), scaleValue1, "%", scaleValue2, "%");
                } else {
                    // Without a scale value, the text names the item and its tax-inclusive amount,
                    // followed by the amounts of the first two targets.
                    desc = String.format(SPLIT_FORMAT_STR, itemName, amountWithTax, targetItem1.getAmountWithTax(), targetItem2.getAmountWithTax());
                }
                break;
            // Other operation types keep the empty description.
            default:
                break;
        }
        return desc;
    }

}
