/*
 * Records the outcome reported for an auto-split batch. It writes a SUCCESS or FAIL status and the
 * message onto every log row with the request's batch number, then reports whether any row
 * changed.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.core.service.BillSplitLogService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillSplitLogServiceImpl implements BillSplitLogService {

    private static final Logger logger = LoggerFactory.getLogger(BillSplitLogServiceImpl.class);

    @Autowired
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;


    @Override
    public Response getOperationBillList(BillSplitLogRequest request) {
        OrdSalesbillAutoSplitLogEntity record = new OrdSalesbillAutoSplitLogEntity();
        // Only result 1 counts as SUCCESS; every other value maps to FAIL.
        record.setStatus(request.getResult() == 1 ? AutoSplitLogStatus.SUCCESS.value() : AutoSplitLogStatus.FAIL.value());
        record.setMsg(request.getMessage());

        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        example.createCriteria().andBatchNoEqualTo(request.getBatchNo());
        // The selective update writes only the fields set on the record (status and message) to
        // all rows matching the batch number; the returned count decides between ok and failed.
        int total = ordSalesbillAutoSplitLogDao.updateByExampleSelective(record, example);
        logger.info("更新条数:{}", total);
        if (total > 0) {
            return Response.ok("更新成功");
        }
        return Response.failed("无数据更新");
    }
}
