/*
 * Retries automatic pre-invoice splitting for the sales bills named in auto-split log entries. Two
 * entry points pick the entries: one takes all failed entries from salesbillAutoSplitLogManager,
 * the other a chosen set of ids. Both pass the entries to splitInvoice and turn any exception into
 * a failure result. splitInvoice keeps only bills not yet split into pre-invoices and hands them,
 * with their items, to MakePreInvoiceTools. A boolean switch chooses which of its two send methods
 * is used.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.bill.core.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.core.service.BillAutoSplitLogService;
import com.calnelor.phoenix.bill.manager.SalesbillAutoSplitLogManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.xplatframework.model.Response;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@SuppressWarnings("Duplicates")
@Service
public class BillAutoSplitLogServiceImpl implements BillAutoSplitLogService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SalesbillAutoSplitLogManager salesbillAutoSplitLogManager;

    @Autowired
    private SalesBillQueryDao salesBillQueryDao;

    @Autowired
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    /**
     * The literal "false" is injected, so splitInvoice takes the sendSplitPreInvoice branch.
     */
    @Value("false")
    private boolean switchProcessMakeOutInvoiceMethod;

    @Autowired
    private MakePreInvoiceTools makePreInvoiceTools;

    /**
     * 重新处理自动拆票失败的记录
     */
    @Override
    public ReturnT<String> dealFailAutoSplitLog() {
        List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntityList = salesbillAutoSplitLogManager.queryFailSalesbillAutoSplitLog();
        try {
            splitInvoice(ordSalesbillAutoSplitLogEntityList);
        } catch (Exception e) {
            logger.error("处理失败:", e);
            return new ReturnT<>(500, "处理失败: " + e.getMessage());
        }
        return new ReturnT<>("处理成功");
    }

    /**
     * 按指定的日志ID重新处理自动拆票
     */
    @Override
    public Response dealFailAutoSplitLog(List<Long> ids) {
        List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntityList = salesbillAutoSplitLogManager.querySalesbillAutoSplitLog(ids);
        try {
            splitInvoice(ordSalesbillAutoSplitLogEntityList);
        } catch (Exception e) {
            logger.error("处理失败:", e);
            return Response.failed("处理失败: " + e.getMessage());
        }
        return Response.ok("执行成功");
    }

    private void splitInvoice(List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntityList ){
        // Log entries are reduced to their sales bill ids; several entries for one bill give
        // repeated ids.
        List<Long> failAutoSplitSalesBillIds = ordSalesbillAutoSplitLogEntityList.stream().map(t ->{
            return t.getSalesbillId();
        }).collect(Collectors.toList());
        List<OrdSalesbillEntity> noAlreadySplitSalesBills = salesBillQueryDao.getNoAlreadySplitPreInvoice(failAutoSplitSalesBillIds);
        // When getNoAlreadySplitPreInvoice returns null or an empty list, nothing is sent.
        if (noAlreadySplitSalesBills !=null && noAlreadySplitSalesBills.size() > 0) {
            OrdSalesbillItemExample example = new OrdSalesbillItemExample();
            // Items are selected for every id from the log entries, not only for the bills still
            // unsplit, and those same ids are passed on.
            example.createCriteria().andSalesbillIdIn(failAutoSplitSalesBillIds);
            List<OrdSalesbillItemEntity> salesBillItems = ordSalesbillItemDao.selectByExample(example);

            if (switchProcessMakeOutInvoiceMethod) {
                makePreInvoiceTools.sendSplitPreInvoiceNew(noAlreadySplitSalesBills, failAutoSplitSalesBillIds,
                        salesBillItems, "");
            } else {
                // The seller group of the first returned bill is used for the whole batch and
                // passed as a string.
                Long groupId = noAlreadySplitSalesBills.get(0).getSellerGroupId();
                makePreInvoiceTools.sendSplitPreInvoice(noAlreadySplitSalesBills, salesBillItems,
                        failAutoSplitSalesBillIds, "", "", groupId.toString());
            }
        }
    }

    /**
     * 修改自动拆票日志的重试次数、状态和信息
     */
    private int updateOrdSalesbillAutoSplitLog(long id, int retryNum, Integer status, String msg) {

        OrdSalesbillAutoSplitLogEntity updateOrgSalesbillAutoSplitLogEntity = new OrdSalesbillAutoSplitLogEntity();
        updateOrgSalesbillAutoSplitLogEntity.setId(id);
        updateOrgSalesbillAutoSplitLogEntity.setRetryNum(retryNum);
        if (status != null) {
            updateOrgSalesbillAutoSplitLogEntity.setStatus(status);
        }
        if (StringUtils.isNotBlank(msg)) {
            updateOrgSalesbillAutoSplitLogEntity.setMsg(msg);
        }

        return ordSalesbillAutoSplitLogDao.updateByPrimaryKeySelective(updateOrgSalesbillAutoSplitLogEntity);
    }
}
