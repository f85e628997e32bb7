/*
 * Creates, cancels, confirms, searches and recommends match relations between sales bills and
 * invoices. Each relation is a row in the bill-invoice table and carries a match amount and a
 * status. createMatch, cancelMatch and confirmStatus share one shape: check the input, lock the
 * bills and invoices through dependService, re-read the rows, change relation rows and the bills'
 * matched amount and match status, then publish RabbitMQ messages in a callback handed to
 * callNewAsyncTxAfterCommit. The lock map filled at the start is released in a finally block once
 * locking has succeeded. The search and recommend methods only read, and they filter candidates by
 * a per-purchaser amount tolerance.
 */
package com.calnelor.phoenix.match.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.sensorsdata.analytics.javasdk.bean.EventRecord;
import com.calnelor.phoenix.match.bean.SendMatchBillBean;
import com.calnelor.phoenix.match.client.PimInvoiceMatchClient;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailRowDTO;
import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.BillVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceBillCheckListVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceVO;
import com.calnelor.phoenix.match.client.model.match.MatchRelationVO;
import com.calnelor.phoenix.match.client.model.match.MatchType;
import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.request.RecommendBillsRequest;
import com.calnelor.phoenix.match.client.request.RecommendInvoicesRequest;
import com.calnelor.phoenix.match.client.request.SearchMatchRequest;
import com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest;
import com.calnelor.phoenix.match.client.response.GetInvoiceDetailResult;
import com.calnelor.phoenix.match.client.response.RecommendBillsResult;
import com.calnelor.phoenix.match.client.response.RecommendInvoicesResult;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.client.response.SearchMatchResult;
import com.calnelor.phoenix.match.client.response.SearchNotMatchByInvoiceResult;
import com.calnelor.phoenix.match.common.MatchConstant;
import com.calnelor.phoenix.match.common.enums.CancelMatchTypeEnum;
import com.calnelor.phoenix.match.common.enums.ConfirmStatusTypeEnum;
import com.calnelor.phoenix.match.common.enums.ItemCheckSwitcherEnum;
import com.calnelor.phoenix.match.common.enums.MatchLogTypeEnum;
import com.calnelor.phoenix.match.common.enums.MatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.NewMatchStatusEnum;
import com.calnelor.phoenix.match.common.enums.NewMatchTypeEnum;
import com.calnelor.phoenix.match.common.mapstruct.MatchMapper;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.common.mapstruct.SalesBillEntityMapper;
import com.calnelor.phoenix.match.monitor.MatchMonitorService;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillInvoiceDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.daoext.MtcSalesbillDaoExt;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.phoenix.match.service.BillInvoiceGroupService;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.MatchOperateLogService;
import com.calnelor.phoenix.match.service.NewMatchService;
import com.calnelor.phoenix.match.service.SalesbillItemService;
import com.calnelor.phoenix.match.service.ValidateService;
import com.calnelor.phoenix.pim.client.model.MsMatchBean;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.tools.enums.InvoiceStatusEnum;
import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.TransactionalEventService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NewMatchServiceImpl implements NewMatchService {
    private final static Logger logger = LoggerFactory.getLogger(NewMatchServiceImpl.class);

    /**
     * Bill table access. It is used to load bills by status and ID and to write selective updates
     * of matched amount, match status and send status.
     */
    @Autowired
    MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    MtcSalesbillItemDao mtcSalesbillItemDao;

    /**
     * Relation table access. Every create, cancel and confirm step reads and writes bill-invoice
     * relation rows through this DAO.
     */
    @Autowired
    MtcSalesbillInvoiceDao mtcSalesbillInvoiceDao;

    @Autowired
    MatchOperateLogService matchOperateLogService;

    /**
     * Supplies bill and invoice locking, invoice lookups, tolerance and match-condition lookups,
     * and the batch status push. All of the write flows here call it before and after their table
     * updates.
     */
    @Autowired
    DependService dependService;

    @Autowired
    ValidateService validateService;

    @Autowired
    RabbitmqService rabbitmqService;

    /**
     * Receives the callbacks that send RabbitMQ messages. They are registered from inside the
     * transaction opened through transactionServiceInvoker, so the messages are tied to that
     * transaction and are not sent inline.
     */
    @Resource
    TransactionalEventService transactionalEventService;

    /**
     * callNewTx wraps the matching work of createMatch and the confirmation work of confirmStatus,
     * and the lock is held while it runs.
     */
    @Resource
    TransactionServiceInvoker transactionServiceInvoker;

    @Autowired
    MtcSalesbillDaoExt mtcSalesbillDaoExt;

    @Autowired
    MatchMapper matchMapper;

    @Autowired
    NewMatchMapper newMatchMapper;

    @Autowired
    SalesBillEntityMapper salesBillEntityMapper;

    @Autowired
    SalesbillItemService salesbillItemService;

    @Autowired
    PimInvoiceMatchClient pimInvoiceMatchClient;

    @Autowired
    BillInvoiceGroupService billInvoiceGroupService;

    /**
     * Bound from auto_match_item_check. createMatch runs item checks for an AUTO match only when
     * the first bill's purchaser group ID is in this set.
     */
    @Value("${auto_match_item_check:0}")
    private Set<Long> AUTO_MATCH_ITEM_CHECK;//自动匹配商品名校验开关，需要校验的集团ID
    /**
     * Compared with ItemCheckSwitcherEnum.OPENED.value(). It turns on the item check for HANDWORK
     * matches in createMatch and the re-check after a cancel. Any other value keeps both off.
     */
    @Value("${handle_match_item_check:0}")
    private Integer HANDLE_MATCH_ITEM_CHECK;//手动匹配商品名校验开关

    @Autowired
    private MatchMonitorService matchMonitorService;

    /**
     * Matches every requested bill with every requested invoice in one batch. The lock is taken
     * first, and every later return, whether success, validation failure or exception, passes
     * through the finally block that unlocks. Validation runs in this order: parameters, existence
     * and status, seller and purchaser consistency, interception rules, then cargo names. The
     * writes happen in a new transaction, and the item check and the invoice message are
     * registered to follow its commit.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response createMatch(MatchRequest data) {
        //入参校验
        logger.info("createMatch创建配单关系入参:{}", data);
        // The validator returns an error text, and a blank text means the request passed. The text
        // is sent back unchanged as the failure message.
        String validateResponse = validateService.validateCreateMatchParameter(data);
        if (!StringUtils.isBlank(validateResponse)) {
            //返回 Response.fail(errorMsg)
            return Response.fail(validateResponse);
        }

        //加锁信息
        Map<Long, String> lockedMap = new HashMap<>();
        // Bill IDs go in the first slot and invoice IDs in the second. The third slot is empty
        // here. lockedMap collects the lock entries that the finally block hands back to
        // unLockBillAndInvoice. A non-empty message means locking failed, and the method returns
        // before entering the try.
        String lockBillAndInvoiceMsg = dependService.lockBillAndInvoice(data.getSalesBillIds(), data.getInvoiceIds(), Collections.EMPTY_LIST, lockedMap);
        if (StringUtils.isNotEmpty(lockBillAndInvoiceMsg)) {
            logger.warn("createMatch创建配单关系lockBillAndInvoiceMsg:{}, request:{}", lockBillAndInvoiceMsg, data);
            return Response.fail(lockBillAndInvoiceMsg);
        }

        // From here on, every exit releases the locks, including the early validation returns
        // below and any exception thrown from the new transaction.
        try {
            long startTime = System.currentTimeMillis();
            // Only bills with status 1 are loaded. The size check then rejects the batch when any
            // requested ID is unknown or has another status.
            List<MtcSalesbillEntity> mtcSalesbillEntityList = getMtcSalesbillEntityList(data.getSalesBillIds());
            if (data.getSalesBillIds().size() != mtcSalesbillEntityList.size()) {
                logger.warn("createMatch创建配单关系,errorMessage:{},createMatch.mtcSalesbillEntityList:{}", "业务单ID不存在或状态无效!", mtcSalesbillEntityList);
                //返回 Response.fail(errorMsg)
                return Response.fail("业务单ID不存在或状态无效!");
            }

            // The same count comparison is used for invoices. A shorter list from dependService
            // means at least one invoice is missing or filtered out.
            List<MsPimInvoiceRow> msPimInvoiceRowList = dependService.getMsPimInvoiceRowList(data.getInvoiceIds());
            if (data.getInvoiceIds().size() != msPimInvoiceRowList.size()) {
                logger.warn("createMatch创建配单关系,errorMessage:{},createMatch.msPimInvoiceRowList:{}", "发票ID不存在或状态无效!", msPimInvoiceRowList);
                //返回 Response.fail(errorMsg)
                return Response.fail("发票ID不存在或状态无效!");
            }
            // Any invoice whose status code is above 1 rejects the whole batch, even when the
            // others qualify.
            if (msPimInvoiceRowList.stream().anyMatch(r -> r.getStatus().intValue() > 1)) {
                logger.warn("createMatch创建配单关系,errorMessage:{},createMatch.msPimInvoiceRowList:{}", "发票状态不是正常状态", msPimInvoiceRowList);
                return Response.fail("进行匹配操作的发票状态必须是正常的");
            }

            // validateSellerAndPurchaser fills this map with the keys UN_MATCHED_BILL_AMOUNT_SUM
            // and UN_MATCHED_INVOICE_AMOUNT_SUM. doMatchBillAndInvoice reads both keys, so the map
            // must come from this call.
            Map<String, BigDecimal> unMatchedAmountSumMap = new HashMap<>(2);
            String validateSellerAndPurchaserMsg = validateService.validateSellerAndPurchaser(mtcSalesbillEntityList, msPimInvoiceRowList, unMatchedAmountSumMap);
            if (StringUtils.isNotEmpty(validateSellerAndPurchaserMsg)) {
                logger.warn("createMatch创建配单关系,validateSellerAndPurchaserMsg:{}", validateSellerAndPurchaserMsg);
                return Response.fail(validateSellerAndPurchaserMsg);
            }
            //拦截配单
            //1.校验发票是否满足拦截校验信息
            List<InvoiceErrorVO> invoiceErrorVOList = validateService.validateMatchConditionRules(
                    mtcSalesbillEntityList.get(0).getPurchaserId(), mtcSalesbillEntityList.get(0).getPurchaserGroupId(), msPimInvoiceRowList);
            // Interception rules are read for the first bill's purchaser and group. A non-empty
            // error list fails with RESULT_FAIL_INVOICE_LIST_CODE and lists the failing invoices.
            if (CollectionUtils.isNotEmpty(invoiceErrorVOList)) {
                logger.warn("createMatch创建配单关系,errorMessage:{},invoiceErrorVOList:{}", "发票不满足配单要求！", invoiceErrorVOList);
                return Response.fail(Response.RESULT_FAIL_INVOICE_LIST_CODE, "发票不满足配单要求！", invoiceErrorVOList);
            }

            InvoiceBillCheckListVO invoiceBillCheckListVO = null;
            // 按开关校验数据+自动打开关需要校验的集团ID+匹配类型
            boolean isAutoItemCheck = MatchType.AUTO.getCode().equals(data.getMatchType()) && AUTO_MATCH_ITEM_CHECK.contains(mtcSalesbillEntityList.get(0).getPurchaserGroupId());
            boolean isHandItemCheck = MatchType.HANDWORK.getCode().equals(data.getMatchType()) && HANDLE_MATCH_ITEM_CHECK.equals(ItemCheckSwitcherEnum.OPENED.value());
            boolean isMatchItem = isAutoItemCheck || isHandItemCheck;
            // 非强制匹配时校验发票明细品名，未开明细校验时不匹配即驳回
            if (!data.getMatchType().equals(NewMatchTypeEnum.FORCE_MATCH.getValue())) {
                logger.info("校验发票明细品名");
                invoiceBillCheckListVO = validateService.validateInvoiceCargoNameForMatch(mtcSalesbillEntityList, msPimInvoiceRowList);
                if (!Objects.isNull(invoiceBillCheckListVO) && !CommonUtils.isEmpty(invoiceBillCheckListVO.getInvoiceErrorVOList())) {
                    logger.warn("createMatch创建配单关系,errorMessage:{},invoiceBillListErrorVO:{}", "发票品名或别名与票据品名没有相互匹配!", invoiceBillCheckListVO);
                    if (!isMatchItem) {
                        return Response.fail(Response.RESULT_FAIL_FORCE, "发票品名或别名与票据品名没有相互匹配!", invoiceBillCheckListVO);
                    }
                }
            }

            // Amounts are written inside a new transaction. The nested callback is registered from
            // within it, so the item check and the invoice message depend on that transaction's
            // outcome.
            transactionServiceInvoker.callNewTx(() -> {
                // 执行匹配
                List<MsMatchBean> invoiceMatchList = doMatchBillAndInvoice(data, mtcSalesbillEntityList, msPimInvoiceRowList, unMatchedAmountSumMap);

                transactionalEventService.callNewAsyncTxAfterCommit(() -> {
                    // 开关允许, 发票明细校验
                    if (isMatchItem) {
                        // The first bill's purchaser and group decide which detail conditions
                        // apply to the whole batch.
                        Long companyId = mtcSalesbillEntityList.get(0).getPurchaserId();
                        Long groupId = mtcSalesbillEntityList.get(0).getPurchaserGroupId();
                        List<MatchConditionDetailBean.AuthConditionInfo> matchDetailConditions = dependService.getMatchDetailCondition(companyId, groupId);
                        logger.info("读取到的配单明细校验规则 {}, companyId {},groupId {}", JSONObject.toJSONString(matchDetailConditions), companyId, groupId);
                        // IDs go in as sets, so a duplicated ID is checked once. The true flag and
                        // the request's ableConfirm are passed through as given.
                        billInvoiceGroupService.validateGroupItemByBillAndInvoice(new HashSet<>(data.getInvoiceIds()), new HashSet<>(data.getSalesBillIds()), true, matchDetailConditions, data.getAbleConfirm());
                    }

                    String sendMsg = JsonUtils.writeObjectToJson(invoiceMatchList);
                    logger.info("强制匹配或已匹配发票下发集成，sendMsg:{}", sendMsg);
                    // The payload is the per-pair MsMatchBean list returned by
                    // doMatchBillAndInvoice. It holds one entry for each bill-invoice pair, with
                    // that pair's amount from this round.
                    rabbitmqService.sendByTopicExchange("send.match.invoice.queue", sendMsg);
                });
            });
            long endTime = System.currentTimeMillis();
            logger.info("创建配单关系主流程耗时：{}，单据：{}", endTime - startTime, JSONObject.toJSONString(data.getSalesBillIds()));
        } finally {
            // Released on every path after a successful lock, whatever the outcome of the
            // transaction.
            dependService.unLockBillAndInvoice(lockedMap);
        }
        return Response.success(null);
    }

    /**
     * 执行匹配
     * @param data
     * @param mtcSalesbillEntityList
     * @param msPimInvoiceRowList
     * @param unMatcheAmountSumMap
     */
    @Transactional(rollbackFor = RuntimeException.class)
    private List<MsMatchBean> doMatchBillAndInvoice(MatchRequest data, List<MtcSalesbillEntity> mtcSalesbillEntityList, List<MsPimInvoiceRow> msPimInvoiceRowList, Map<String, BigDecimal> unMatcheAmountSumMap) {
        //============================================未匹配金额总和=================================================
        BigDecimal unMatchedBillAmountSum = unMatcheAmountSumMap.get("UN_MATCHED_BILL_AMOUNT_SUM");
        // The bill total and the invoice total of unmatched amounts come from the validation step.
        // A zero total makes the BigDecimal divisions below throw ArithmeticException.
        BigDecimal unMatchedInvoiceAmountSum = unMatcheAmountSumMap.get("UN_MATCHED_INVOICE_AMOUNT_SUM");
        // Only the smaller of the two totals is shared out, so neither side is over-matched.
        // Example: bills total 1000 and invoices total 800, so 800 is allocated.
        BigDecimal minUnMatchedAmountSum = unMatchedBillAmountSum;
        if (unMatchedBillAmountSum.compareTo(unMatchedInvoiceAmountSum) > 0) {
            minUnMatchedAmountSum = unMatchedInvoiceAmountSum;
        }
        // When both totals are negative, the one with the smaller magnitude is chosen instead.
        // Example: bills -500 and invoices -300 leave -500 after the first step. Here |-500| >
        // |-300|, so -300 is used.
        if (unMatchedBillAmountSum.compareTo(BigDecimal.ZERO) < 0 && unMatchedInvoiceAmountSum.compareTo(BigDecimal.ZERO) < 0) {
            minUnMatchedAmountSum = unMatchedBillAmountSum.abs().compareTo(unMatchedInvoiceAmountSum.abs()) > 0 ? unMatchedInvoiceAmountSum : unMatchedBillAmountSum;
        }
        //匹配人集成下发
        List<MsMatchBean> invoiceMatchList = new ArrayList<>();
        //同步单据下发
        List<SendMatchBillBean> sendMatchEndBillList = Lists.newArrayList();
        // One tolerance is read for the first bill's purchaser and group and is applied to every
        // bill in the batch.
        BigDecimal tolerance = dependService.getTolerance(mtcSalesbillEntityList.get(0).getPurchaserId(),
                mtcSalesbillEntityList.get(0).getPurchaserGroupId());
        // Every bill is paired with every invoice. The amount for a pair is the bill's share times
        // the invoice's share times the allocated total. Example: bills A 600 and B 400, invoices
        // X 500 and Y 300, allocated 800. The shares are 0.6, 0.4, 0.625 and 0.375, so A-X is 300,
        // A-Y 180, B-X 200 and B-Y 120. These add up to 800.
        for (MtcSalesbillEntity mtcSalesbillEntity : mtcSalesbillEntityList) {
            //============================================单据未匹配金额占比=============================================
            //================================================Start=====================================================
            BigDecimal unMatchedBillAmount = mtcSalesbillEntity.getAmountWithTax().
                    subtract(mtcSalesbillEntity.getDiscountWithTaxTotal()).subtract(mtcSalesbillEntity.getAlreadyAmountWithTax());
            // The bill's share is its unmatched amount (amount with tax minus discount minus
            // already matched) over the bill total. Scale 10 with rounding mode 4, which is
            // ROUND_HALF_UP, keeps the per-pair amounts close to the allocated total.
            BigDecimal unMatchedBillAmountRatio = unMatchedBillAmount.divide(unMatchedBillAmountSum, 10, 4);
            //============================================单据未匹配金额占比=============================================
            //=================================================End=====================================================

            BigDecimal matchedBillAmountSum = BigDecimal.ZERO;
            // matchedBillAmountSum, set just above, adds up this bill's pair amounts across all
            // invoices. It is added to the bill's already-matched amount after the inner loop.
            for (MsPimInvoiceRow msPimInvoiceRow : msPimInvoiceRowList) {
                //============================================发票未匹配金额占比=============================================
                //================================================Start=====================================================
                BigDecimal unMatchedInvoiceAmount = new BigDecimal(msPimInvoiceRow.getAmountWithTax()).
                        subtract(new BigDecimal(msPimInvoiceRow.getMatchAmount()));
                // The invoice's share is the invoice amount with tax minus its matched amount,
                // over the invoice total. It is rounded the same way as the bill share.
                BigDecimal unMatchedInvoiceAmountRatio = unMatchedInvoiceAmount.divide(unMatchedInvoiceAmountSum, 10, 4);
                //============================================发票未匹配金额占比=============================================
                //===================================================End=====================================================

                //============================================匹配金额计算===================================================
                BigDecimal matchAmount = unMatchedBillAmountRatio.
                        multiply(unMatchedInvoiceAmountRatio).multiply(minUnMatchedAmountSum);
                //============================================匹配金额计算===================================================

                MtcSalesbillInvoiceEntity record = new MtcSalesbillInvoiceEntity();
                // The mapper's result replaces the empty entity created on the previous line. It
                // starts the record from the bill's fields, and the invoice identity is then set
                // on top.
                record = newMatchMapper.toBillInvoiceRecord(mtcSalesbillEntity);
                record.setForceMatchReason(data.getForceMatchReason());
                record.setForceMatchReasonType(data.getForceMatchReasonType());
                record.setInvoiceCode(msPimInvoiceRow.getInvoiceCode());
                record.setInvoiceId(msPimInvoiceRow.getId());
                record.setInvoiceNo(msPimInvoiceRow.getInvoiceNo());

                // Lists the invoice's non-cancelled relations with any bill. The full list is kept
                // because the ableConfirm decision below looks at all of them. The in-memory
                // filter narrows it to this bill.
                MtcSalesbillInvoiceExample exampleSelect = new MtcSalesbillInvoiceExample();
                MtcSalesbillInvoiceExample.Criteria criteria = exampleSelect.createCriteria();
                criteria.andInvoiceIdEqualTo(msPimInvoiceRow.getId()).andInvoiceCodeEqualTo(msPimInvoiceRow.getInvoiceCode())
                        .andInvoiceNoEqualTo(msPimInvoiceRow.getInvoiceNo()).andStatusNotEqualTo(NewMatchStatusEnum.CANCEL.getValue());
                List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityList = mtcSalesbillInvoiceDao.selectByExample(exampleSelect);
                List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityListNew = new ArrayList<>();
                // An empty query result leaves the filtered list empty, which leads to the insert
                // branch.
                if (CollectionUtils.isNotEmpty(mtcSalesbillInvoiceEntityList)) {
                    mtcSalesbillInvoiceEntityListNew = mtcSalesbillInvoiceEntityList.stream().filter(
                            obj -> obj.getSalesbillId().equals(mtcSalesbillEntity.getSalesbillId())).collect(Collectors.toList());
                }
                // No live relation exists for this bill-invoice pair, so a new row is inserted
                // with the invoice's amounts, type and purchaser details. Its status is
                // UNCONFIRMED when the request asks for confirmation, and OK otherwise.
                if (CollectionUtils.isEmpty(mtcSalesbillInvoiceEntityListNew)) {
                    record.setCreateTime(new Date());
                    record.setCreateUser(data.getSysUserId());
                    record.setInvoicePaperDrewDate(msPimInvoiceRow.getPaperDrewDate());
                    // The scan time comes from recogResponseTime read as epoch milliseconds, and a
                    // blank value leaves it null. A non-parsable value throws
                    // NumberFormatException.
                    record.setInvoiceScanTime(StringUtils.isBlank(msPimInvoiceRow.getRecogResponseTime()) ? null : new Date(Long.parseLong(msPimInvoiceRow.getRecogResponseTime())));
                    record.setInvoiceType(msPimInvoiceRow.getInvoiceType());
                    record.setInvoiceSellerOrigin(msPimInvoiceRow.getSellerOrigin());
                    record.setStatus(data.getAbleConfirm()?NewMatchStatusEnum.UNCONFIRMED.getValue():NewMatchStatusEnum.OK.getValue());
                    record.setMatchType(data.getMatchType());
                    record.setPurchaserGroupId(msPimInvoiceRow.getPurchaserGroupId());
                    record.setPurchaserName(msPimInvoiceRow.getPurchaserName());
                    record.setPurchaserTaxNo(msPimInvoiceRow.getPurchaserTaxNo());
                    record.setSysOrgId(data.getSysOrgId());
                    record.setInvoiceAmountWithoutTax(new BigDecimal(msPimInvoiceRow.getAmountWithoutTax()));
                    record.setInvoiceAmountWithTax(new BigDecimal(msPimInvoiceRow.getAmountWithTax()));
                    record.setInvoiceTaxAmount(new BigDecimal(msPimInvoiceRow.getTaxAmount()));
                    if (!CommonUtils.isEmpty(msPimInvoiceRow.getRecogResponseTime())) {
                        record.setInvoiceScanTime(new Date(new Long(msPimInvoiceRow.getRecogResponseTime())));
                    }
                    record.setMatchAmount(matchAmount);
                    mtcSalesbillInvoiceDao.insertSelective(record);
                    matchOperateLogService.insertOperateLog(MatchLogTypeEnum.MATCH.getValue(), mtcSalesbillEntity.getSalesbillId(),
                            mtcSalesbillEntity.getSalesbillNo(), record.toString(), "新增配单", data.getSysUserId(), data.getSysUserName());
                } else {
                    // A live relation for this pair already exists, so this round's amount is
                    // added to the first such row's amount. The status stays UNCONFIRMED when the
                    // request confirms or when that row is already UNCONFIRMED, and only otherwise
                    // becomes OK.
                    record.setMatchAmount(matchAmount.add(mtcSalesbillInvoiceEntityListNew.get(0).getMatchAmount()));
                    //原状态为未确认匹配，不做更新，保持原有状态不变
                    record.setStatus(data.getAbleConfirm() || mtcSalesbillInvoiceEntityListNew.get(0).getStatus().equals(NewMatchStatusEnum.UNCONFIRMED.getValue()) ? NewMatchStatusEnum.UNCONFIRMED.getValue() : NewMatchStatusEnum.OK.getValue());
                    record.setUpdateTime(new Date());
                    record.setUpdateUser(data.getSysUserId());
                    // The bill condition is added to the same criteria only after the select. The
                    // select needed every bill of the invoice, while the update must touch only
                    // this pair's rows.
                    criteria.andSalesbillIdEqualTo(mtcSalesbillEntity.getSalesbillId());
                    mtcSalesbillInvoiceDao.updateByExampleSelective(record, exampleSelect);
                    matchOperateLogService.insertOperateLog(MatchLogTypeEnum.MATCH.getValue(), mtcSalesbillEntity.getSalesbillId(),
                            mtcSalesbillEntity.getSalesbillNo(), record.toString(), "更新配单", data.getSysUserId(), data.getSysUserName());
                }
                // Only this round's amount is added, not the cumulative relation amount, so the
                // bill's matched amount grows by exactly what this batch allocated.
                matchedBillAmountSum = matchedBillAmountSum.add(matchAmount);
                //===========================================================匹配流水单据和发票====================================================================
                BigDecimal invoiceMatchAmountTmp = BigDecimal.ZERO;
                // Each pair's bean carries this round's amount and the request's match type. It
                // goes to the batch status push and to the invoice message.
                MsMatchBean matchListItem = matchMapper.toMsMatchBean(mtcSalesbillEntity,
                        msPimInvoiceRow.getId(), matchAmount, data.getMatchType());
                // 不是确认匹配，且此张发票存在待确认匹配关系 , 就不用改确认状态,否则按接口传参
                if(!data.getAbleConfirm() && !Objects.isNull(mtcSalesbillInvoiceEntityList)
                        && !mtcSalesbillInvoiceEntityList.isEmpty()) {
                    List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityListUnconfirmed = mtcSalesbillInvoiceEntityList.stream().filter(
                            obj -> obj.getStatus().equals(NewMatchStatusEnum.UNCONFIRMED.getValue())).collect(Collectors.toList());
                    matchListItem.setAbleConfirm(!Objects.isNull(mtcSalesbillInvoiceEntityListUnconfirmed) &&
                            !mtcSalesbillInvoiceEntityListUnconfirmed.isEmpty() ? Boolean.TRUE : data.getAbleConfirm());
                } else {
                    matchListItem.setAbleConfirm(data.getAbleConfirm());
                }
                invoiceMatchList.add(matchListItem);
            }
            MtcSalesbillEntity mtcSalesbillEntityRecord = new MtcSalesbillEntity();
            mtcSalesbillEntityRecord.setSalesbillId(mtcSalesbillEntity.getSalesbillId());
            // The new matched total for the bill is its stored amount plus every pair amount
            // allocated to it in this batch.
            BigDecimal alreadyAmountWithTax = mtcSalesbillEntity.getAlreadyAmountWithTax().add(matchedBillAmountSum);
            // A confirmation request always sets MATCH_CONFIRM. Otherwise the new total is checked
            // against the amount minus discount within tolerance. Example: amount 1000, no
            // discount, total 480 and tolerance 1 leave a difference of 520, so the status is
            // MATCH_ING. A total of 999.5 would give MATCH_END.
            if (data.getAbleConfirm()) {
                mtcSalesbillEntityRecord.setMatchStatus(MatchStatusEnum.MATCH_CONFIRM.getValue().toString());
            } else if (!validateTolerance(alreadyAmountWithTax, mtcSalesbillEntity.getAmountWithTax().
                    subtract(mtcSalesbillEntity.getDiscountWithTaxTotal()), tolerance)) {
                mtcSalesbillEntityRecord.setMatchStatus(MatchStatusEnum.MATCH_ING.getValue().toString());
            } else {
                mtcSalesbillEntityRecord.setMatchStatus(MatchStatusEnum.MATCH_END.getValue().toString());
            }
            mtcSalesbillEntityRecord.setAlreadyAmountWithTax(alreadyAmountWithTax);
            // Every bill of the batch is added, whatever its new status. The message holds only
            // the ID, match status and matched amount set on this record.
            sendMatchEndBillList.add(salesBillEntityMapper.reverseMap(mtcSalesbillEntityRecord));
            // The selective update writes only the non-null fields set above, so the bill's other
            // columns keep their stored values.
            mtcSalesbillDao.updateByPrimaryKeySelective(mtcSalesbillEntityRecord);
            matchOperateLogService.insertOperateLog(MatchLogTypeEnum.MATCH.getValue(), mtcSalesbillEntity.getSalesbillId(),
                    mtcSalesbillEntity.getSalesbillNo(), mtcSalesbillEntityRecord.toString(), "更新单据状态和匹配金额",
                    data.getSysUserId(), data.getSysUserName());
            // The analytics event is sent once per bill. Its exception is caught and logged, so a
            // monitoring failure does not stop the match or roll it back.
            try {
                matchMonitorService.monitor(EventRecord.builder().setEventName("pur_b_billMatch")
                        .setDistinctId(data.getSysUserId().toString()).isLoginId(Boolean.TRUE)
                        .addProperty("matchType", data.getMatchType())
                        .addProperty("matchTypeDesc", NewMatchTypeEnum.getNameByValue(data.getMatchType().intValue()))
                        .addProperty("matchUserName", data.getSysUserName())
                        .addProperty("purchaserGroupId", mtcSalesbillEntity.getPurchaserGroupId())
                        .addProperty("billNo", mtcSalesbillEntity.getSalesbillNo()).build());
            } catch (Exception e) {
                logger.error("sensorsAnalytics异常", e);
            }
        }

        // 批量推送集成更新状态
        dependService.doBatchUpdateMatchStatus(invoiceMatchList);

        // The bill-data message is registered here, separately from the invoice message that
        // createMatch registers, and it goes to the send.match.bill.data topic.
        transactionalEventService.callNewAsyncTxAfterCommit(() -> {
            String sendMsg = JsonUtils.writeObjectToJson(sendMatchEndBillList);
            logger.info("匹配单据下发销项，sendMsg:{}", sendMsg);
            rabbitmqService.sendByTopicExchange("send.match.bill.data", sendMsg);
        });

        return invoiceMatchList;
    }

    /**
     * 容差校验
     *
     * @param amount1
     * @param amount2
     * @param tolerance
     * @return 两金额差值的绝对值不超过容差时为true
     * */
    public Boolean validateTolerance(BigDecimal amount1, BigDecimal amount2, BigDecimal tolerance) {
        // True when the absolute difference is at most the tolerance. Example: 1000.00 against
        // 999.98 with tolerance 0.05 gives 0.02, so it passes. With tolerance 0.01 it fails.
        // Matching, confirmation and both recommendations use this check.
        return amount1.subtract(amount2).abs().compareTo(tolerance) <= 0;
    }

    /**
    * 根据业务单ID获取业务单明细
    * @param salesbillId
    * @return List<MtcSalesbillItemEntity>
    */
    private List<MtcSalesbillItemEntity> getMtcBillItem(Long salesbillId) {
        // Items of one bill, skipping items whose status is 9.
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId).andStatusNotEqualTo(9);
        return mtcSalesbillItemDao.selectByExample(example);
    }

    /**
    * 根据业务单ID获取业务单详情
    * @param salesbillIds
    * @return List<MtcSalesbillEntity>
    */
    private List<MtcSalesbillEntity> getMtcSalesbillEntityList(List<Long> salesbillIds) {
        // Bills with status 1 among the given IDs. createMatch and cancelMatch depend on this
        // filter: rows with another status are simply absent from the result.
        MtcSalesbillExample example = new MtcSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesbillIds).andStatusEqualTo(1);
        return mtcSalesbillDao.selectByExample(example);
    }

    /**
    * 取消配单关系
    * @param data
    * @return Response
    */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response cancelMatch(CancelMatchRequest data) {
        //入参校验
        logger.info("cancelMatch取消配单关系入参cancelMatch.CancelMatchRequest:{}", data);
        // Only rejects an empty ID list. The operate type is not checked here.
        Response validateResponse = validateCancelMatchParamter(data);
        if (validateResponse.getCode().equals(Response.RESULT_FAIL)) {
            //返回 Response.fail(errorMsg)
            return validateResponse;
        }
        List<MtcSalesbillInvoiceEntity> billAndInvoices = getCancelMatchBillInvoices(data);
        if (CollectionUtils.isEmpty(billAndInvoices)) {
            return Response.fail("配单不存在或状态无效!");
        }

        // 按发票重置时，一并锁定相关业务单
        List<Long> billIds = Lists.newArrayList();
        // Only a reset by invoice adds the related bills to the lock. The list may repeat a bill
        // ID when several relations share it.
        if(CancelMatchTypeEnum.RESET_BY_INVOICEID.getValue().equals(data.getOperateType())) {
            billIds = billAndInvoices.stream().map(x -> x.getSalesbillId()).collect(Collectors.toList());
        }
        //加锁信息
        Map<Long, String> lockedMap = new HashMap<>();
        // The request's IDs go in the first lock slot, whatever kind of ID the operate type says
        // they are. The bill IDs found above go in the second slot.
        String lockBillAndInvoiceMsg = dependService.lockBillAndInvoice(data.getIds(), billIds, Collections.EMPTY_LIST, lockedMap);
        if (StringUtils.isNotEmpty(lockBillAndInvoiceMsg)) {
            logger.warn("cancelMatch.lockBillAndInvoiceMsg:{}", lockBillAndInvoiceMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(lockBillAndInvoiceMsg);
        }

        try {
            // The second read replaces the pre-lock one, because relations may have been cancelled
            // between the first read and the lock.
            List<MtcSalesbillInvoiceEntity> billInvoices = getCancelMatchBillInvoices(data);
            if (CollectionUtils.isEmpty(billInvoices)) {
                return Response.fail("配单不存在或状态无效!");
            }
            //配单查单据
            List<MtcSalesbillEntity> mtcSalesbillEntityList = getMtcSalesbillEntityList
                    (billInvoices.stream().map(obj -> obj.getSalesbillId()).distinct().collect(Collectors.toList()));
            //配单查发票
            List<MsPimInvoiceRow> msPimInvoiceRowList = dependService.
                    getMsPimInvoiceRowList(billInvoices.stream().map(obj -> obj.getInvoiceId()).distinct().collect(Collectors.toList()));

            Response doCancelMatchResponse = doCancelMatch(data, billInvoices, mtcSalesbillEntityList, msPimInvoiceRowList);

            logger.info("cancelMatch取消配单关系释放金额反馈:{}", doCancelMatchResponse);

            // A failure from the cancel rules is returned as is, with its error list. The finally
            // block still unlocks.
            if (!doCancelMatchResponse.getCode().equals(Response.RESULT_SUCESS)) {
                return doCancelMatchResponse;
            }
            // 手动匹配明细校验开关打开时，重新校验业务单与发票明细
            boolean isHandItemCheck = HANDLE_MATCH_ITEM_CHECK.equals(ItemCheckSwitcherEnum.OPENED.value());
            if (isHandItemCheck) {
                // The first bill's purchaser and group choose the detail conditions. An empty bill
                // list would make get(0) throw IndexOutOfBoundsException.
                Long companyId = mtcSalesbillEntityList.get(0).getPurchaserId();
                Long groupId = mtcSalesbillEntityList.get(0).getPurchaserGroupId();
                List<MatchConditionDetailBean.AuthConditionInfo> matchDetailConditions = dependService.getMatchDetailCondition(companyId, groupId);
                Set<Long> invoiceSet = billInvoices.stream().map(e->e.getInvoiceId()).collect(Collectors.toSet());
                Set<Long> saleBillIdSet = billInvoices.stream().map(e-> e.getSalesbillId()).collect(Collectors.toSet());
                // Every invoice and bill of the cancelled relations is re-checked with both flags
                // false.
                billInvoiceGroupService.validateGroupItemByBillAndInvoice(invoiceSet, saleBillIdSet, false, matchDetailConditions, false);
            }
        } finally {
            dependService.unLockBillAndInvoice(lockedMap);
        }
        return Response.success(null);
    }

    /**
     * Builds the relation query for the operate type: relation IDs, bill IDs, or invoice IDs for
     * both cancel-by-invoice and reset-by-invoice. Cancelled relations are always excluded. An
     * operate type matching none of the branches adds no condition.
     */
    private List<MtcSalesbillInvoiceEntity> getCancelMatchBillInvoices(CancelMatchRequest data) {
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        if (data.getOperateType().equals(CancelMatchTypeEnum.CANCEL_BY_RELATIONID.getValue())){
            example.createCriteria().andIdIn(data.getIds()).andStatusNotEqualTo(NewMatchStatusEnum.CANCEL.getValue());
        }
        if (data.getOperateType().equals(CancelMatchTypeEnum.CANCEL_BY_BILLID.getValue())){
            example.createCriteria().andSalesbillIdIn(data.getIds()).andStatusNotEqualTo(NewMatchStatusEnum.CANCEL.getValue());
        }
        if (data.getOperateType().equals(CancelMatchTypeEnum.CANCEL_BY_INVOICEID.getValue()) ||
                data.getOperateType().equals(CancelMatchTypeEnum.RESET_BY_INVOICEID.getValue())){
            example.createCriteria().andInvoiceIdIn(data.getIds()).andStatusNotEqualTo(NewMatchStatusEnum.CANCEL.getValue());
        }
        return mtcSalesbillInvoiceDao.selectByExample(example);
    }

    /**
    * 取消配单
    * @param data
    * @param mtcSalesbillInvoiceEntityList
    * @param mtcSalesbillEntityList
    * @param msPimInvoiceRowList
    * @return
    */
    @Transactional(rollbackFor = RuntimeException.class)
    private Response doCancelMatch(CancelMatchRequest data, List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityList,
                                   List<MtcSalesbillEntity> mtcSalesbillEntityList, List<MsPimInvoiceRow> msPimInvoiceRowList) {
        logger.info("取消配单入参,data:{},mtcSalesbillInvoiceEntityList:{},mtcSalesbillEntityList:{},msPimInvoiceRowList:{}",
                JsonUtils.writeObjectToJson(data),
                JsonUtils.writeObjectToJson(mtcSalesbillInvoiceEntityList),
                JsonUtils.writeObjectToJson(mtcSalesbillEntityList),
                JsonUtils.writeObjectToJson(msPimInvoiceRowList));
        // Fails when no relation is given. cancelMatch already checks this, so here it only guards
        // direct callers.
        if (CollectionUtils.isEmpty(mtcSalesbillInvoiceEntityList)) {
            logger.warn("cancelMatch取消配单关系cancelMatch.mtcSalesbillInvoiceEntityList:{}", "配单不存在或状态无效!");
            return Response.fail("配单不存在或状态无效!");
        }
        // A reset by invoice skips both rule checks. Other cancels must pass the bill rules first
        // and then the invoice rules, each read for the first relation's purchaser and group.
        if (!data.getOperateType().equals(CancelMatchTypeEnum.RESET_BY_INVOICEID.getValue())) {
            // 按发票重置时不执行取消规则校验
            logger.info("doCancelMatch执行取消配单规则校验");
            List<BillErrorVO> billErrorVOList = validateService.validateMatchConditionCancelRules(
                    mtcSalesbillInvoiceEntityList.get(0).getPurchaserId(), mtcSalesbillInvoiceEntityList.get(0).getPurchaserGroupId(), mtcSalesbillEntityList);
            if (CollectionUtils.isNotEmpty(billErrorVOList)) {
                logger.warn("cancelMatch取消配单关系cancelMatch.billErrorVOList:{}", "单据不可取消条件！", billErrorVOList);
                return Response.fail(Response.RESULT_FAIL_INVOICE_LIST_CODE, "单据不可取消条件！", billErrorVOList);
            }

            List<InvoiceErrorVO> invoiceErrorVOList = validateService.validateInvoiceMatchConditionCancelRules(
                    mtcSalesbillInvoiceEntityList.get(0).getPurchaserId(), mtcSalesbillInvoiceEntityList.get(0).getPurchaserGroupId(), msPimInvoiceRowList);
            if (CollectionUtils.isNotEmpty(invoiceErrorVOList)) {
                logger.warn("cancelMatch取消配单关系cancelMatch.invoiceErrorVOList:{}", "发票不可取消条件！", invoiceErrorVOList);
                return Response.fail(Response.RESULT_FAIL_INVOICE_LIST_CODE, "发票不可取消条件！", invoiceErrorVOList);
            }
        }

        // Collects each touched bill ID so that the after-commit message can reload those bills
        // with their committed values.
        Set<Long> sendBillId = Sets.newHashSet();

        List<MtcSalesbillEntity> mtcSalesbillEntities = new ArrayList<>();
        // Relations are handled one at a time, and each invoice is fetched again by ID. The bill
        // is found in the preloaded list, and a relation whose bill is absent makes get() throw
        // NoSuchElementException.
        for (MtcSalesbillInvoiceEntity mtcSalesbillInvoiceEntity : mtcSalesbillInvoiceEntityList) {
            //根据发票ID取发票
            MsPimInvoiceRow msPimInvoiceRow = dependService.getMsPimInvoiceRowById(mtcSalesbillInvoiceEntity.getInvoiceId());
            //根据单据ID取单据
            MtcSalesbillEntity mtcSalesbillEntity = mtcSalesbillEntityList.stream().filter(
                    e -> e.getSalesbillId().equals(mtcSalesbillInvoiceEntity.getSalesbillId())).findFirst().get();
            mtcSalesbillEntities.add(mtcSalesbillEntity);
            MtcSalesbillEntity record = new MtcSalesbillEntity();
            record.setSalesbillId(mtcSalesbillInvoiceEntity.getSalesbillId());
            //累计匹配金额变更
            BigDecimal alreadyAmountWithTax = mtcSalesbillEntity.getAlreadyAmountWithTax().
                    subtract(mtcSalesbillInvoiceEntity.getMatchAmount());
            record.setAlreadyAmountWithTax(alreadyAmountWithTax);
            // The in-memory bill is updated too, so a second relation of the same bill subtracts
            // from the already reduced figure. Example: matched 800 with relations of 300 and 500
            // gives 500 and then 0.
            mtcSalesbillEntity.setAlreadyAmountWithTax(alreadyAmountWithTax);//更新此记录累计匹配金额
            //匹配状态变更
            MtcSalesbillInvoiceExample mtcSalesbillInvoiceExample = new MtcSalesbillInvoiceExample();
            // Looks for other UNCONFIRMED relations of this bill with invoices outside this cancel
            // batch. If any exist the bill becomes MATCH_CONFIRM, and otherwise MATCH_ING.
            mtcSalesbillInvoiceExample.createCriteria().andSalesbillIdEqualTo(mtcSalesbillInvoiceEntity.getSalesbillId())
                    .andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue())
                    .andInvoiceIdNotIn(mtcSalesbillInvoiceEntityList.stream().
                            map(r -> r.getInvoiceId()).collect(Collectors.toList()));
            List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntities =
                    mtcSalesbillInvoiceDao.selectByExample(mtcSalesbillInvoiceExample);
            Integer newStatus = CollectionUtils.isEmpty(mtcSalesbillInvoiceEntities) ?
                    MatchStatusEnum.MATCH_ING.getValue() : MatchStatusEnum.MATCH_CONFIRM.getValue();
            // A remainder above 0.001 in magnitude counts as a partial cancel. The status then
            // changes only when this relation carried a non-zero amount. A remainder of 0.001 or
            // less, such as 0.0005, is written as zero with NO_MATCH.
            if (alreadyAmountWithTax.compareTo(BigDecimal.ZERO) != 0
                    && alreadyAmountWithTax.abs().compareTo(new BigDecimal("0.001")) > 0) {
                //未完全取消
                if (mtcSalesbillInvoiceEntity.getMatchAmount().compareTo(BigDecimal.ZERO) != 0) {
                    //业务单仍有匹配金额，更新状态为匹配中或待确认
                    record.setMatchStatus(newStatus.toString());
                }
            } else {//完全取消置零，状态改为未匹配
                record.setAlreadyAmountWithTax(BigDecimal.ZERO);
                record.setMatchStatus(MatchStatusEnum.NO_MATCH.getValue().toString());
            }
            record.setSalesbillNo(mtcSalesbillEntity.getSalesbillNo());
            // The send status is set to 0 on every bill touched by a cancel or reset.
            record.setSendStatus(0);
            logger.info("取消配单更新单据信息：{}", record);
            mtcSalesbillDao.updateByPrimaryKeySelective(record);
            sendBillId.add(record.getSalesbillId());
            matchOperateLogService.insertOperateLog(MatchLogTypeEnum.CANCEL_MATCH.getValue(), mtcSalesbillEntity.getSalesbillId(),
                    mtcSalesbillEntity.getSalesbillNo(), record.toString(), "更新单据状态和匹配金额", data.getSysUserId(), data.getSysUserName());
            //业务单更新完成------------------------------------------更新匹配关系Start---------------------------------------
            MtcSalesbillInvoiceEntity billInvoiceEntity = new MtcSalesbillInvoiceEntity();
            // For a cancelled or red-flushed invoice, only the relation's amount is zeroed and its
            // status stays. For a normal invoice, a cancel sets CANCEL, while a reset changes only
            // the update time and user.
            if (msPimInvoiceRow.getStatus().equals(InvoiceStatusEnum.CANCELED.code())
                    || msPimInvoiceRow.getStatus().equals(InvoiceStatusEnum.BE_RED.code())) {
                //发票已作废或已红冲，只将匹配金额置零，状态不变
                billInvoiceEntity.setId(mtcSalesbillInvoiceEntity.getId());
                billInvoiceEntity.setMatchAmount(BigDecimal.ZERO);
                billInvoiceEntity.setUpdateTime(new Date());
                billInvoiceEntity.setUpdateUser(data.getSysUserId());
            } else {
                //发票正常，非重置操作将匹配关系置为取消
                billInvoiceEntity.setId(mtcSalesbillInvoiceEntity.getId());
                if (!data.getOperateType().equals(CancelMatchTypeEnum.RESET_BY_INVOICEID.getValue())) {
                    billInvoiceEntity.setStatus(NewMatchStatusEnum.CANCEL.getValue());
                }
                billInvoiceEntity.setUpdateTime(new Date());
                billInvoiceEntity.setUpdateUser(data.getSysUserId());
            }
            mtcSalesbillInvoiceDao.updateByPrimaryKeySelective(billInvoiceEntity);
            matchOperateLogService.insertOperateLog(MatchLogTypeEnum.CANCEL_MATCH.getValue(), billInvoiceEntity.getSalesbillId(),
                    "", billInvoiceEntity.toString(), "更新匹配关系状态和匹配金额", data.getSysUserId(), data.getSysUserName());
            //------------------------------------------更新匹配关系End-----------------------------------------
        }
        // Read after the relation updates above. For each invoice it tells whether an UNCONFIRMED
        // relation with a bill outside this batch remains.
        Map<Long, Boolean> getInvoiceUnconfirmedMap = getInvoiceUnconfirmedMap(mtcSalesbillInvoiceEntityList);
        List<MsMatchBean> invoiceMatchList = new ArrayList<>();
        // One cancel bean is built per relation. It carries the relation's amount as read before
        // the updates, the CANCEL_MATCH type, and the bill type of the first matching bill, or an
        // empty string when none is found.
        invoiceMatchList = mtcSalesbillInvoiceEntityList.stream().map(obj -> {
            MsMatchBean dto = new MsMatchBean();
            dto.setBussinessId(obj.getSalesbillId());
            dto.setBussinessNo(obj.getSalesbillNo());
            dto.setInvoiceId(obj.getInvoiceId());
            dto.setMatchAmount(obj.getMatchAmount().toString());
            dto.setMatchType(NewMatchTypeEnum.CANCEL_MATCH.getValue());
            Optional.ofNullable(mtcSalesbillEntities.stream().filter(r -> r.getSalesbillId().equals(obj.getSalesbillId())).collect(Collectors.toList())).
                    ifPresent(u -> dto.setSalesbillType(CollectionUtils.isEmpty(u)?"":u.get(0).getSalesbillType()));
            dto.setAbleConfirm(getInvoiceUnconfirmedMap.get(obj.getInvoiceId()));
            return dto;
        }).collect(Collectors.toList());

        //匹配流水数据下发
        dependService.doBatchUpdateMatchStatus(invoiceMatchList);
        List<MsMatchBean> finalInvoiceMatchList = invoiceMatchList;
        // Bills are reloaded inside the callback so the bill-data message carries their stored
        // state after the cancel. Both messages are built in the same callback: bill data first,
        // then the invoice match beans.
        transactionalEventService.callNewAsyncTxAfterCommit(() -> {
            MtcSalesbillExample sendExample = new MtcSalesbillExample();
            sendExample.createCriteria().andSalesbillIdIn(Lists.newArrayList(sendBillId));
            List<MtcSalesbillEntity> salesbillEntities = mtcSalesbillDao.selectByExample(sendExample);
            String sendMsg = JsonUtils.writeObjectToJson(salesBillEntityMapper.reverseMap(salesbillEntities));
            logger.info("取消匹配单据下发销项，sendMsg:{}", sendMsg);
            rabbitmqService.sendByTopicExchange("send.match.bill.data", sendMsg);

            String sendMsgToJanus = JsonUtils.writeObjectToJson(finalInvoiceMatchList);
            logger.info("取消匹配下发集成，sendMsgToJanus:{}", sendMsgToJanus);
            rabbitmqService.sendByTopicExchange("send.match.invoice.queue", sendMsgToJanus);
        });
        return Response.success(null);
    }

    /**
     * salesBillIds holds every bill of the batch. Each invoice is marked TRUE only when it still
     * has an UNCONFIRMED relation with a bill outside that set. Example: invoice 7 is cancelled
     * with bills 1 and 2, and bill 3 still has an UNCONFIRMED relation with it, so the result is
     * TRUE.
     */
    private Map<Long, Boolean> getInvoiceUnconfirmedMap(List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityList) {
        List<Long> salesBillIds = mtcSalesbillInvoiceEntityList.stream().map(obj -> obj.getSalesbillId())
                .collect(Collectors.toList());
        Map<Long, List<MtcSalesbillInvoiceEntity>> groupBy =
                mtcSalesbillInvoiceEntityList.stream().collect(Collectors.groupingBy(MtcSalesbillInvoiceEntity::getInvoiceId));
        Map<Long, Boolean> map = new HashMap<>(groupBy.size());
        for (Long invoiceId : groupBy.keySet()) {
            List<Long> billIds = groupBy.get(invoiceId).stream().map(obj -> obj.getSalesbillId()).collect(Collectors.toList());
            // 查询该发票与本次之外的业务单是否仍有待确认关系
            MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
            example.createCriteria().andSalesbillIdNotIn(salesBillIds).andInvoiceIdEqualTo(invoiceId)
                    .andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue());
            List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityListNew = mtcSalesbillInvoiceDao.selectByExample(example);
            map.put(invoiceId, CollectionUtils.isEmpty(mtcSalesbillInvoiceEntityListNew) ? Boolean.FALSE : Boolean.TRUE);
        }
        return map;
    }

    /**
    * 配单关系参数校验
    * @param data
    * @return
    */
    private Response validateCancelMatchParamter(CancelMatchRequest data) {
        // A null or empty list is rejected. Any non-empty list passes.
        if (CollectionUtils.isEmpty(data.getIds())) {
            return Response.fail("取消匹配id不能为空!");
        }
        return Response.success(null);
    }

    /**
    * 【根据业务单查询已匹配发票】
    * @param request
    * @return Response<SearchMatchResult>
    */
    @Override
    public Response<SearchMatchResult> searchMatchByBill(SearchMatchRequest request) {
        // Lists relations for the given bills. validateSearchMatch receives the example and
        // criteria, and the same example is used for both the rows and the count. The invoice
        // detail rows are fetched one invoice at a time for each relation.
        logger.info("【根据业务单查询已匹配发票】入参searchMatchByBill.SearchMatchRequest:{}", request);
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        MtcSalesbillInvoiceExample.Criteria criteria = example.createCriteria();
        String validateSearchMatchMsg = validateService.validateSearchMatch(request, example, criteria);
        if (!StringUtils.isBlank(validateSearchMatchMsg)) {
            logger.warn("searchMatchByBill.validateSearchMatchMsg:{}", validateSearchMatchMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(validateSearchMatchMsg);
        }
        // Without IDs, only the conditions set by validateSearchMatch filter the query.
        if (CollectionUtils.isNotEmpty(request.getIds())) {
            criteria.andSalesbillIdIn(request.getIds());
        }
        SearchMatchResult newSearchMatchByBillResult = new SearchMatchResult();
        newSearchMatchByBillResult.setMatchRelationList(mtcSalesbillInvoiceDao.selectByExample(example).stream().map(obj -> {
            Long invoiceId = obj.getInvoiceId();
            List<MsPimInvoiceDetailRow> detailRowList = dependService.getMsPimInvoiceDetailRowById(invoiceId);
            MatchRelationVO matchRelationVO = matchMapper.toMatchRelationVo(obj, detailRowList);
            return matchRelationVO;
        }).collect(Collectors.toList()));
        // The total comes from countByExample on the same example as the rows.
        newSearchMatchByBillResult.setTotal(mtcSalesbillInvoiceDao.countByExample(example));
        return Response.success(newSearchMatchByBillResult);
    }

    /**
    * 【根据发票查询已匹配业务单】
    * @param request
    * @return Response<SearchMatchResult>
    */
    @Override
    public Response<SearchMatchResult> searchMatchByInvoice(SearchMatchRequest request) {
        // Lists relations for the given invoices. Each row is enriched with its bill's amounts and
        // extension fields, read by primary key, and with the bill's items whose status is not 0.
        logger.info("【根据发票查询已匹配业务单】入参searchMatchByInvoice.SearchMatchRequest:{}", request);
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        MtcSalesbillInvoiceExample.Criteria criteria = example.createCriteria();
        SearchMatchResult newSearchMatchByBillResult = new SearchMatchResult();
        String validateSearchMatchMsg = validateService.validateSearchMatch(request, example, criteria);
        if (!StringUtils.isBlank(validateSearchMatchMsg)) {
            logger.warn("searchMatchByInvoice.validateSearchMatchMsg:{}", validateSearchMatchMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(validateSearchMatchMsg);
        }
        if (CollectionUtils.isNotEmpty(request.getIds())) {
            criteria.andInvoiceIdIn(request.getIds());
        }
        newSearchMatchByBillResult.setMatchRelationList(mtcSalesbillInvoiceDao.selectByExample(example).stream().map(obj -> {
            MatchRelationVO dto = new MatchRelationVO();
            CommonUtils.copyProperties(obj, dto);
            // One bill lookup and one item query are made per relation row, so the number of calls
            // grows with the row count.
            MtcSalesbillEntity mtcSalesbillEntity = mtcSalesbillDao.selectByPrimaryKey(obj.getSalesbillId());
            dto.setBillAmountWithoutTax(mtcSalesbillEntity.getAmountWithoutTax());
            dto.setBillAmountWithTax(mtcSalesbillEntity.getAmountWithTax());
            dto.setBillTaxAmount(mtcSalesbillEntity.getTaxAmount());
            dto.setExt2(mtcSalesbillEntity.getExt2());
            dto.setExt3(mtcSalesbillEntity.getExt3());
            //加入业务单明细
            List<BillItemVO> billItemVOList = new ArrayList<>();
            MtcSalesbillItemExample mtcSalesbillItemExample = new MtcSalesbillItemExample();
            mtcSalesbillItemExample.createCriteria().andSalesbillIdEqualTo(obj.getSalesbillId()).andStatusNotEqualTo(0);
            List<MtcSalesbillItemEntity> mtcSalesbillItemEntityList = mtcSalesbillItemDao.selectByExample(mtcSalesbillItemExample);
            if (!Objects.isNull(mtcSalesbillItemEntityList)) {
                billItemVOList = mtcSalesbillItemEntityList.stream().map(mtcSalesbillItemEntity -> {
                    BillItemVO invoiceItemVO = new BillItemVO();
                    // Spring BeanUtils copies the properties whose names and types match from each
                    // item entity into the view object.
                    BeanUtils.copyProperties(mtcSalesbillItemEntity, invoiceItemVO);
                    return invoiceItemVO;
                }).collect(Collectors.toList());
            }
            dto.setBillItemVOList(billItemVOList);
            return dto;
        }).collect(Collectors.toList()));
        newSearchMatchByBillResult.setTotal(mtcSalesbillInvoiceDao.countByExample(example));
        return Response.success(newSearchMatchByBillResult);
    }

    /**
    * 查询发票未匹配信息
    * @param request
    * @return Response<SearchNotMatchByInvoiceResult>
    */
    @Override
    public Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request) {
        // Finds bills that could still be matched with the given invoices. All invoices must share
        // one seller tax number, one purchaser company and one purchaser group. These three values
        // and the organisation IDs become the bill query conditions.
        logger.info("查询发票未匹配信息入参,searchNotMatchByInvoice.SearchNotMatchByInvoiceRequest:{}", request);
        MtcSalesbillExample example = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria criteria = example.createCriteria();
        SearchNotMatchByInvoiceResult newSearchNotMatchByInvoiceResult = new SearchNotMatchByInvoiceResult();
        String validateSearchNotMatchByInvoiceMsg = validateService.
                validateSearchNotMatchByInvoice(request, example, criteria);
        if (!StringUtils.isBlank(validateSearchNotMatchByInvoiceMsg)) {
            logger.warn("searchNotMatchByInvoice.validateSearchNotMatchByInvoiceMsg:{}", validateSearchNotMatchByInvoiceMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(validateSearchNotMatchByInvoiceMsg);
        }
        List<MsPimInvoiceRow> msPimInvoiceRowList = dependService.getMsPimInvoiceRowList(request.getIds());
        if (msPimInvoiceRowList.isEmpty()) {
            logger.warn("searchNotMatchByInvoice.msPimInvoiceRowList:{}", "发票ID不存在或状态无效!");
            //返回 Response.fail(errorMsg)
            return Response.fail("发票ID不存在或状态无效!");
        }
        // The seller tax number comes from sellerTaxNo when issueFlag is 0, and from issueTaxNo
        // otherwise. Collecting the values into sets lets any disagreement between invoices show
        // up as a size above 1.
        Set<String> sellerTaxNo = msPimInvoiceRowList.stream().map(
                r -> r.getIssueFlag().equals(0) ? r.getSellerTaxNo() : r.getIssueTaxNo()).collect(Collectors.toSet());
        Set<Long> purchaserId = msPimInvoiceRowList.stream().map(r -> r.getPurchaserCompanyId()).collect(Collectors.toSet());
        Set<Long> purchaserGroupId = msPimInvoiceRowList.stream().map(r -> r.getPurchaserGroupId()).collect(Collectors.toSet());
        if (sellerTaxNo.size() > 1) {
            return Response.fail("销方公司不一致!");
        }
        if (purchaserId.size() > 1 || purchaserGroupId.size() > 1) {
            return Response.fail("购方公司不一致!");
        }
        // An empty keyword list is turned into null before it is handed to the DAO methods.
        if (CollectionUtils.isEmpty(request.getKeyword())) {
            request.setKeyword(null);
        }
        // Every set holds exactly one value at this point, so iterator().next() takes the shared
        // value.
        criteria.andSellerTaxNoEqualTo(sellerTaxNo.iterator().next()).
                andPurchaserGroupIdEqualTo(purchaserGroupId.iterator().next()).
                andPurchaserIdEqualTo(purchaserId.iterator().next()).andSysOrgIdIn(request.getOrgIds());
        List<MtcSalesbillEntity> salesbillEntities = new ArrayList<>();
        long count = 0;
        // Item keywords switch to the query variant that joins items. The count uses the same
        // variant, so the total matches the rows.
        if (CollectionUtils.isNotEmpty(request.getItemKeyword())) {
            salesbillEntities = mtcSalesbillDaoExt.selectByExampleJoinItem(example, request.getKeyword(), request.getItemKeyword());
            count = mtcSalesbillDaoExt.countByExampleJoinItem(example, request.getKeyword(), request.getItemKeyword());
        } else {
            salesbillEntities = mtcSalesbillDaoExt.selectByExample(example, request.getKeyword());
            count = mtcSalesbillDaoExt.countByExample(example, request.getKeyword());
        }
        newSearchNotMatchByInvoiceResult.setBillVOList(salesbillEntities.stream().map(obj -> {
            BillVO dto = new BillVO();
            CommonUtils.copyProperties(obj, dto);
            return dto;
        }).collect(Collectors.toList()));
        newSearchNotMatchByInvoiceResult.setTotal(count);
        return Response.success(newSearchNotMatchByInvoiceResult);
    }

    /**
    * 单据推荐
    * @param request
    * @return Response<RecommendBillsResult>
    */
    @Override
    public Response<RecommendBillsResult> recommendBills(RecommendBillsRequest request) {
        // Recommends bills for one invoice. Candidates share its seller tax number and purchaser,
        // are not MATCH_END and do not have status 0. They are kept when their remaining amount is
        // within tolerance of the invoice's, then weighted by cargo name.
        logger.info("单据推荐入参recommendBills.RecommendBillsRequest:{}", request);
        // A null or zero invoice ID is rejected before any lookup.
        if (Objects.isNull(request.getInvoiceId()) || request.getInvoiceId() == 0) {
            return Response.fail("参数不正确!");
        }
        RecommendBillsResult recommendBillsResult = new RecommendBillsResult();
        MsPimInvoiceRow msPimInvoiceRow = dependService.getMsPimInvoiceRowById(request.getInvoiceId());
        // An invoice that does not pass checkInvoiceRecommend gives an empty success with total 0,
        // not a failure.
        if (!dependService.checkInvoiceRecommend(msPimInvoiceRow)) {
            recommendBillsResult.setTotal(MatchConstant.LONG_ZERO);
            return Response.success(recommendBillsResult);
        }
        MtcSalesbillExample example = new MtcSalesbillExample();
        // issueFlag 0 uses the invoice's seller tax number to find bills. Any other value uses its
        // issue tax number, matching searchNotMatchByInvoice.
        if (msPimInvoiceRow.getIssueFlag().equals(0)) {
            example.createCriteria().andSellerTaxNoEqualTo(msPimInvoiceRow.getSellerTaxNo())
                    .andPurchaserIdEqualTo(msPimInvoiceRow.getPurchaserCompanyId()).
                    andMatchStatusNotEqualTo(MatchStatusEnum.MATCH_END.getValue().toString()).andStatusNotEqualTo(0);
        } else {
            example.createCriteria().andSellerTaxNoEqualTo(msPimInvoiceRow.getIssueTaxNo())
                    .andPurchaserIdEqualTo(msPimInvoiceRow.getPurchaserCompanyId()).
                    andMatchStatusNotEqualTo(MatchStatusEnum.MATCH_END.getValue().toString()).andStatusNotEqualTo(0);
        }
        List<MtcSalesbillEntity> mtcSalesbillEntityList = mtcSalesbillDaoExt.selectByExample(example, null);
        if (CollectionUtils.isEmpty(mtcSalesbillEntityList)) {
            recommendBillsResult.setTotal(MatchConstant.LONG_ZERO);
            return Response.success(recommendBillsResult);
        }
        // The invoice's remaining amount is compared with each bill's amount with tax minus
        // discount minus already matched. Example: invoice 1000 with 0 matched and tolerance 1
        // keeps a bill with 999.5 remaining and drops one with 990.
        BigDecimal noMatchInvoiceAmount = new BigDecimal(msPimInvoiceRow.getAmountWithTax()).
                subtract(new BigDecimal(msPimInvoiceRow.getMatchAmount()));
        BigDecimal tolerance = dependService.getTolerance(msPimInvoiceRow.getPurchaserCompanyId(),
                msPimInvoiceRow.getPurchaserGroupId());
        //金额过滤
        mtcSalesbillEntityList = mtcSalesbillEntityList.stream().
                filter(mtcSalesbillEntity -> validateTolerance(noMatchInvoiceAmount, mtcSalesbillEntity.getAmountWithTax().
                        subtract(mtcSalesbillEntity.getDiscountWithTaxTotal()).
                        subtract(mtcSalesbillEntity.getAlreadyAmountWithTax()), tolerance)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(mtcSalesbillEntityList)) {
            recommendBillsResult.setTotal(MatchConstant.LONG_ZERO);
            return Response.success(recommendBillsResult);
        }
        // Every bill starts at weight 0 with an empty remark. validateInvoiceCargoName fills both
        // maps, here with the false flag, and the mapper reads them into the view list.
        Map<Long, Integer> billWeight = mtcSalesbillEntityList.stream().collect(Collectors.toMap(item -> item.getSalesbillId(), item -> 0));
        Map<Long, StringBuilder> billWeightRemark = mtcSalesbillEntityList.stream().collect(Collectors.toMap(item -> item.getSalesbillId(), item -> new StringBuilder()));
        validateService.validateInvoiceCargoName(mtcSalesbillEntityList,
                Lists.newArrayList(msPimInvoiceRow), billWeight, billWeightRemark, false);
        List<BillVO> billVOList = matchMapper.toRecommendBillList(mtcSalesbillEntityList, billWeight, billWeightRemark);
        recommendBillsResult.setBillVOList(billVOList);
        // The total is the number of bills left after filtering, not a database count.
        recommendBillsResult.setTotal((long) billVOList.size());
        return Response.success(recommendBillsResult);
    }

    /**
    * 发票推荐
    * @param request
    * @return Response<RecommendInvoicesResult>
    */
    @Override
    public Response<RecommendInvoicesResult> recommendInvoices(RecommendInvoicesRequest request) {
        // Recommends invoices for one bill. Candidates come from the invoice service page and are
        // kept when their remaining amount is within tolerance of the bill's. They are then
        // filtered by the interception rules and weighted by cargo name with the true flag.
        logger.info("发票推荐入参recommendInvoices.RecommendInvoicesRequest:{}", request);
        MtcSalesbillEntity mtcSalesbillEntity = mtcSalesbillDao.selectByPrimaryKey(request.getBillId());
        if (Objects.isNull(mtcSalesbillEntity)) {
            logger.warn("recommendInvoices.mtcSalesbillEntity:{}", "业务单ID不存在或状态无效!");
            //返回 Response.fail(errorMsg)
            return Response.fail("业务单ID不存在或状态无效!");
        }
        RecommendInvoicesResult recommendInvoicesResult = new RecommendInvoicesResult();
        MsPimInvoiceGetPageResponse msPimInvoiceGetPageResponse =
                dependService.getMsPimInvoiceGetPageResponse(request.getOrgIds(), mtcSalesbillEntity);
        // A null response or a non-success code fails. Only a non-null response has its message
        // appended.
        if (Objects.isNull(msPimInvoiceGetPageResponse) || !msPimInvoiceGetPageResponse.getCode().equals(Response.RESULT_SUCESS)) {
            //返回 Response.fail(errorMsg)
            return Response.fail(Objects.isNull(msPimInvoiceGetPageResponse) ? "发票服务调用错误!" : "发票服务调用错误!" + msPimInvoiceGetPageResponse.getMessage());
        }
        // An empty invoice page is a failure, unlike an empty list after filtering, which is a
        // success with total 0.
        if (msPimInvoiceGetPageResponse.getResult().isEmpty()) {
            return Response.fail("发票ID不存在或状态无效!", recommendInvoicesResult);
        }
        // The bill's remaining amount is its amount with tax minus discount minus already matched.
        // The tolerance is read for the bill's purchaser and group.
        BigDecimal noMatchBillAmount = mtcSalesbillEntity.getAmountWithTax().subtract(mtcSalesbillEntity.getDiscountWithTaxTotal()).
                subtract(mtcSalesbillEntity.getAlreadyAmountWithTax());
        BigDecimal tolerance = dependService.getTolerance(mtcSalesbillEntity.getPurchaserId(),
                mtcSalesbillEntity.getPurchaserGroupId());
        List<MsPimInvoiceRow> msPimInvoiceRowList = msPimInvoiceGetPageResponse.getResult();
        //金额过滤
        msPimInvoiceRowList = msPimInvoiceRowList.stream().
                filter(msPimInvoiceRow -> validateTolerance(noMatchBillAmount, new BigDecimal(msPimInvoiceRow.getAmountWithTax()).
                        subtract(new BigDecimal(msPimInvoiceRow.getMatchAmount())), tolerance)).collect(Collectors.toList());
        //拦截校验
        msPimInvoiceRowList = validateService.
                validateMatchConditionRulesForRecommend(mtcSalesbillEntity.getPurchaserId(), mtcSalesbillEntity.getPurchaserGroupId(), msPimInvoiceRowList);
        if (CollectionUtils.isEmpty(msPimInvoiceRowList)) {
            recommendInvoicesResult.setTotal(MatchConstant.LONG_ZERO);
            return Response.success(recommendInvoicesResult);
        }
        // Weights and remarks are keyed by invoice ID and start at 0 with empty text.
        Map<Long, Integer> invoiceWeight = msPimInvoiceRowList.stream().collect(Collectors.toMap(item -> item.getId(), item -> 0));
        Map<Long, StringBuilder> invoiceWeightRemark = msPimInvoiceRowList.stream().collect(Collectors.toMap(item -> item.getId(), item -> new StringBuilder()));
        validateService.validateInvoiceCargoName(Lists.newArrayList(mtcSalesbillEntity),
                msPimInvoiceRowList, invoiceWeight, invoiceWeightRemark, true);
        List<InvoiceVO> invoiceVOList = matchMapper.toRecommendInvoiceList(msPimInvoiceRowList, invoiceWeight, invoiceWeightRemark);
        recommendInvoicesResult.setInvoiceVOList(invoiceVOList);
        recommendInvoicesResult.setTotal((long) invoiceVOList.size());
        return Response.success(recommendInvoicesResult);
    }

    /**
    * 确认匹配
    * @param request
    * @return Response
    */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response confirmStatus(ConfirmStatusRequest request) {
        // Confirms UNCONFIRMED relations. The request IDs are locked, doConfirmStatus runs in a
        // new transaction, and the invoice message is registered from inside it. resultMap carries
        // an error text and the message JSON out of the lambdas.
        logger.info("确认匹配入参confirmStatus.ConfirmStatusRequest:{}", request);
        if (CommonUtils.isEmpty(request.getIds())) {
            return Response.fail("确认匹配id不能为空!");
        }
        Map<Long, String> lockedMap = new HashMap<>();
        // Only the request's IDs are locked, in the first slot, whatever kind of ID the operate
        // type says they are.
        String lockBillAndInvoiceMsg = dependService.lockBillAndInvoice(request.getIds(), Collections.EMPTY_LIST, Collections.EMPTY_LIST, lockedMap);
        if (StringUtils.isNotEmpty(lockBillAndInvoiceMsg)) {
            logger.warn("确认匹配入参confirmStatus.lockBillAndInvoiceMsg:{}", lockBillAndInvoiceMsg);
            return Response.fail(lockBillAndInvoiceMsg);
        }

        try {
            // Both keys start as empty strings. An empty response means success, and an empty
            // invoiceMatchList means nothing is sent.
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("response", "");
            resultMap.put("invoiceMatchList", "");
            transactionServiceInvoker.callNewTx(() -> {
                // 在新事务中执行确认
                doConfirmStatus(request, resultMap);
                transactionalEventService.callNewAsyncTxAfterCommit(() -> {
                    String sendMsg = resultMap.get("invoiceMatchList");
                    //有待下发的匹配数据时才下发
                    if (!CommonUtils.isEmpty(sendMsg)) {
                        logger.info("强制匹配或已匹配发票下发集成，sendMsg:{}", sendMsg);
                        rabbitmqService.sendByTopicExchange("send.match.invoice.queue", sendMsg);
                    }
                });
            });
            // An exception from doConfirmStatus, such as when no relation is found, leaves this
            // method through the finally block instead of reaching this check.
            if (StringUtils.isNotEmpty(resultMap.get("response"))) {
                return Response.fail(resultMap.get("response"));
            }
        } finally {
            dependService.unLockBillAndInvoice(lockedMap);
        }
        return Response.success(null);
    }

    /**
     * 操作确认匹配
     * @param data
     * @param resultMap
     */
    public void doConfirmStatus(ConfirmStatusRequest data, Map<String,String> resultMap) {
        // Selects the UNCONFIRMED relations chosen by relation, bill or invoice ID, as the operate
        // type says, and throws RuntimeException when none exist. Each relation's bill is then
        // given a status from the amount sums, the relation becomes OK, and a zero-amount bean is
        // collected for the push and the message.
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        if (data.getOperateType().equals(ConfirmStatusTypeEnum.CONFIRM_STATUS_BY_RELATIONID.getValue())){
            example.createCriteria().andIdIn(data.getIds()).andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue());
        }
        if (data.getOperateType().equals(ConfirmStatusTypeEnum.CONFIRM_STATUS_BY_BILLID.getValue())){
            example.createCriteria().andSalesbillIdIn(data.getIds()).andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue());
        }
        if (data.getOperateType().equals(ConfirmStatusTypeEnum.CONFIRM_STATUS_BY_INVOICEID.getValue())){
            example.createCriteria().andInvoiceIdIn(data.getIds()).andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue());
        }
        List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityList = mtcSalesbillInvoiceDao.selectByExample(example);
        if (CollectionUtils.isEmpty(mtcSalesbillInvoiceEntityList)) {
            logger.error("未找到关联关系，无法确认匹配参数{}", JSONObject.toJSONString(data));
            throw new RuntimeException("未找到关联关系，无法确认匹配");
        }
        // The example is rebuilt to read the OK relations of the same bills. Their amounts count
        // as already confirmed in the tolerance check.
        example = new MtcSalesbillInvoiceExample();
        example.createCriteria().andSalesbillIdIn(mtcSalesbillInvoiceEntityList
                .stream().map(r -> r.getSalesbillId()).collect(Collectors.toList()))
                .andStatusEqualTo(NewMatchStatusEnum.OK.getValue());
        //业务单已确认的匹配关系
        List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntities = mtcSalesbillInvoiceDao.selectByExample(example);

        if (CollectionUtils.isEmpty(mtcSalesbillInvoiceEntityList)) {
            resultMap.put("response", "配单不存在或状态不是待确认状态!");
            return;
        }
        List<MsMatchBean> invoiceMatchList = new ArrayList<>();

        //本次待确认关系按业务单汇总的匹配金额
        Map<Long, DoubleSummaryStatistics> collectGroupByBillId = mtcSalesbillInvoiceEntityList.stream().
                collect(Collectors.groupingBy(MtcSalesbillInvoiceEntity::getSalesbillId,
                        Collectors.summarizingDouble(e->e.getMatchAmount().doubleValue())));
        //已确认匹配关系按业务单汇总的匹配金额
        Map<Long, DoubleSummaryStatistics> collectMatchedGroupByBillId = new HashMap<>();
        if (CollectionUtils.isNotEmpty(mtcSalesbillInvoiceEntities)) {
            collectMatchedGroupByBillId = mtcSalesbillInvoiceEntities.stream().
                    collect(Collectors.groupingBy(MtcSalesbillInvoiceEntity::getSalesbillId,
                            Collectors.summarizingDouble(e->e.getMatchAmount().doubleValue())));
        }

        // Each relation rewrites its bill's status, so for a bill with several relations the last
        // one processed decides. The tolerance result is the same for every relation of a bill
        // because the sums are computed up front. Only the else branch can differ, since earlier
        // rows of the batch have already been set to OK.
        for (MtcSalesbillInvoiceEntity mtcSalesbillInvoiceEntity : mtcSalesbillInvoiceEntityList) {
            //根据发票ID取发票
            dependService.getMsPimInvoiceRowById(mtcSalesbillInvoiceEntity.getInvoiceId());
            // The bill is read again by primary key for each relation, not taken from a list.
            MtcSalesbillEntity mtcSalesbillEntity = mtcSalesbillDao.selectByPrimaryKey(mtcSalesbillInvoiceEntity.getSalesbillId());
            MtcSalesbillEntity record = new MtcSalesbillEntity();
            record.setSalesbillId(mtcSalesbillInvoiceEntity.getSalesbillId());
            BigDecimal alreadyMatchedAmountWithTax = BigDecimal.ZERO;
            if (CollectionUtils.isNotEmpty(mtcSalesbillInvoiceEntities)) {
                //业务单已确认匹配的总金额，没有已确认关系的业务单按0计
                DoubleSummaryStatistics matchedStatistics = collectMatchedGroupByBillId.get(
                        mtcSalesbillInvoiceEntity.getSalesbillId());
                // A bill with no OK relation has no entry in the map, so its confirmed amount
                // stays zero.
                if (matchedStatistics != null) {
                    alreadyMatchedAmountWithTax = new BigDecimal(matchedStatistics.getSum());
                }
            }
            //匹配状态变更
            BigDecimal tolerance = dependService.getTolerance(mtcSalesbillInvoiceEntity.getPurchaserId(),
                    mtcSalesbillInvoiceEntity.getPurchaserGroupId());
            // The pending amounts of this batch for the bill are compared with the bill amount
            // minus its discount and its confirmed amounts. Example: amount
            // 1000, no discount, confirmed 600, pending 400 gives a difference of 0, so MATCH_END. Sums come
            // through double and are turned back into BigDecimal.
            if (validateTolerance(new BigDecimal(collectGroupByBillId.get(mtcSalesbillInvoiceEntity.getSalesbillId()).getSum()),
                    mtcSalesbillEntity.getAmountWithTax().subtract(mtcSalesbillEntity.getDiscountWithTaxTotal())
                            .subtract(alreadyMatchedAmountWithTax), tolerance)) {//金额差值小于容差
                record.setMatchStatus(MatchStatusEnum.MATCH_END.getValue().toString());
            } else {//差值大于容差，按是否还有其他待确认关系更新状态
                // Looks for another UNCONFIRMED relation of the same bill, excluding this row.
                // Finding one gives MATCH_CONFIRM, and finding none gives MATCH_ING.
                MtcSalesbillInvoiceExample mtcSalesbillInvoiceExample = new MtcSalesbillInvoiceExample();
                mtcSalesbillInvoiceExample.createCriteria().andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue())
                        .andSalesbillIdEqualTo(mtcSalesbillInvoiceEntity.getSalesbillId())
                        .andIdNotEqualTo(mtcSalesbillInvoiceEntity.getId());
                List<MtcSalesbillInvoiceEntity> mtcSalesbillInvoiceEntityListTmp = mtcSalesbillInvoiceDao.selectByExample(mtcSalesbillInvoiceExample);
                if (Objects.isNull(mtcSalesbillInvoiceEntityListTmp) || mtcSalesbillInvoiceEntityListTmp.isEmpty()) {
                    record.setMatchStatus(MatchStatusEnum.MATCH_ING.getValue().toString());
                } else {
                    record.setMatchStatus(MatchStatusEnum.MATCH_CONFIRM.getValue().toString());
                }
            }
            mtcSalesbillDao.updateByPrimaryKeySelective(record);
            matchOperateLogService.insertOperateLog(MatchLogTypeEnum.CONFIRM_MATCH.getValue(), mtcSalesbillEntity.getSalesbillId(),
                    mtcSalesbillEntity.getSalesbillNo(), record.toString(), "【确认配单】更新单据状态", data.getSysUserId(), data.getSysUserName());
            //业务单更新完成------------------------------------------更新匹配关系Start---------------------------------------
            mtcSalesbillInvoiceEntity.setUpdateTime(new Date());
            mtcSalesbillInvoiceEntity.setUpdateUser(data.getSysUserId());
            mtcSalesbillInvoiceEntity.setStatus(NewMatchStatusEnum.OK.getValue());
            // The loaded entity itself is written back. Its other fields are still set from the
            // read, so the selective update writes them as well as the new status, time and user.
            mtcSalesbillInvoiceDao.updateByPrimaryKeySelective(mtcSalesbillInvoiceEntity);
            matchOperateLogService.insertOperateLog(MatchLogTypeEnum.CONFIRM_MATCH.getValue(), mtcSalesbillInvoiceEntity.getSalesbillId(),
                    mtcSalesbillInvoiceEntity.getSalesbillNo(), mtcSalesbillInvoiceEntity.toString(), "【确认配单】更新匹配关系状态",
                    data.getSysUserId(), data.getSysUserName());
            //------------------------------------------更新匹配关系End---------------------------------------
            MsMatchBean msMatchBean = new MsMatchBean();
            // Counted after this row became OK. If the invoice still has an UNCONFIRMED relation
            // with another bill, the bean's ableConfirm is TRUE.
            MtcSalesbillInvoiceExample invoiceExample = new MtcSalesbillInvoiceExample();
            //该发票与其他业务单仍有待确认关系时，按钮可点
            invoiceExample.createCriteria().andStatusEqualTo(NewMatchStatusEnum.UNCONFIRMED.getValue())
                    .andSalesbillIdNotEqualTo(mtcSalesbillInvoiceEntity.getSalesbillId())
                    .andInvoiceIdEqualTo(mtcSalesbillInvoiceEntity.getInvoiceId());
            if (0 < mtcSalesbillInvoiceDao.countByExample(invoiceExample)) {
                msMatchBean.setAbleConfirm(Boolean.TRUE);
            } else {
                msMatchBean.setAbleConfirm(Boolean.FALSE);
            }
            msMatchBean.setBussinessId(mtcSalesbillInvoiceEntity.getSalesbillId());
            msMatchBean.setBussinessNo(mtcSalesbillInvoiceEntity.getSalesbillNo());
            msMatchBean.setInvoiceId(mtcSalesbillInvoiceEntity.getInvoiceId());
            // Confirmation moves no amount, so the bean carries 0 with the HAND_MATCH type.
            msMatchBean.setMatchAmount(BigDecimal.ZERO.toString());
            msMatchBean.setMatchType(NewMatchTypeEnum.HAND_MATCH.getValue());
            msMatchBean.setSalesbillType(mtcSalesbillEntity.getSalesbillType());
            // The cooperate flag is true only when the bill's value is 1.
            msMatchBean.setCooperateFlag(mtcSalesbillEntity.getCooperateFlag() == 1);
            invoiceMatchList.add(msMatchBean);
        }

        // 批量推送集成更新状态
        dependService.doBatchUpdateMatchStatus(invoiceMatchList);
        // The list is serialized here so that the after-commit callback in confirmStatus can send
        // it as is.
        resultMap.put("invoiceMatchList", JsonUtils.writeObjectToJson(invoiceMatchList));
    }

    /**
     * 获取发票明细
     * @param invoiceId
     * @return
     */
    @Override
    public Response<GetInvoiceDetailResult> getInvoiceDetail(Long invoiceId) {
        // Copies each detail row into a DTO with Spring BeanUtils. The total is the number of rows
        // returned.
        logger.info("获取发票明细入参发票id:{}", invoiceId);
        List<MsPimInvoiceDetailRow> msPimInvoiceDetailRowById = dependService.getMsPimInvoiceDetailRowById(invoiceId);
        GetInvoiceDetailResult getInvoiceDetailResult = new GetInvoiceDetailResult();
        List<InvoiceDetailRowDTO> invoiceDetailRowDTOList = new ArrayList<>();
        msPimInvoiceDetailRowById.stream().forEach(detail -> {
            InvoiceDetailRowDTO dto = new InvoiceDetailRowDTO();
            BeanUtils.copyProperties(detail, dto);
            invoiceDetailRowDTOList.add(dto);
        });
        getInvoiceDetailResult.setTotal((long) (msPimInvoiceDetailRowById.size()));
        getInvoiceDetailResult.setInvoiceDetailRowDTOList(invoiceDetailRowDTOList);
        return Response.success(getInvoiceDetailResult);
    }

    /**
    * 【根据业务单查询已匹配发票】
    * 包含发票明细信息
    * @param request
    * @return Response<SearchMatchResult>
    */
    @Override
    public Response<SearchMatchResult> searchMatchByBillId(SearchMatchRequest request) {
        // Returns every relation of the given bills, not a page, with invoice detail rows fetched
        // for each invoice. The item match status and the detail paging from the request are
        // applied.
        logger.info("【根据业务单查询已匹配发票】入参searchMatchByBill.SearchMatchRequest:{}", request);
        // 查询全量
        request.setPageNo(null);
        request.setPageSize(null);
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        MtcSalesbillInvoiceExample.Criteria criteria = example.createCriteria();
        String validateSearchMatchMsg = validateService.validateSearchMatch(request, example, criteria);
        if (!StringUtils.isBlank(validateSearchMatchMsg)) {
            logger.warn("searchMatchByBill.validateSearchMatchMsg:{}", validateSearchMatchMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(validateSearchMatchMsg);
        }

        // 业务单id为必填字段
        if (CollectionUtils.isEmpty(request.getIds())) {
            return Response.fail("必填参数不能为空！");
        }

        criteria.andSalesbillIdIn(request.getIds());
        List<MtcSalesbillInvoiceEntity> invoiceEntities = mtcSalesbillInvoiceDao.selectByExample(example);

        // The mapper calls the function for each invoice, passing the item match status and the
        // detail page number and size along.
        List<MatchRelationVO> matchRelationVO = matchMapper.toMatchRelationVo(invoiceEntities,
                invoiceId -> dependService.getMsPimInvoiceDetailRowByIds(
                        invoiceId, request.getItemMatchStatus(), request.getDetailPageNum(), request.getDetailPageSize()));

        SearchMatchResult newSearchMatchByBillResult = new SearchMatchResult();
        newSearchMatchByBillResult.setMatchRelationList(matchRelationVO);
        newSearchMatchByBillResult.setTotal(mtcSalesbillInvoiceDao.countByExample(example));
        return Response.success(newSearchMatchByBillResult);
    }

    /**
    * 根据发票Id 查询已匹配的业务单
    * @param request
    * @return Response<SearchMatchResult>
    */
    @Override
    public Response<SearchMatchResult> searchMatchByInvoiceId(SearchMatchRequest request) {
        // Returns every relation of the given invoices, grouped around their bills. Each bill
        // carries its items, filtered by item match status and paged by the detail settings, and
        // two item counts supplied as functions.
        logger.info("待确认查询已匹配业务单，入参searchMatchByInvoice.SearchMatchRequest:{}", request);

        // 查询全量
        request.setPageNo(null);
        request.setPageSize(null);

        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        MtcSalesbillInvoiceExample.Criteria criteria = example.createCriteria();
        SearchMatchResult newSearchMatchByBillResult = new SearchMatchResult();
        String validateSearchMatchMsg = validateService.validateSearchMatch(request, example, criteria);
        if (!StringUtils.isBlank(validateSearchMatchMsg)) {
            logger.warn("searchMatchByInvoice.validateSearchMatchMsg:{}", validateSearchMatchMsg);
            //返回 Response.fail(errorMsg)
            return Response.fail(validateSearchMatchMsg);
        }

        // 发票id为必填字段
        if (CollectionUtils.isEmpty(request.getIds())) {
            return Response.fail("必填参数不能为空！");
        }
        criteria.andInvoiceIdIn(request.getIds());
        List<MtcSalesbillInvoiceEntity> invoiceEntities = mtcSalesbillInvoiceDao.selectByExample(example);

        // No relation gives an empty list with total 0 before any bill lookup is made.
        if (CollectionUtils.isEmpty(invoiceEntities)) {
            newSearchMatchByBillResult.setMatchRelationList(Lists.newArrayList());
            newSearchMatchByBillResult.setTotal(0L);
            return Response.success(newSearchMatchByBillResult);
        }
        // Keyed by bill ID. When several relations share a bill, the first one is kept.
        Map<Long, MtcSalesbillInvoiceEntity> invoiceBillIdKeyMap =
                invoiceEntities.stream().collect(Collectors.toMap(MtcSalesbillInvoiceEntity::getSalesbillId, m -> m, (a, b) -> a));
        MtcSalesbillExample salesbillExample = new MtcSalesbillExample();
        MtcSalesbillExample.Criteria billCriteria = salesbillExample.createCriteria();
        billCriteria.andSalesbillIdIn(Lists.newArrayList(invoiceBillIdKeyMap.keySet()));
        List<MtcSalesbillEntity> billEntities = mtcSalesbillDao.selectByExample(salesbillExample);
        salesbillItemService.countByExample(request.getIds().get(0));
        // Items of all the bills come back in one call and are grouped by bill ID. A bill without
        // items has no entry in the grouped map.
        List<MtcSalesbillItemEntity> billItemEntities =
                salesbillItemService.getBillDetailRowByIds(
                        Lists.newArrayList(invoiceBillIdKeyMap.keySet()), request.getItemMatchStatus(), request.getDetailPageNum(), request.getDetailPageSize());
        Map<Long, List<MtcSalesbillItemEntity>> billItemBillIdKeyMap = billItemEntities.stream().collect(Collectors.groupingBy(MtcSalesbillItemEntity::getSalesbillId));
        // The two functions give each bill's item count unfiltered and filtered by the value "1".
        List<MatchRelationVO> result = matchMapper.toMatchRelationVo(billEntities, invoiceBillIdKeyMap, billItemBillIdKeyMap, billId -> salesbillItemService.countByExample(billId),
                billId -> salesbillItemService.countByExample(billId, "1"));
        newSearchMatchByBillResult.setMatchRelationList(result);
        // The total counts relation rows, so it can exceed the number of bills in the list when a
        // bill has several relations.
        newSearchMatchByBillResult.setTotal(mtcSalesbillInvoiceDao.countByExample(example));
        return Response.success(newSearchMatchByBillResult);
    }
}
