/*
 * Retries sales bills whose automatic split failed. dealFailAutoSplitLog loads the failure log
 * entries by id and calls splitInvoice, which collects their sales bill ids and keeps only the
 * bills that have not been split yet. It then reloads the items and sends them through
 * makePreInvoiceTools.uploadBillsAndIssue again. Any exception thrown while retrying becomes a
 * failed Response carrying the exception message.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillAutoSplitLogService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.services.manager.SalesbillAutoSplitLogManager;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillAutoSplitLogServiceImpl implements BillAutoSplitLogService {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SalesbillAutoSplitLogManager salesbillAutoSplitLogManager;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private MakePreInvoiceTools makePreInvoiceTools;

    /**
     * 处理自动拆票失败的单据
     */
    @Override
    public Response dealFailAutoSplitLog(List<Long> ids) {
        // The lookup sits outside the try, so an exception here propagates to the caller instead
        // of becoming a failed Response.
        List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntityList = salesbillAutoSplitLogManager.querySalesbillAutoSplitLog(ids);
        try {
            // If no log entries are found, get(0) inside splitInvoice throws, and that is reported
            // here as a failed Response.
            splitInvoice(ordSalesbillAutoSplitLogEntityList);
        } catch (Exception e) {
            logger.error("处理失败:", e);
            return Response.failed("处理失败: " + e.getMessage());
        }
        return Response.ok("执行成功");
    }

    private void splitInvoice(List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntityList) {
        // 拆分出原始销售单id列表
        List<Long> failAutoSplitSalesBillIds = ordSalesbillAutoSplitLogEntityList.stream()
                .map(OrdSalesbillAutoSplitLogEntity::getSalesbillId)
                .collect(Collectors.toList());
        // The seller group comes from the first log entry only and is used in both queries for
        // every id.
        Long sellerGroupId = ordSalesbillAutoSplitLogEntityList.get(0).getSellerGroupId();
        // 查询出未发起拆票的原始销售单
        List<OrdSalesbillEntity> noAlreadySplitSalesBills = bizOrderDataService.getNoAlreadySplitPreInvoice(failAutoSplitSalesBillIds, sellerGroupId);
        // When every bill has already been split, nothing is sent and the call still returns
        // success.
        if (CollectionUtils.isNotEmpty(noAlreadySplitSalesBills)) {
            // Items are fetched for all failed ids, not just the unsplit subset, and the full id
            // list is passed along with them.
            List<OrdSalesbillItemEntity> salesBillItems = bizOrderItemDataService.selectByBizIdList(failAutoSplitSalesBillIds, sellerGroupId);
            //重新组装请求报文
            makePreInvoiceTools.uploadBillsAndIssue(noAlreadySplitSalesBills, salesBillItems, failAutoSplitSalesBillIds, "", "",
                    sellerGroupId.toString(), null, null);
        }
    }

}
