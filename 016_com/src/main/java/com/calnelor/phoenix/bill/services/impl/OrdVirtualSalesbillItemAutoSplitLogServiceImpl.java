/*
 * Reverses automatic split/merge operations on sales bill items by using their split log rows.
 * recoverMergeLogByBillId turns bill ids into the ids of auto-split items and hands them to
 * recoverMergeLog. That method loads the matching active log rows, marks each target item deleted,
 * rewrites the source item from the JSON snapshot stored in the log, and flags the log as
 * recovered. All three batch writes run in one transaction that rolls back on any exception. The
 * bill-sharding switch decides whether seller tenant ids are cleared on the written items.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.OrdVirtualSalesbillItemAutoSplitLogEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdVirtualSalesbillItemAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogExample;
import com.calnelor.phoenix.bill.services.OrdVirtualSalesbillItemAutoSplitLogService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.generator.IDGenerator;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * descrp: 销项拆分合并日志
 *
 */
@Service
public class OrdVirtualSalesbillItemAutoSplitLogServiceImpl implements OrdVirtualSalesbillItemAutoSplitLogService {
    private static final Logger log = LoggerFactory.getLogger(OrdVirtualSalesbillItemAutoSplitLogServiceImpl.class);

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private OrdVirtualSalesbillItemAutoSplitLogDao salesbillItemAutoSplitLogDao;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Always returns true, even when nothing is found; only the log lines report how many rows
     * were touched.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean recoverMergeLog(List<Long> itemIds) {
        // Serialised only so the ids can appear in the warning written when no split log is found.
        String itemId = JSON.toJSONString(itemIds);

        // Null or empty input does nothing and still reports success.
        if (CollectionUtils.isEmpty(itemIds)) {
            return true;
        }

        OrdVirtualSalesbillItemAutoSplitLogExample queryBo = new OrdVirtualSalesbillItemAutoSplitLogExample();
        // Only log rows of group type 0 with Normal status and Normal process flag qualify.
        // Because recovery sets the log to isRecover and Delete, a second call for the same items
        // finds nothing and returns true.
        queryBo.createCriteria()
                .andTargetIdIn(itemIds)
                .andGroupTypeEqualTo(0)
                .andStatusEqualTo(OrdVirtualSalesbillItemAutoSplitLogEnum.Status.Normal.getValue())
                .andProcessFlagEqualTo(OrdVirtualSalesbillItemAutoSplitLogEnum.ProcessFlag.Normal.getValue());

        List<OrdVirtualSalesbillItemAutoSplitLogEntity> resultList = salesbillItemAutoSplitLogDao.selectByExample(queryBo);

        if (CommonTools.isEmpty(resultList)) {
            log.warn("明细[{}] 不存在 拆分日志", itemId);
            return true;
        }

        // 删除明细
        List<OrdSalesbillItemEntity> updateBatch = Lists.newArrayList();
        // 更新明细
        List<OrdSalesbillItemEntity> recoverBatch = Lists.newArrayList();
        // 日志
        List<OrdVirtualSalesbillItemAutoSplitLogEntity> updateLogBatch = Lists.newArrayList();

        for (OrdVirtualSalesbillItemAutoSplitLogEntity tmp: resultList) {
            // Partial entity keyed by the target item id. It clears batch and rule ids and sets
            // the status to the log enum's Delete value.
            OrdSalesbillItemEntity tmpBean1 = new OrdSalesbillItemEntity();
            tmpBean1.setSalesbillItemId(tmp.getTargetId());
            tmpBean1.setBatchNo(0L);
            tmpBean1.setRuleId(0L);
            tmpBean1.setStatus(OrdVirtualSalesbillItemAutoSplitLogEnum.Status.Delete.getValue());
            if (queryBillSwitchProperties.getBillShardingSwitch()) {
                tmpBean1.setSellerTenantId(null);
            }
            updateBatch.add(tmpBean1);

            // The original item is rebuilt from the JSON snapshot kept in sourceProperty, with
            // batch and rule ids reset to 0.
            OrdSalesbillItemEntity recoverItem = JSON.parseObject(tmp.getSourceProperty(), OrdSalesbillItemEntity.class);
            recoverItem.setRuleId(0L);
            recoverItem.setBatchNo(0L);
            if (queryBillSwitchProperties.getBillShardingSwitch()) {
                recoverItem.setSellerTenantId(null);
            }
            recoverBatch.add(recoverItem);

            // The log update carries only id, process flag, status and update time.
            OrdVirtualSalesbillItemAutoSplitLogEntity tmpBean2 = new OrdVirtualSalesbillItemAutoSplitLogEntity();
            tmpBean2.setId(tmp.getId());
            tmpBean2.setProcessFlag(OrdVirtualSalesbillItemAutoSplitLogEnum.ProcessFlag.isRecover.getValue());
            tmpBean2.setStatus(OrdVirtualSalesbillItemAutoSplitLogEnum.Status.Delete.getValue());
            tmpBean2.setUpdateTime(new Date());
            updateLogBatch.add(tmpBean2);
        }

        log.info("明细[{}] 拆分日志 信息开始还原 {}", JSON.toJSONString(updateBatch), JSON.toJSONString(recoverBatch));

        // Deletions are written before restorations, so if a snapshot carries the same item id as
        // its target, the restoring update decides the final row.
        int deleteItemCount = bizOrderItemDataService.updateByBatch(updateBatch);
        int recoverItemCount = bizOrderItemDataService.updateByBatch(recoverBatch);
        int updateLogCount = salesbillItemAutoSplitLogDao.updateBatch(updateLogBatch);

        log.info("明细[{}] 拆分日志 信息还原完成 删除明细数量[{}],还原明细数量[{}],更新日志数量[{}]", JSON.toJSONString(updateBatch), deleteItemCount, recoverItemCount, updateLogCount);

        return true;
    }

    /**
     * Only items in the given bills whose origin is AUTO_SPLIT_PORTION_INVOICED are recovered,
     * looked up within the seller group.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean recoverMergeLogByBillId(List<Long> billIdList, Long sellerGroupId) {
        List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdIn(billIdList)
                        .andOriginEqualTo(BillItemOrigin.AUTO_SPLIT_PORTION_INVOICED.value())
                , sellerGroupId);

        List<Long> itemList = itemEntityList.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        log.info("recoverMergeLog itemList {} billIdList {}", JsonUtils.writeObjectToFastJson(itemList), JsonUtils.writeObjectToFastJson(billIdList));

        // This is a direct self-call, so it runs inside this method's transaction rather than
        // through the Spring proxy. An empty item list makes it return true without further
        // queries.
        return this.recoverMergeLog(itemList);
    }
}
