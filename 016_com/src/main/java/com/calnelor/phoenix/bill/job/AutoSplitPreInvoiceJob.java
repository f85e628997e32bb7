/*
 * Retries automatic pre-invoice splits that failed earlier, run as a scheduled job handler. A
 * config switch either hands the whole run to BillAutoSplitLogService or takes the local path. On
 * the local path it loads failed split records and keeps those not yet split. It stamps each kept
 * record's bill items with a fresh batch number and pre-invoiced status, then sends one
 * split-and-make-out request per record. Records already split, and records whose request returned
 * OK, are deleted from the failed table; records whose send threw get their items reset and are
 * kept.
 */
package com.calnelor.phoenix.bill.job;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.InvoiceMakeOutMode;
import com.calnelor.phoenix.bill.core.impl.domain.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.core.impl.domain.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.core.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.core.service.BillAutoSplitLogService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSplitPreinvoiceInterfaceEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutParams;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@JobHandler("autoSplitPreInvoiceJob")
public class AutoSplitPreInvoiceJob extends IJobHandler {

    private final Logger logger = LoggerFactory.getLogger(getClass());



    private SalesBillQueryDao queryDao;

    private MakePreInvoiceTools makePreInvoiceTools;

    private IDGenerator idGenerator;

    private SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;

    private SalesBillOperateDao operateDao;
    
    /**
     * When this is 1 the local path below is skipped entirely, and the service's result becomes
     * the job result.
     */
    @Value("${bill.new.make.out}")
    private int billNewMakeOut;
    	
    private BillAutoSplitLogService billAutoSplitLogService;




    @Autowired
    public AutoSplitPreInvoiceJob(SalesBillQueryDao queryDao,
                                  MakePreInvoiceTools makePreInvoiceTools,
                                  IDGenerator idGenerator,
                                  SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
                                  SalesBillOperateDao operateDao,
                                  BillAutoSplitLogService billAutoSplitLogService) {
        this.queryDao = queryDao;
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.idGenerator = idGenerator;
        this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
        this.operateDao = operateDao;
        this.billAutoSplitLogService = billAutoSplitLogService;
    }

