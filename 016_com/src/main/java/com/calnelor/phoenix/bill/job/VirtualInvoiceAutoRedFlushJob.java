/*
 * An XXL-Job handler takes a config rule id as its parameter and red-flushes the invoices issued
 * under that rule's automatic virtual splitting. It fetches the rule, then selects successful
 * VIR_AUTO split-log records for the rule's seller, bill type and optional purchaser. Merged bills
 * are expanded to their origin bill ids, and the invoices matched to all resulting bills are
 * handed to `MakePreInvoiceTools.autoRedFlush`. Rule-not-found, deleted-rule, send-success and
 * send-failure outcomes are reported through `messageHelper` under a placeholder system user. An
 * empty selection returns a plain result with no message. Failures return code 500.
 */
package com.calnelor.phoenix.bill.job;

import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.core.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.core.service.BillAutoSplitLogService;
import com.calnelor.phoenix.bill.exception.TipsException;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 虚发票自动红冲 xxlJob
 */
@Service
public class VirtualInvoiceAutoRedFlushJob extends IJobHandler {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private SalesBillQueryDao queryDao;

    private MakePreInvoiceTools makePreInvoiceTools;

    private IDGenerator idGenerator;

    private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;

    private SalesBillOperateDao operateDao;

    private BillAutoSplitLogService billAutoSplitLogService;

    private ConfigApiClient configApiClient;

    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

    private OrdAutoSalesbillDao ordAutoSalesbillDao;

    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    private MessageHelper messageHelper;


    /**
     * Every collaborator arrives through this constructor and none is reassigned afterwards.
     */
    @Autowired
    public VirtualInvoiceAutoRedFlushJob(SalesBillQueryDao queryDao, MakePreInvoiceTools makePreInvoiceTools,
                                         IDGenerator idGenerator, SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
                                         SalesBillOperateDao operateDao, BillAutoSplitLogService billAutoSplitLogService,
                                         ConfigApiClient configApiClient, OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao,
                                         OrdAutoSalesbillDao ordAutoSalesbillDao,
                                         OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt,
                                         OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao, MessageHelper messageHelper) {
        this.queryDao = queryDao;
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.idGenerator = idGenerator;
        this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
        this.operateDao = operateDao;
        this.billAutoSplitLogService = billAutoSplitLogService;
        this.configApiClient = configApiClient;
        this.ordSalesbillAutoSplitLogDao = ordSalesbillAutoSplitLogDao;
        this.ordSalesbillMatchedInvoiceDaoExt = ordSalesbillMatchedInvoiceDaoExt;
        this.ordAutoSalesbillDao = ordAutoSalesbillDao;
        this.ordAutoSalesbillItemRalationDao = ordAutoSalesbillItemRalationDao;
        this.messageHelper = messageHelper;
    }

