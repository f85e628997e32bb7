package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.component.xufuji.ProcessMakeOutInvoiceProcessor;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SplitType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.exceptions.TipsException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {
    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);
    private SalesbillDbManager salesbillDbManager;
    private SalesbillToolsManager salesbillToolsManager;
    @Value("${bill.new.make.out}")
    private int billNewMakeOut;
    private SplitServiceImpl splitServiceImpl;
    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;
    @Autowired
    CooperationServiceKt cooperationServiceKt;
    /**
     * Comma-separated tenant group ids converted to Long. When the property is unset the list
     * holds only -1, so no real group id matches it.
     */
    @Value("#{'${xufuji.merge.tenantId:-1}'.split(',')}")
    private List<Long> xufujiMergeIds;

    @Autowired
    @Lazy
    private ProcessMakeOutInvoiceProcessor processMakeOutInvoiceProcessor;

    /**
     * Tenants listed in xufujiMergeIds go to ProcessMakeOutInvoiceProcessor. All others reserve
     * batch numbers, send the split request, and roll the batch numbers back if it fails. A failed
     * split returns a Fail response, but a failed batch-number step throws.
     */
    @Override
    @ReceiptAdapter(adapterName = "processMakeOutInvoice")
    public MakeOutInvoiceResponse processMakeOutInvoice(List<SplitGroup> outSplitGroupList,
                                                 MakeoutInvoiceRequest makeoutInvoiceRequest,
                                                 Long tmpRuleId,
                                                 SearchSort sort,
                                                 UserInfo user,
                                                 Integer splitType,
                                                 String invoiceRemark) {

        long sellerGroupId = user.getGroupId();
        // The primitive group id is autoboxed to Long so contains() can match the configured Long
        // values.
        if(xufujiMergeIds.contains(sellerGroupId)){
            return processMakeOutInvoiceProcessor.process(
                    outSplitGroupList,
                    makeoutInvoiceRequest,
                    tmpRuleId,
                    sort,
                    user,
                    splitType,
                    invoiceRemark);
        }

        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        //generatorOrdSalesbillItemEntityBatchNo 这个方法需要 在 splitAndMakeOut 之前调用.
        StopWatch stopWatch = new StopWatch("生成请求参数流程");
        stopWatch.start("生成批次号任务");
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = salesbillDbManager
                .generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, tmpRuleId);
        // This is thrown outside the try, so no rollback or write-back runs. No batch numbers
        // exist yet to undo.
        if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
            log.warn("生成批次号失败.");
            throw new RuntimeException("生成批次号失败.");
        }
        stopWatch.stop();
        BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
        SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
        try {

            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
                BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
                // A missing merge type is sent as BillMergeType.NONE, never as null.
                makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType());
                makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
                makeOutVo.setMakingReason(batchMakePreviewInvoiceInfo.getMakingReason());
                makeOutVoList.add(makeOutVo);
            }
            stopWatch.start("组装请求参数");
            // The page-supplied split type goes through SplitType.pageSplitTypeCheck first.
            // autoSplitBillAndIssue passes its split type unchecked.
            splitPreInvoiceResponse =
                    splitServiceImpl.splitAndMakeOut(makeOutVoList, SplitType.pageSplitTypeCheck(splitType), null, null, null, Lists.newArrayList(), invoiceRemark);
            stopWatch.stop();
            log.info("生成请求参数流程:{}", stopWatch.prettyPrint());
            // A null response counts as a failure too. Raising TipsException here routes it into
            // the rollback branch below, with the response message, or the default text when the
            // response is null.
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                String errorMsg = Optional.ofNullable(splitPreInvoiceResponse).map(BaseResponse::getMessage).orElse("预制发票消息发送失败.");
                log.warn(errorMsg);
                throw new TipsException(errorMsg);
            }
        } catch (TipsException e) {
            log.error("splitServiceImpl.splitAndMakeOut request error", e);
            log.warn("预制发票消息发送异常失败.batchNoList:{}",
                    batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                            .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                // Rolls back every reserved batch, passing PRE_INVOICED and NORMAL as the
                // statuses, scoped to the caller's group.
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), user.getGroupId());
                // Fewer affected rows than item ids means part of the batch was not updated. Only
                // then is the rollback checked. For example, 5 ids with 3 affected triggers the
                // check.
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    // 查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(),
                            user.getGroupId());
                    // A false result is logged as needing manual handling. The loop keeps going,
                    // so one bad batch does not stop the others from rolling back.
                    if (!isRollBack) {
                        log.info(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s",
                                batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    log.info(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            // Ids are distinct within each group only. A salesbill split across two groups appears
            // twice in this list.
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds
                    .addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                // Recomputes the make-out status of each affected business order after its items
                // were rolled back.
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, user.getGroupId());
            }
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage(e.getMessage());
            return makeOutInvoiceResponse;

        } catch (Exception e) {
            log.error("splitServiceImpl.splitAndMakeOut request error", e);
            StringBuilder msgTips = new StringBuilder();
            msgTips.append(e.getMessage());
            log.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                    .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), user.getGroupId());
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    //查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(), user.getGroupId());
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds.addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, user.getGroupId());
            }
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage(msgTips.toString());
            return makeOutInvoiceResponse;
        }

        //告诉调用方 我发消息总线了,状态为发出消息.
        List<Long> billIds = batchMakePreviewInvoiceInfoList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        log.info("拆票发送业务单消息总线:{}", JsonUtils.writeObjectToFastJson(billIds));
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        // Marks the bus message as a BILL_SPLIT event.
        headers.put("cooperationMsgAction", BillEventType.BILL_SPLIT.name());
        cooperationServiceKt.sendBillCooperation(map, headers);
        makeOutInvoiceResponse.setCode(Response.OK);
        makeOutInvoiceResponse.setMessage("开票消息已发出.");
        // With bill.new.make.out = 1 the caller gets an async model built from the split task id.
        // Any other value returns the result of a newly created BaseAsyncResponse.
        if (billNewMakeOut == 1) {
            AsyncModel asyncModel = salesbillToolsManager.createAsyncModel(splitPreInvoiceResponse.getTaskId());
            makeOutInvoiceResponse.setResult(asyncModel);
        } else {
            makeOutInvoiceResponse.setResult(baseAsyncResponse.getResult());
        }
        log.info("makeOutResponse:" + makeOutInvoiceResponse.toString());
        return makeOutInvoiceResponse;
    }

    /**
     * 自动拆票 并且 开票
     */
    @Override
    @ReceiptAdapter(adapterName = "processMakeOutInvoice")
    public void autoSplitBillAndIssue(List<SplitGroup> outSplitGroupList,
                                      String terminalCode,
                                      String terminalName,
                                      List<Long> autoMakesalesBillIds,
                                      int splitType) {

        // The seller group comes from the first item of the first group. It scopes the rollback
        // and the write-back below. An empty group list gives null, so the first group must hold
        // at least one item.
        Long sellerGroupId = outSplitGroupList
                .stream()
                .findFirst()
                .map(s -> ((OrdSalesbillDetailVO) s.getList().get(0)).getOrdSalesbillVO().getSellerGroupId())
                .orElse(null);
        // Starts empty so the catch block can still iterate when batch-number generation itself
        // throws.
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        try {
            batchMakePreviewInvoiceInfoList =
                    salesbillDbManager.generatorOrdSalesbillItemEntityBatchNo(outSplitGroupList, null);

            // Unlike processMakeOutInvoice, this check is inside the try. The exception passes
            // through the catch block (an empty rollback loop plus the write-back) and is then
            // rethrown.
            if (CollectionUtils.isEmpty(batchMakePreviewInvoiceInfoList)) {
                log.warn("生成批次号失败.");
                throw new RuntimeException("生成批次号失败.");
            }
            // tmpRuleId is always null on this path, so null is logged literally.
            log.info("processMakeOutInvoiceOld-tmpRuleId:{}-batchMakePreviewInvoiceInfoList:{}", null,
                    JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
            BaseAsyncResponse baseAsyncResponse = new BaseAsyncResponse();
            SplitPreInvoiceResponse splitPreInvoiceResponse = new SplitPreInvoiceResponse();
            List<MakeOutVo> makeOutVoList = new ArrayList<>();
            for (BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo : batchMakePreviewInvoiceInfoList) {
                BatchNoMergeInfo batchNoMergeInfo = batchMakePreviewInvoiceInfo.getBatchNoMergeInfo();
                MakeOutVo makeOutVo = new MakeOutVo();
                makeOutVo.setBatchNo(batchNoMergeInfo.getBatchNo());
                makeOutVo.setMergeType(batchNoMergeInfo.getMergeType() == null ? BillMergeType.NONE.value() : batchNoMergeInfo.getMergeType());
                makeOutVo.setRuleId(batchMakePreviewInvoiceInfo.getRuleId());
                // The terminal is fixed per call and copied onto every batch.
                makeOutVo.setTerminalCode(terminalCode);
                makeOutVo.setTerminalName(terminalName);
                makeOutVo.setMakingReason(batchMakePreviewInvoiceInfo.getMakingReason());
                makeOutVoList.add(makeOutVo);
            }
            List<OrdSalesbillAutoSplitLogEntity> orgSalesbillAutoDemolitionLogEntityList = new ArrayList<>();
            splitPreInvoiceResponse =
                    splitServiceImpl.splitAndMakeOut(makeOutVoList, splitType, orgSalesbillAutoDemolitionLogEntityList, null, null, autoMakesalesBillIds, null);
            if (null == splitPreInvoiceResponse || splitPreInvoiceResponse.getCode().equals(BaseResponse.Fail)) {
                log.warn("预制发票消息发送失败.");
                throw new RuntimeException("预制发票消息发送失败.");
            }
        } catch (TipsException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder msgTips = new StringBuilder();
            log.warn("预制发票消息发送异常失败.batchNoList:{}", batchMakePreviewInvoiceInfoList.stream().map(batchInfo -> batchInfo.getBatchNoMergeInfo().getBatchNo())
                    .collect(Collectors.toList()));
            for (BatchMakePreviewInvoiceInfo batchInfo : batchMakePreviewInvoiceInfoList) {
                int affected = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                        batchInfo.getBatchSalesbillItemIdList(), batchInfo.getBatchNoMergeInfo().getBatchNo(), 0L, 0L,
                        BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value(), sellerGroupId);
                if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                    log.info("回滚批次号batchNo:{}--affected:{}--outGroupSalesbillIdList:{}",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), affected,
                            JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                    //查询回滚是否成功
                    boolean isRollBack = salesbillDbManager.checkRollbackIsError(batchInfo.getBatchSalesbillItemIdList(), sellerGroupId);
                    if (!isRollBack) {
                        msgTips.append(String.format("预制发票消息发送失败!回滚批次号失败,需要人工处理.batchNo:%s", batchInfo.getBatchNoMergeInfo().getBatchNo()));
                        continue;
                    }
                    msgTips.append(String.format("预制发票消息发送失败!batchNo:%s 已经回滚! salesbillItemList:%s",
                            batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getBatchSalesbillItemIdList()));
                }
            }
            List<Long> splitBizOrderIds = Lists.newArrayList();
            outSplitGroupList.forEach(s -> splitBizOrderIds.addAll(s.getList().stream().map(l -> l.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList())));
            if (!CollectionUtils.isEmpty(splitBizOrderIds)) {
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(splitBizOrderIds, sellerGroupId);
            }
            throw e;
        }

    }
}