	@Override
	public ReturnT<String> execute(String param) throws Exception {
		if(billNewMakeOut == 1) {
			return billAutoSplitLogService.dealFailAutoSplitLog();
		}else {
	        List<OrdAutoSplitPreinvoiceInterfaceEntity> failSplitPreInvoice = queryDao.getFailSplitPreInvoice();
	        if (CommonTools.isEmpty(failSplitPreInvoice)) {
	           return new ReturnT<>("没有要处理的数据");
	        }
	        // This list doubles as the deletion list: it is trimmed to the IDs that were already
	        // split, then grows by each record whose request is accepted.
	        List<Long> failAutoSplitPreInvoiceIds = failSplitPreInvoice.stream().map(t->t.getId()).collect(Collectors.toList());
	        List<Long> noAlreadySplitPreInvoiceIds =  queryDao.getNoAlreadySplitPreInvoice(failAutoSplitPreInvoiceIds);
	        List<MsSplitAndMakeOutParams> paramList = Lists.newArrayList();
	        List<BatchMakePreviewInvoiceInfo> previewInvoiceInfos = Lists.newArrayList();
	        // Maps each generated batch number back to its record ID, so the send loop can tell
	        // which record a request belongs to.
	        Map<Long, Long> map = Maps.newHashMap();
	        for (int i = 0; i < failSplitPreInvoice.size(); i++) {
	            OrdAutoSplitPreinvoiceInterfaceEntity entity = failSplitPreInvoice.get(i);
	            // Records missing from the returned list get no request and no item update; they
	            // are only deleted at the end.
	            if (noAlreadySplitPreInvoiceIds.contains(entity.getId())) {//过滤掉已经拆过的预制发票单据
	                MsSplitAndMakeOutParams params = new MsSplitAndMakeOutParams();
	                BeanUtils.copyProperties(entity, params);
	                long batchNo = idGenerator.nextId();
	                params.setBatchNo(batchNo);
	                params.setMode(String.valueOf(InvoiceMakeOutMode.PRE_MAKEOUT.value()));
	                paramList.add(params);
	                map.put(batchNo, entity.getId());
	                BatchMakePreviewInvoiceInfo info = new BatchMakePreviewInvoiceInfo();
	                BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
	                batchNoMergeInfo.setBatchNo(batchNo);
	                batchNoMergeInfo.setMerge(false);
	                info.setBatchNoMergeInfo(batchNoMergeInfo);
	                info.setRuleId(entity.getRuleId());
	                info.setSalesbillId(entity.getId());
	                info.setStatus(BillItemStatus.PRE_INVOICED.value());
	                previewInvoiceInfos.add(info);
	            }
	        }

	        // If anything here throws before or during sending, the error is only logged. The
	        // deletion below still runs with whatever IDs were collected so far, and the job still
	        // reports success.
	        try {
	            // Example: failed IDs [1,2,3], with [2,3] not yet split, leaves [1]; if the
	            // request for 2 returns OK and the one for 3 throws, [1,2] is deleted and 3 stays.
	            failAutoSplitPreInvoiceIds.removeAll(noAlreadySplitPreInvoiceIds);//只保留已经拆过的预制发票ID，最后删除
	            //更新预制发票的批次号
	            makePreInvoiceTools.updateItemBatchNo(previewInvoiceInfos);
	            List<BatchMakePreviewInvoiceInfo> removeBatchNoInfos = Lists.newArrayList();
	            for (int i = 0; i < paramList.size(); i++) {
	                MsSplitAndMakeOutParams params = paramList.get(i);
	                Long id = map.get(params.getBatchNo());
	                MsSplitAndMakeOutRequest msSplitAndMakeOutRequest = new MsSplitAndMakeOutRequest();
	                // Each request carries a single record, so one failed send does not affect the
	                // others.
	                msSplitAndMakeOutRequest.setParamList(Arrays.asList(params));
	                try {
	                    BaseAsyncResponse baseAsyncResponse = splitAndMakeOutInvoiceClient.makeOut(msSplitAndMakeOutRequest);
	                    // A reply other than OK neither deletes the record nor resets its items,
	                    // so the record stays with the batch number already written.
	                    if (BaseResponse.OK.equals(baseAsyncResponse.getCode())) {
	                        failAutoSplitPreInvoiceIds.add(id);
	                    }
	                } catch(Exception e) {
	                    logger.error("发送拆票消息失败", e);
	                    // Reverts the items of a record whose send threw, undoing the earlier
	                    // stamp: batch number 0, rule 0 and normal status.
	                    BatchMakePreviewInvoiceInfo info = new BatchMakePreviewInvoiceInfo();
	                    BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
	                    batchNoMergeInfo.setBatchNo(0L);
	                    batchNoMergeInfo.setMerge(false);
	                    info.setBatchNoMergeInfo(batchNoMergeInfo);
	                    info.setRuleId(0L);
	                    info.setSalesbillId(id);
	                    info.setStatus(BillItemStatus.NORMAL.value());
	                    removeBatchNoInfos.add(info);
	                }
	            }
	            if (!CommonTools.isEmpty(removeBatchNoInfos)) {
	                makePreInvoiceTools.updateItemBatchNo(removeBatchNoInfos);
	            }
	        } catch (Exception e) {
	            logger.error("出现异常", e);
	        }



	        // Skipped when no record was already split and no request was accepted.
	        if (!CommonTools.isEmpty(failAutoSplitPreInvoiceIds)) {
	            operateDao.deleteAutoSplitPreInvoice(failAutoSplitPreInvoiceIds);
	        }

	        return new ReturnT<>("处理成功");
		}
    }
}
