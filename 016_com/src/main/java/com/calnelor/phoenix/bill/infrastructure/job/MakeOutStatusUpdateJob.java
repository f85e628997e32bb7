/*
 * Corrects the make-out status of business orders by paging backwards through normal sales bills
 * whose make-out status is 0 or 1 and that were created at or before a configured time. Two entry
 * points run the same loop: an XXL-Job handler limited to the seller groups passed as its
 * parameter, and a Spring fixed-delay task that covers all seller groups. Each batch holds up to
 * the configured limit, read newest first. Its business order ids go to the private helper, which
 * asks the write-back service for their current statuses and writes back each one that is not
 * NORMAL.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.configuration.MakeOutStatusUpdateJobProperties;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.modelext.IdCreateTimeData;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 业务订单开具状态修正
 */
@Component
@EnableScheduling
public class MakeOutStatusUpdateJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(MakeOutStatusUpdateJob.class);

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    /**
     * Injected as a lazy proxy, so the write-back service bean is resolved on first use rather
     * than when this job is built.
     */
    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    private MakeOutStatusUpdateJobProperties makeOutStatusUpdateJobProperties;

    @XxlJob("MakeOutStatusUpdateJob")
    public ReturnT<String> execute(String param) throws Exception{
        // A blank parameter means no seller groups, so the handler succeeds without querying.
        // Otherwise the parameter holds comma-separated ids, for example "3,7" gives [3, 7], and a
        // non-numeric entry throws NumberFormatException.
        if (StringUtils.isBlank(param)){
            return ReturnT.SUCCESS;
        }

        List<Long> sellerGroupIdList  =  Stream.of(param.split(",")).map(Long::parseLong).collect(Collectors.toList());

            Integer times = 0;
            Integer limit = makeOutStatusUpdateJobProperties.getLimit();
            Date createTime = DateTools.stringToDate19(makeOutStatusUpdateJobProperties.getCreateTime());
            // Holds the last business order id of the previous batch, so the next batch can be
            // checked for a stalled cursor.
            Long lastBizOrderId = null; //用户多条数据的开具状态更新比较

            do {
                log.info("MakeOutStatusUpdateJob.times:{}, {}", times, createTime);

                OrdSalesbillExample example = new OrdSalesbillExample();
                example.createCriteria()
                        .andSellerGroupIdIn(sellerGroupIdList)
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                        .andMakeoutStatusIn(Lists.newArrayList(0, 1))
                        .andCreateTimeLessThanOrEqualTo(createTime);
                example.setLimit(limit);
                example.setOrderByClause(" create_time desc");

                List<IdCreateTimeData> queryList = ordSalesbillExtDao.querySalesbillIdForUpdateJob(example);

                if (CollectionUtils.isEmpty(queryList)){
                    return ReturnT.SUCCESS;
                }

                IdCreateTimeData lastOne = queryList.get(queryList.size()-1);

                // The next query starts from the last row's create time. Because the bound is
                // inclusive, rows sharing that time are read again: with limit 100 and the 100th
                // row at time T, the next batch restarts at T.
                createTime = lastOne.getCreateTime();

                // When a batch ends on the same business order id as the previous batch, the
                // cursor has not moved, so the loop stops instead of re-reading that page. A null
                // id skips this check.
                if (lastOne.getBizOrderId()!=null
                        && lastOne.getBizOrderId().equals(lastBizOrderId)){
                    return ReturnT.SUCCESS;
                }
                lastBizOrderId = lastOne.getBizOrderId();
                List<Long> bizOrderIds = queryList.stream().map(IdCreateTimeData::getBizOrderId).collect(Collectors.toList());

                updateMakeOutStatus(bizOrderIds);

                // The loop condition rereads xxlOpen after each batch, so switching it off ends
                // the run after the current batch. While it is false, each call processes at most
                // one batch.
                times++;
            } while(makeOutStatusUpdateJobProperties.getXxlOpen());
        return ReturnT.SUCCESS;

    }


    /**
     * Runs 20 seconds after startup and then 60 seconds after each run finishes. Unlike the
     * handler it applies no seller group filter, and its loop continues while isOpen stays true.
     */
    @Scheduled(initialDelay = 20*1000L, fixedDelay = 60*1000L)
    public void updateMakeOutStatus() {
        // isOpen gates both the start of a run and every further batch.
        if (!makeOutStatusUpdateJobProperties.getIsOpen()){
            log.info("未启动更新开具状态job");
            return;
        }

        Integer times = 0;
        Integer limit = makeOutStatusUpdateJobProperties.getLimit();
        Date createTime = DateTools.stringToDate19(makeOutStatusUpdateJobProperties.getCreateTime());
        Long lastBizOrderId = null; //用户多条数据的开具状态更新比较

        do {
            log.info("MakeOutStatusUpdateJob.times:{}, {}", times, DateTools.dateToString(createTime, DateTools.DATE_TIME_FORMATTER19));

            OrdSalesbillExample example = new OrdSalesbillExample();
            example.createCriteria()
                    .andMakeoutStatusIn(Lists.newArrayList(0, 1))
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value())
                    .andCreateTimeLessThanOrEqualTo(createTime);
            example.setLimit(limit);
            example.setOrderByClause(" create_time desc");

            List<IdCreateTimeData> queryList = ordSalesbillExtDao.querySalesbillIdForUpdateJob(example);

            if (CollectionUtils.isEmpty(queryList)){
                return;
            }

            IdCreateTimeData lastOne = queryList.get(queryList.size()-1);

            createTime = lastOne.getCreateTime();

            if (lastOne.getBizOrderId()!=null
                    && lastOne.getBizOrderId().equals(lastBizOrderId)){
                return;
            }
            lastBizOrderId = lastOne.getBizOrderId();
            List<Long> bizOrderIds = queryList.stream().map(IdCreateTimeData::getBizOrderId).collect(Collectors.toList());

            updateMakeOutStatus(bizOrderIds);

            times++;
        } while(makeOutStatusUpdateJobProperties.getIsOpen());

    }


    /**
     * Statuses come back keyed by business order id. NORMAL entries are dropped so that only
     * orders needing a change are written, and the write-back receives the filtered map with the
     * same null second argument.
     */
    private void updateMakeOutStatus(List<Long> bizOrderIds) {

        Map<Long, BizOrderMakeOutStatusEnum> queryMap = issueWriteBackServiceKt.queryBizOrderMakeOutStatus(bizOrderIds, null);
        Map<Long, BizOrderMakeOutStatusEnum> updateMap = queryMap.entrySet().stream()
                .filter(r->BizOrderMakeOutStatusEnum.NORMAL != r.getValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        log.info("updateMakeOutStatus size:{}", updateMap.size());
        issueWriteBackServiceKt.updateBizOrderMakeOutStatus(updateMap, null);

    }
}
