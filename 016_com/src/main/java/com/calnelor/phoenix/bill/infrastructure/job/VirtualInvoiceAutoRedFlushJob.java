/*
 * Runs a scheduled red-flush pass for virtual invoices under one seller configuration, which is
 * chosen by the job parameter. execute loads the configuration and its items, and stops early with
 * a notice when the configuration is deleted or has no items. It then uses getRedFulshBatchs to
 * find eligible auto-split log rows, and getMatchedInvoiceEntityList to turn those rows into
 * matched invoice rows. The matched rows are grouped by invoice and cut into batches. Each batch
 * goes to MakePreInvoiceTools.autoRedFlush under a group-scoped user context, with a pause between
 * batches. The results of all batches are merged into one pair of lists, and that pair decides the
 * final notice sent through MessageHelper.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.configuration.VirtualInvoiceAutoSplitAndMakeConfig;
import com.calnelor.phoenix.bill.core.constants.ErrorLevelContent;
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.OrdVirtualSalesbillItemAutoSplitLogEnum;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.helper.ProfilerHepler;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.exceptions.TipsException;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@RefreshScope
@Service
public class VirtualInvoiceAutoRedFlushJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(VirtualInvoiceAutoRedFlushJob.class);
    /**
     * Run switch, default true. execute reads it before every batch; when it is false, no further
     * batch is sent and the interrupted notice is returned instead of the summary.
     */
    @Value("${virtual.redflush.job.running.switch:true}")
    private boolean virtualRedflushJobRunningSwitch;
    /**
     * Pause in milliseconds for each entry in a batch's returned Long list, default 500. A batch
     * that returns 4 entries waits 4 × 500 = 2000 ms before the next batch starts.
     */
    @Value("${virtual.redflush.job.partition.sleep.time:500}")
    private long redflushPartitionSleepTime;
    private MakePreInvoiceTools makePreInvoiceTools;

    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    private MessageHelper messageHelper;

    private VirtualBillUtils virtualBillUtils;

    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;

    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    public VirtualInvoiceAutoRedFlushJob(MakePreInvoiceTools makePreInvoiceTools,
                                         OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao,
                                         BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService,
                                         OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao,
                                         MessageHelper messageHelper,
                                         VirtualBillUtils virtualBillUtils,
                                         OrdAutoSalesbillItemDao ordAutoSalesbillItemDao,
                                         UserInfoHolder<UserInfo> userInfoHolder) {
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.ordSalesbillAutoSplitLogDao = ordSalesbillAutoSplitLogDao;
        this.bizOrderMatchedInvoiceDataService = bizOrderMatchedInvoiceDataService;
        this.ordAutoSalesbillItemRalationDao = ordAutoSalesbillItemRalationDao;
        this.messageHelper = messageHelper;
        this.virtualBillUtils = virtualBillUtils;
        this.ordAutoSalesbillItemDao = ordAutoSalesbillItemDao;
        this.userInfoHolder = userInfoHolder;
    }

    /**
     * The job parameter serves as the configuration id for every lookup. Every exit returns a
     * ReturnT built from a single message string, and the outer finally clears the profiler
     * whatever the outcome.
     */
    @XxlJob("virtualInvoiceAutoRedFlushJob")
    public ReturnT<String> execute(String ruleId) throws Exception {
        log.info("虚拟发票自动红冲执行 ruleId {}", ruleId);
        String baseLogPre = "虚拟发票自动红冲 " + ruleId;
        ProfilerHepler.begin(baseLogPre);
        try {
            //如果记录为 有效状态，开始红冲流程，失效状态直接返回成功，并提示failed到配置中；
            MsConfigResponse msConfigResponse = virtualBillUtils.getMsConfigResponseByConfigId(ruleId);
            log.info("msConfigResponse：{}", JsonUtils.writeObjectToFastJson(msConfigResponse));
            ProfilerHepler.print("查找config配置");
            if (Objects.isNull(msConfigResponse)) {
                String s = "未找到config实体，configId : " + ruleId;
                // When no configuration is found, no group id is known, so this is the only early
                // exit that sends no notice.
                return new ReturnT(s);
            }
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            // Only the first bean in the list is used, so the list must be non-empty. Its seller
            // group id addresses every later notice and the batch user context.
            MsConfigBean msConfigBean = msConfigResponses.get(0);
            Long groupId = msConfigBean.getSellerGroupId();
            // A deleted configuration ends the run with an error notice before its items are even
            // loaded.
            if (msConfigBean.getStatus().equals(StatusEnum.DELETE.getStatus())) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 2),
                        "执行结果：配置为无效状态"));
                return new ReturnT("执行结果：配置为无效状态 " + ruleId);
            }
            MsConfigItemResponse msConfigResponseItems = virtualBillUtils.getMsConfigResponseItemsByConfigId(ruleId);
            ProfilerHepler.print("查询配置iteam");
            if (Objects.isNull(msConfigResponseItems)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 2),
                        "执行结果：配置为无效状态"));
                return new ReturnT("配置为无效状态，configId : " + ruleId);
            }
            // The items are attached to the bean before the bean is passed to
            // getVirtualInvoiceAutoJobConfig and getRedFulshBatchs, so the bean handed on carries
            // them.
            msConfigBean.setItemList(msConfigResponseItems.getResult());
            log.info("虚拟发票自动红冲执行 ruleId {} 配置 msConfigResponseItems {}", ruleId, JsonUtils.writeObjectToFastJson(msConfigResponseItems));
            //查询job配置
            VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig = virtualBillUtils.getVirtualInvoiceAutoJobConfig(msConfigBean);
            //根据配置找到可以红冲的虚拟结算单
            List<OrdSalesbillAutoSplitLogEntity> toRedFlush = getRedFulshBatchs(msConfigBean);
            log.info("load toRedFlush: {}", JsonUtils.writeObjectToFastJson(toRedFlush));
            if (CollectionUtils.isEmpty(toRedFlush)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 2),
                        "执行结果：未找到符合规则可红冲业务单"));
                return new ReturnT("没有可以红冲的记录，configId: {}" + ruleId);
            }
            // 根据虚拟结算单找到匹配的发票信息
            List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntityList = getMatchedInvoiceEntityList(toRedFlush, groupId);
            if (CollectionUtils.isEmpty(matchedInvoiceEntityList)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 2),
                        "执行结果：未找到符合规则可红冲业务单对应的蓝字发票"));
                return new ReturnT("未找到红冲票对应的蓝字发票，configId: {}" + ruleId);
            }
            //分批处理
            long nowLast = System.currentTimeMillis();
            int totalSize = matchedInvoiceEntityList.size();
            log.info("virtualRedflushJobRunningSwitch {} totalSize {}", virtualRedflushJobRunningSwitch, totalSize);
            //分批算法需要按照票分批
            Map<Long, List<OrdSalesbillMatchedInvoiceEntity>> groupByInvoiceId = matchedInvoiceEntityList.stream()
                .collect(Collectors.groupingBy(OrdSalesbillMatchedInvoiceEntity::getInvoiceId));
            List<List<OrdSalesbillMatchedInvoiceEntity>> partitionsList = Lists.newArrayList();
            List<OrdSalesbillMatchedInvoiceEntity> tempList = Lists.newArrayList();
            for (Map.Entry<Long, List<OrdSalesbillMatchedInvoiceEntity>> entry : groupByInvoiceId.entrySet()) {
                tempList.addAll(entry.getValue());
                if (tempList.size() > 50) {
                    // A copy is stored because tempList is cleared and reused right after.
                    partitionsList.add(Lists.newArrayList(tempList));
                    tempList.clear();
                }
            }
            if (!CollectionUtils.isEmpty(tempList)) {
                // The remainder needs no copy, since tempList is not touched again.
                partitionsList.add(tempList);
            }
            // Accumulates across batches: _1 gathers the Long results and _2 the message strings,
            // which end up in the error notice.
            Tuple2<List<Long>, List<String>> result = Tuple.of(Lists.newArrayList(), Lists.newArrayList());
            try {
                for (List<OrdSalesbillMatchedInvoiceEntity> list : partitionsList) {
                    if (!virtualRedflushJobRunningSwitch) {
                        break;
                    }
                    // Each batch runs with a fresh context user that holds only the group id; it
                    // is put before the call and cleared after it.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setGroupId(groupId);
                    userInfoHolder.put(userInfo);
                    Tuple2<List<Long>, List<String>> tuple2 = makePreInvoiceTools.autoRedFlush(list, jobMakeConfig);
                    userInfoHolder.clearContext();
                    // A null result skips both the merge and the pause.
                    if (null == tuple2) {
                        continue;
                    }
                    if (!CollectionUtils.isEmpty(tuple2._1())) {
                        result._1().addAll(tuple2._1());
                    }
                    if (!CollectionUtils.isEmpty(tuple2._2())) {
                        result._2().addAll(tuple2._2());
                    }
                    // Only batches that return Long entries cause a pause, and the pause scales
                    // with their count.
                    if (!CollectionUtils.isEmpty(tuple2._1())) {
                        log.info("redflash invoice num {} sleep time {}", tuple2._1().size(),
                            tuple2._1().size() * redflushPartitionSleepTime);
                        Thread.sleep(tuple2._1().size() * redflushPartitionSleepTime);
                    }
                }
                // The switch is checked again after the loop, so a switch that is off reports an
                // interruption even when no batch was run.
                if (!virtualRedflushJobRunningSwitch) {
                    messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                        ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 2),
                            "红冲执行被人工中断,如需重新开票则打开运行开关配置."));
                    return new ReturnT("红冲执行被人工中断,如需重新开票则打开运行开关配置.");
                }
                // When both lists are empty, no batch produced anything, and this is reported as a
                // success with nothing to red-flush.
                if (CollectionUtils.isEmpty(result._2()) && CollectionUtils.isEmpty(result._1())) {
                    messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                        ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 2),
                            "执行结果：未找到符合规则可红冲业务单"));
                }
                // Any message string produces an error notice that lists them all. Long entries on
                // their own send no notice here.
                if (!CollectionUtils.isEmpty(result._2())) {
                    messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                        ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 2),
                            "执行结果：" + VirtualBillUtils.foramtMessageHelperContent(result._2())));
                }
                totalSize = (null == result._2() ? 0 : result._2().size()) + (null == result._1() ? 0 : result._1().size());
                log.info("虚拟开票自动红冲发送成功 {} {}", JsonUtils.writeObjectToFastJson(result._1()), JsonUtils.writeObjectToFastJson(result._2()));
                return new ReturnT("处理成功");
            } catch (TipsException e) {
                log.error("虚拟开票自动红冲发送失败", e);
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 2),
                        "执行结果：" + e.getMessage()));
                return new ReturnT(e.getMessage());
            } finally {
                // Logs the elapsed time since nowLast for the whole batch phase, on every exit
                // from the inner try.
                ProfilerHepler.print(" 总计" + matchedInvoiceEntityList.size() + "张蓝票 处理完成", nowLast);
            }
        } finally {
            ProfilerHepler.clear();
        }

    }

    /**
     * Turns eligible log rows into matched invoice rows, split by merge type, which must be
     * non-null. NONE rows give their sales bill id directly. AUTO_MERGE rows give sales bill
     * numbers that are resolved through the relation table. AUTO_COMBINE rows give ids that are
     * resolved through their normal-status items and then the relation table. Rows of any other
     * merge type contribute nothing.
     */
    private List<OrdSalesbillMatchedInvoiceEntity> getMatchedInvoiceEntityList(
        List<OrdSalesbillAutoSplitLogEntity> toRedFlush, Long sellerGroupId) {
        //按照不同的类型区分
        List<Long> nonMergeIds = toRedFlush.stream()
            .filter(item -> item.getMergeType().intValue() == BillMergeType.NONE.value())
            .map(OrdSalesbillAutoSplitLogEntity::getSalesbillId)
            .collect(Collectors.toList());
        List<String> mergeNos = toRedFlush.stream()
            .filter(item -> item.getMergeType().intValue() == BillMergeType.AUTO_MERGE.value())
            .map(OrdSalesbillAutoSplitLogEntity::getSalesbillNo)
            .collect(Collectors.toList());
        List<Long> combineIds = toRedFlush.stream()
            .filter(item -> item.getMergeType().intValue() == BillMergeType.AUTO_COMBINE.value())
            .map(OrdSalesbillAutoSplitLogEntity::getSalesbillId)
            .collect(Collectors.toList());
        log.info("nonMergeIds :{}", JsonUtils.writeObjectToFastJson(nonMergeIds));
        log.info("mergeNos :{}", JsonUtils.writeObjectToFastJson(mergeNos));
        log.info("combineIds :{}", JsonUtils.writeObjectToFastJson(combineIds));
        //找到对应虚转实结算单
        if (!CommonTools.isEmpty(mergeNos)) {
            OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
            example.createCriteria().andSalesBillNoIn(mergeNos);
            List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntity =
                ordAutoSalesbillItemRalationDao.selectByExample(example);
            List<Long> originSalesBillIds = ordAutoSalesbillItemRalationEntity.stream()
                .map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillId)
                .collect(Collectors.toList());
            // Origin ids are appended to nonMergeIds, which ends up holding ids from all three
            // kinds; duplicates are not removed.
            nonMergeIds.addAll(originSalesBillIds);
        }
        if (!CommonTools.isEmpty(combineIds)) {
            OrdAutoSalesbillItemExample itemExample = new OrdAutoSalesbillItemExample();
            // Combine ids are made distinct, and only items whose status is Normal count; when
            // there are no such items, this kind adds no ids.
            itemExample.createCriteria().andSalesbillIdIn(combineIds.stream().distinct().collect(Collectors.toList()))
                .andStatusEqualTo(OrdVirtualSalesbillItemAutoSplitLogEnum.Status.Normal.getValue());
            List<OrdAutoSalesbillItemEntity> itemList = ordAutoSalesbillItemDao.selectByExample(itemExample);
            if (!CommonTools.isEmpty(itemList)) {
                OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
                // Relation rows are matched on the items' sales bill item ids to reach the
                // original sales bills.
                example.createCriteria()
                    .andAutoSalesBillItemIdIn(itemList.stream().map(OrdAutoSalesbillItemEntity::getSalesbillItemId)
                        .distinct().collect(Collectors.toList()));
                List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntity =
                    ordAutoSalesbillItemRalationDao.selectByExample(example);
                List<Long> originSalesBillIds = ordAutoSalesbillItemRalationEntity.stream()
                    .map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillId)
                    .collect(Collectors.toList());
                nonMergeIds.addAll(originSalesBillIds);
            }
        }
        if (CommonTools.isEmpty(nonMergeIds)) {
            // With no ids at all the method throws. execute calls it outside the inner try, so
            // this TipsException leaves execute after only the outer finally runs, and no notice
            // is sent.
            throw new TipsException("未找到符合规则可红冲业务单");
        }
        // The matched rows are filtered by status 1 and by the seller group. The distinct invoice
        // ids computed next are only logged, and the full row list is returned.
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities =
            bizOrderMatchedInvoiceDataService
                .selectBySalesbillIdListAndStatus(nonMergeIds, 1, sellerGroupId);
        List<Long> invoiceIds =
            ordSalesbillMatchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId)
                .distinct().collect(Collectors.toList());
        log.info("invoiceIds {} size {}", JsonUtils.writeObjectToFastJson(invoiceIds),
            CollectionUtils.isEmpty(invoiceIds) ? 0 : invoiceIds.size());
        return ordSalesbillMatchedInvoiceEntities;
    }

    /**
     * Selects virtual auto-split log rows of business type AR in status REDFLUSHING or SUCCESS.
     * The rows must match the configuration's sales bill type, seller tax number and config id,
     * compared as a string. A purchaser tax number narrows the query only when it is non-empty;
     * otherwise rows for every purchaser qualify.
     */
    private List<OrdSalesbillAutoSplitLogEntity> getRedFulshBatchs(MsConfigBean msConfigBean) {
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        criteria.andSplitTypeEqualTo(SplitType.VIR_AUTO.value()).andStatusIn(Lists
            .newArrayList(AutoSplitLogStatus.REDFLUSHING.value(), AutoSplitLogStatus.SUCCESS.value()))
            .andBusinessBillTypeEqualTo(BusinessBillType.AR.getValue())
            .andSalesbillTypeEqualTo(msConfigBean.getSalesbillType())
            .andSellerTaxNoEqualTo(msConfigBean.getSellerTaxNo())
            .andConfigIdEqualTo(String.valueOf(msConfigBean.getConfigId()));
        if (StringUtils.isNotEmpty(msConfigBean.getPurchaserTaxNo())) {
            criteria.andPurchaserTaxNoEqualTo(msConfigBean.getPurchaserTaxNo());
        }
        return ordSalesbillAutoSplitLogDao.selectByExample(example);
    }

    /**
     * Builds the system identity that every notice is sent as: the run's group id with a fixed
     * system name, zero ids and codes, and empty mobile and email. Unlike the batch context user,
     * which sets only the group id, it fills every field.
     */
    private UserInfo getDefaultUser(Long groupId) {
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        userInfo.setGroupName("系统");
        userInfo.setGroupCode("0");
        userInfo.setOrgId(0L);
        userInfo.setOrgCode("0");
        userInfo.setUserId(0L);
        userInfo.setUserName("系统");
        userInfo.setMobile("");
        userInfo.setEmail("");
        return userInfo;
    }

}
