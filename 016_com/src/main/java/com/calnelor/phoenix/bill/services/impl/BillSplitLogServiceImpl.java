/*
 * Records the outcome of an automatic bill split against every log row sharing the request's batch
 * number, or hands the whole request to an adapter when the adapter is switched on for the current
 * user.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.services.BillSplitLogService;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillSplitLogServiceImpl implements BillSplitLogService {

    private static final Logger logger = LoggerFactory.getLogger(BillSplitLogServiceImpl.class);

    @Autowired
    private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Override
    public Response getOperationBillList(BillSplitLogRequest request) {
        // When the adapter is open for this user, its response is returned as is and no local row
        // is touched.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
           return  billOperationAdapter.updateAutoSplitLog(request);
        }
        OrdSalesbillAutoSplitLogEntity record = new OrdSalesbillAutoSplitLogEntity();
        // A result of exactly 1 means success; any other value, such as 0 or 2, is stored as a
        // failure.
        record.setStatus(request.getResult()==1?AutoSplitLogStatus.SUCCESS.value():AutoSplitLogStatus.FAIL.value());
        record.setMsg(request.getMessage());

        OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
        // Every log row with this batch number is updated, so one call can change several rows.
        example.createCriteria().andBatchNoEqualTo(request.getBatchNo());

        // Selective update writes only the fields set above, status and message, leaving the other
        // columns of the matched rows unchanged.
        int total = ordSalesbillAutoSplitLogDao.updateByExampleSelective(record, example);
        logger.info("更新条数:{}",total);
        // Zero matched rows, for example an unknown batch number, is reported as a failure.
        if (total > 0) {
            return Response.ok("更新成功");
        } else {
            return Response.failed("无数据更新");
        }
    }






}