    /**
     * @param  configId  规则id
     **/
    @XxlJob("virtualInvoiceAutoRedFlushJob")
    @Override
    public ReturnT<String> execute(String configId) throws Exception {
        logger.info("虚拟发票自动红冲执行");

        // 根据Id获取规则详情
        MsConfigResponse msConfigResponse = getMsConfigResponseByConfigId(configId);
        // A non-numeric or null `configId` has already thrown a `NumberFormatException` out of
        // `execute` inside the lookup, before this point.
        logger.info("msConfigResponse：{}", JsonUtils.writeObjectToFastJson(msConfigResponse));
        // A null response skips to the not-found branch at the end, which notifies under group 0
        // because no seller group is known.
        if (Objects.nonNull(msConfigResponse)) {
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            // Only the first rule item is used; its seller group addresses every notification that
            // follows.
            MsConfigBean msConfigBean = msConfigResponses.get(0);
            Long sellerGroupId = msConfigBean.getSellerGroupId();
            // A rule marked DELETE is reported and rejected with 500 before any records are read.
            if (msConfigBean.getStatus().equals(StatusEnum.DELETE.getStatus())) {
                String res = "置为无效状态，configId " + configId;
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(sellerGroupId), "虚拟开票自动红冲失败", JsonUtils.writeObjectToFastJson(res));
                return new ReturnT<>(500, res);
            }

            // 查询该规则下可红冲的自动拆分记录
            List<OrdSalesbillAutoSplitLogEntity> toRedFlush = getRedFulshBatchs(msConfigBean);
            logger.info("toRedFlush: {}", JsonUtils.writeObjectToFastJson(toRedFlush));
            // No matching split records is not treated as an error: the result uses the default
            // code and sends no message.
            if (CollectionUtils.isEmpty(toRedFlush)) {
                return new ReturnT<>("没有可以红冲的记录，configId: " + configId);
            }

            List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntityList = getMatchedInvoiceEntityList(toRedFlush);

            try {
                // Only `TipsException` is turned into a 500 result with a message; any other
                // exception propagates out of `execute` to the scheduler.
                List<Long> sentInvoiceIds = makePreInvoiceTools.autoRedFlush(matchedInvoiceEntityList);
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(sellerGroupId), "虚拟开票自动红冲发送成功", JsonUtils.writeObjectToFastJson(sentInvoiceIds));
            } catch (TipsException e) {
                messageHelper.sendAutoMakeoutMessage(getDefaultUser(sellerGroupId), "虚拟开票自动红冲发送失败", e.getMessage());
                return new ReturnT<>(500, e.getMessage());
            }
            return new ReturnT<>("处理成功");
        }

        // Reached only when the rule lookup returned null.
        String res = "未找到config实体，configId : " + configId;
        messageHelper.sendAutoMakeoutMessage(getDefaultUser(0L), "虚拟开票自动红冲失败", JsonUtils.writeObjectToFastJson(res));
        return new ReturnT<>(500, res);
    }

    /**
     * Collects the bill ids behind the given split records and returns the matched-invoice rows
     * for them. Unmerged records contribute their own `salesbillId`. Merged ones contribute their
     * `salesbillNo`, which is resolved through the relation table to origin bill ids. For example,
     * record A (NONE, id 10) and merged record B (number M1, relation rows with origins 11 and 12)
     * yield ids [10, 11, 12].
     */
    private List<OrdSalesbillMatchedInvoiceEntity> getMatchedInvoiceEntityList(List<OrdSalesbillAutoSplitLogEntity> toRedFlush) {
        //判断是否为合并开具
        List<Long> nonMergeIds = toRedFlush.stream().filter(a -> a.getMergeType().intValue() == BillMergeType.NONE.value())
                .map(OrdSalesbillAutoSplitLogEntity::getSalesbillId).collect(Collectors.toList());
        List<String> mergeNos = toRedFlush.stream().filter(a -> a.getMergeType().intValue() != BillMergeType.NONE.value())
                .map(OrdSalesbillAutoSplitLogEntity::getSalesbillNo).collect(Collectors.toList());
        logger.info("nonMergeIds :{}", JsonUtils.writeObjectToFastJson(nonMergeIds));
        logger.info("mergeNos :{}", JsonUtils.writeObjectToFastJson(mergeNos));
        // The relation query runs only when at least one merged record exists, avoiding an `IN`
        // with an empty list.
        if (!CollectionUtils.isEmpty(mergeNos)) {
            OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
            example.createCriteria().andSalesBillNoIn(mergeNos);
            List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntity =
                    ordAutoSalesbillItemRalationDao.selectByExample(example);
            List<Long> originSalesBillIds = ordAutoSalesbillItemRalationEntity.stream()
                    .map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillId).collect(Collectors.toList());
            // Origin ids are appended without de-duplication, so the id list passed to the batch
            // query may repeat.
            nonMergeIds.addAll(originSalesBillIds);
        }
        List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities =
                ordSalesbillMatchedInvoiceDaoExt.batchQueryByBillIds(nonMergeIds);
        List<Long> invoiceIds = ordSalesbillMatchedInvoiceEntities.stream()
                .map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).distinct().collect(Collectors.toList());
        logger.info("invoiceIds :{}", JsonUtils.writeObjectToFastJson(ordSalesbillMatchedInvoiceEntities));
        return ordSalesbillMatchedInvoiceEntities;
    }

    /**
     * 根据规则中匹配的信息查询对应的拆分日志
     *
     * @param msConfigBean config实体
     * @return 拆分日志列表
     **/
    private List<OrdSalesbillAutoSplitLogEntity> getRedFulshBatchs(MsConfigBean msConfigBean) {
        // Matches only split logs produced by automatic virtual splitting that finished
        // successfully. They must be of business type AR and of the rule's bill type, seller tax
        // number and config id.
        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        OrdSalesbillAutoSplitLogExample.Criteria criteria = example.createCriteria();
        // 虚开自动生成的数据
        criteria.andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
                .andStatusEqualTo(AutoSplitLogStatus.SUCCESS.value());
        // 应收，业务单类型，对应的销方，购方
        criteria.andBusinessBillTypeEqualTo(BusinessBillType.AR.value())
                .andSalesbillTypeEqualTo(msConfigBean.getSalesbillType());
        criteria.andSellerTaxNoEqualTo(msConfigBean.getSellerTaxNo());
        // The log stores the config id as text, so the rule's numeric id is converted before
        // comparing.
        criteria.andConfigIdEqualTo(String.valueOf(msConfigBean.getConfigId()));
        // A rule without a purchaser tax number places no purchaser restriction, so records for
        // every purchaser of that seller qualify.
        if (Strings.isNotEmpty(msConfigBean.getPurchaserTaxNo())) {
            criteria.andPurchaserTaxNoEqualTo(msConfigBean.getPurchaserTaxNo());
        }
        return  ordSalesbillAutoSplitLogDao.selectByExample(example);
    }

    /**
     * 根据configId查询规则详情
     *
     * @param configId configId
     * @return MsConfigResponse 规则详情
     **/
    private MsConfigResponse getMsConfigResponseByConfigId(String configId) {
        // `Long.parseLong` throws for a null or non-numeric `configId`, which ends the job run
        // with that exception.
        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(Long.parseLong(configId));
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        // The rule query carries fixed user and group ids of 1 rather than any context user.
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);
        return configApiClient.queryConfigRule(request);
    }

    /**
     * Builds the sender identity for notifications: the given group id, with zero ids, "0" codes,
     * the name "系统" and empty mobile and email. The caller supplies the rule's seller group, or 0
     * when no rule was found.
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
