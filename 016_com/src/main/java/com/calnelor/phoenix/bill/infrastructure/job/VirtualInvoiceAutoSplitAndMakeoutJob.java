/*
 * Runs one virtual-invoice auto-issue rule as a scheduled job. The scheduler's rule id selects a
 * config, whose status and items are checked before the work runs under a run lock. Under the
 * lock, splitAndMakeout puts a seller-group user in the holder and splits partly issued items. It
 * then gathers the normal items of the eligible bills through getDetails, combines and merges them
 * by the parsed merge rule, and issues the resulting groups batch by batch. Each return inside
 * splitAndMakeout is preceded by a notice to the seller group from the system sender.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.VirtualInvoiceAutoSplitAndMakeConfig;
import com.calnelor.phoenix.bill.core.constants.ErrorLevelContent;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.helper.ProfilerHepler;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.exceptions.TipsException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 虚拟发票自动拆票开票: 按规则找到可开票的业务单，拆出部分开票明细的未开部分，组合合并后按批次开票。
 */
@RefreshScope
@Service
public class VirtualInvoiceAutoSplitAndMakeoutJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(VirtualInvoiceAutoSplitAndMakeoutJob.class);
    /**
     * Run switch; defaults to on when the property is absent.
     */
    @Value("${virtual.makeout.job.running.switch:true}")
    private boolean virtualMakeoutJobRunningSwitch;

    /**
     * The collaborators below are set only through the constructor.
     */
    private MakePreInvoiceTools makePreInvoiceTools;

    private BizOrderItemDataService bizOrderItemDataService;

    private BillMergeParser billMergeParser;

    private MessageHelper messageHelper;

    private VirtualBillUtils virtualBillUtils;

    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    public VirtualInvoiceAutoSplitAndMakeoutJob(MakePreInvoiceTools makePreInvoiceTools,
                                                BizOrderItemDataService bizOrderItemDataService,
                                                BillMergeParser billMergeParser,
                                                MessageHelper messageHelper,
                                                VirtualBillUtils virtualBillUtils,
                                                UserInfoHolder<UserInfo> userInfoHolder) {
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.billMergeParser = billMergeParser;
        this.messageHelper = messageHelper;
        this.virtualBillUtils = virtualBillUtils;
        this.userInfoHolder = userInfoHolder;
    }

    @Override
    public ReturnT<String> execute(String ruleId) throws Exception {
        return autoSplitAndMakeout(ruleId);
    }

    @XxlJob("virtualInvoiceAutoSplitAndMakeoutJob")
    public ReturnT<String> autoSplitAndMakeout(String ruleId) throws Exception {
        log.info("虚拟发票自动开票执行 ruleId {}", ruleId);
        String baseLogPre = "虚拟发票自动开票 " + ruleId;
        // The profiler is started here and cleared in the finally below, which runs on every exit,
        // including the early returns and any exception from the config lookups.
        ProfilerHepler.begin(baseLogPre);
        try {
            MsConfigResponse msConfigResponse = virtualBillUtils.getMsConfigResponseByConfigId(ruleId);
            log.info("msConfigResponse：{}", JsonUtils.writeObjectToFastJson(msConfigResponse));
            ProfilerHepler.print("查找config配置");
            if (Objects.isNull(msConfigResponse)) {
                // A ReturnT built from content alone carries the xxl-job success code, so a
                // missing config is reported to the scheduler as a successful run with this text.
                // No notice is sent, because no seller group is known yet.
                return new ReturnT<>("未找到config实体，configId : " + ruleId);
            }
            // Only the first item of the config result is used; its seller group id addresses
            // every notice that follows.
            MsConfigBean msConfigBean = msConfigResponse.getResult().getItemDTOList().get(0);
            Long groupId = msConfigBean.getSellerGroupId();
            // A deleted config is reported as an error notice and ends the run before any lock is
            // taken or any bill is read.
            if (msConfigBean.getStatus().equals(StatusEnum.DELETE.getStatus())) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 1),
                        "执行结果：配置为无效状态"));
                return new ReturnT<>("执行结果：配置为无效状态 " + ruleId);
            }
            MsConfigItemResponse msConfigResponseItems = virtualBillUtils.getMsConfigResponseItemsByConfigId(ruleId);
            ProfilerHepler.print("查询配置iteam");
            // If the config's items cannot be read, the same invalid-config notice as for a
            // deleted config is sent.
            if (Objects.isNull(msConfigResponseItems)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 1),
                        "执行结果：配置为无效状态"));
                return new ReturnT<>("配置为无效状态，configId : " + ruleId);
            }
            // The items are attached to the bean here because the merge parse in splitAndMakeout
            // reads them from it; the bean is also what the job config and the lock call receive.
            msConfigBean.setItemList(msConfigResponseItems.getResult());
            VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig = virtualBillUtils.getVirtualInvoiceAutoJobConfig(msConfigBean);
            // One run at a time per seller tax number and bill type.
            return virtualBillUtils.getRunLock(ruleId, msConfigBean, true,
                () -> splitAndMakeout(ruleId, msConfigBean, jobMakeConfig));
        } finally {
            ProfilerHepler.clear();
        }
    }

    /**
     * Must run under the lock taken in autoSplitAndMakeout. The outer catch turns any exception
     * not handled per batch into an error notice and a FAIL_CODE result.
     */
    private ReturnT<String> splitAndMakeout(String ruleId, MsConfigBean msConfigBean, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        Long groupId = msConfigBean.getSellerGroupId();
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupId);
        // The holder gets a user carrying only the seller group id for the length of this run; the
        // finally below clears it on every exit so the thread does not keep it.
        userInfoHolder.put(userInfo);
        try {
            //拆分部分开票明细的未开部分
            virtualBillUtils.splitBillItem4MakeOut(msConfigBean, true, jobMakeConfig);
            // Bills are read only after the split has run, and only in the NOT_USING state; their
            // items are then turned into details.
            List<OrdSalesbillEntity> bills = virtualBillUtils.getBillsCanSplitItem(msConfigBean, UsingStatus.NOT_USING, true, jobMakeConfig);
            List<OrdSalesbillDetailVO> details = getDetails(bills, groupId, jobMakeConfig);
            // Both an empty bill list and bills without qualifying items end here with a success
            // notice.
            if (CollectionUtils.isEmpty(details)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 1),
                        "执行结果：未找到符合规则可开票业务单"));
                return new ReturnT<>("没有可以开票的记录，configId: " + ruleId);
            }
            ProfilerHepler.print("查询可开票明细 " + details.size());
            //组合合并
            BillMergerRuleDTO billMergerRuleDTO = billMergeParser.parse(msConfigBean.getItemList());
            // The group list and the batch-key map are passed in empty and filled by
            // autoCombAndMerge; the emptiness check below relies on the list having been filled.
            List<SplitGroup> outSplitGroupList = Lists.newArrayList();
            Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();
            virtualBillUtils.autoCombAndMerge(outSplitGroupList, details, batchKey2OrdSalesbillDetailVOMap, billMergerRuleDTO);
            log.info("jobId {} mergeType {} outSplitGroupList count {}", jobMakeConfig.getJobId(),
                virtualBillUtils.getMergeType(billMergerRuleDTO), outSplitGroupList.size());
            // Details can exist yet yield no group, which gets the same no-bill notice as an empty
            // detail list.
            if (CollectionUtils.isEmpty(outSplitGroupList)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 1),
                        "执行结果：未找到符合规则可开票业务单"));
                return new ReturnT<>("组合合并结果为空，configId: " + ruleId);
            }
            //分批开票
            List<String> errors = Lists.newArrayList();
            // Guava's partition gives consecutive sublists of the configured batch size, the last
            // one shorter: 250 groups with a batch size of 100 give batches of 100, 100 and 50. A
            // batch size of zero or less makes partition throw, which the outer catch reports.
            for (List<SplitGroup> partition : Lists.partition(outSplitGroupList, jobMakeConfig.getVritualbatchNum())) {
                // Checked before each batch; once off, the remaining batches are skipped.
                if (!virtualMakeoutJobRunningSwitch) {
                    // Batches already sent stay sent, and this return carries the success code
                    // even though the run stopped early.
                    messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                        ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 1),
                            "开票执行被人工中断,如需重新开票则打开运行开关配置."));
                    return new ReturnT<>("开票执行被人工中断,如需重新开票则打开运行开关配置.");
                }
                try {
                    // Each call issues one batch; a failure is recorded and the loop goes on,
                    // except for the TipsException handled below.
                    makePreInvoiceTools.autoMakeoutCombOrMergeNew(partition, ruleId, String.valueOf(groupId), jobMakeConfig);
                } catch (TipsException e) {
                    // Stock or terminal shortage: the remaining batches would fail alike.
                    log.error("虚拟发票自动开票失败", e);
                    errors.add(e.getMessage());
                    // The caught TipsException is the one from the exceptions package. The
                    // same-named class in the exception package is a separate RuntimeException, so
                    // it falls to the general clause below and the loop continues.
                    break;
                } catch (Exception e) {
                    log.error("虚拟发票自动开票批次失败", e);
                    // Here the loop keeps going. With three batches where only the second throws,
                    // batches one and three are still sent, errors holds one message, and the run
                    // still ends with an error notice and FAIL_CODE.
                    errors.add(e.getMessage());
                }
            }
            if (!CollectionUtils.isEmpty(errors)) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                    ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 1),
                        "执行结果：" + VirtualBillUtils.foramtMessageHelperContent(errors)));
                // The scheduler gets the raw messages joined by semicolons, while the notice uses
                // the formatted text.
                return new ReturnT<>(ReturnT.FAIL_CODE, String.join(";", errors));
            }
            // Reached only when no batch failed. The count is of groups, not batches, so 250
            // groups sent in three batches read as 250组.
            messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                ErrorLevelContent.success(VirtualBillUtils.getTitle(msConfigBean, 1),
                    "执行结果：已发送开票" + outSplitGroupList.size() + "组"));
            return new ReturnT<>("处理成功");
        } catch (Exception e) {
            log.error("虚拟发票自动开票失败", e);
            messageHelper.sendAutoMakeoutMessage(getDefaultUser(groupId),
                ErrorLevelContent.error(VirtualBillUtils.getTitle(msConfigBean, 1),
                    "执行结果：" + e.getMessage()));
            return new ReturnT<>(ReturnT.FAIL_CODE, e.getMessage());
        } finally {
            userInfoHolder.clearContext();
        }
    }

    /**
     * The normal (not yet issued) items of the bills, each with its bill; with amountWithGtZero
     * only items of a positive amount with tax.
     */
    private List<OrdSalesbillDetailVO> getDetails(List<OrdSalesbillEntity> bills, Long groupId, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) {
        // An empty or null bill list returns an empty list without querying items.
        if (CollectionUtils.isEmpty(bills)) {
            return Lists.newArrayList();
        }
        // Bills are keyed by id. The merge function keeps the first bill when two share an id, so
        // toMap does not throw on duplicates.
        Map<Long, OrdSalesbillEntity> billMap = bills.stream()
            .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, bill -> bill, (a, b) -> a));
        List<OrdSalesbillItemEntity> items = bizOrderItemDataService.selectByBizIdList(Lists.newArrayList(billMap.keySet()), groupId);
        List<OrdSalesbillDetailVO> details = Lists.newArrayList();
        for (OrdSalesbillItemEntity item : items) {
            // Only items in the NORMAL status become details; any other status is skipped.
            if (!BillItemStatus.NORMAL.value().equals(item.getStatus())) {
                continue;
            }
            // With amountWithGtZero on, a null, zero or negative amount with tax is skipped: 0.00
            // and -5.00 are dropped, 0.01 is kept. With it off, amounts are not checked.
            if (jobMakeConfig.isAmountWithGtZero()
                && (item.getAmountWithTax() == null || item.getAmountWithTax().compareTo(BigDecimal.ZERO) <= 0)) {
                continue;
            }
            OrdSalesbillEntity bill = billMap.get(item.getSalesbillId());
            OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
            OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
            // Each detail gets its own shallow Spring bean copy of the bill's properties, so
            // details of one bill share no OrdSalesbillVO object.
            BeanUtils.copyProperties(bill, ordSalesbillVO);
            OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();
            BeanUtils.copyProperties(item, ordSalesbillItemVO);
            // An item with a null or empty invoice type takes its bill's invoice type, so the
            // detail carries one whenever the bill has it.
            if (ordSalesbillItemVO.getInvoiceType() == null || ordSalesbillItemVO.getInvoiceType().isEmpty()) {
                ordSalesbillItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
            }
            detailVO.setOrdSalesbillVO(ordSalesbillVO);
            detailVO.setOrdSalesbillItemVO(ordSalesbillItemVO);
            details.add(detailVO);
        }
        return details;
    }

    /**
     * Builds the system sender used for every notice. Only the group id varies.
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
