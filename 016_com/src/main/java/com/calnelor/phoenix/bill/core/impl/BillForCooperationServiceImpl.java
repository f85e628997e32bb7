/*
 * Voids sales bills on request from another service. It rejects requests with no bill numbers or
 * no seller tax number, asks the DAO for the ids of matching bills, and passes any ids found to
 * one batch deleteByIds call with status 0.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.core.service.BillForCooperationService;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.xplatframework.model.Response;

import java.sql.Timestamp;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 与其他服务提供的实现
 */
@Service
public class BillForCooperationServiceImpl implements BillForCooperationService {

    @Autowired
    private OrdSalesbillExtDao ordSalesbillExtDao;

    @Override
    public Response billAbandon(BillAbandonRequest request) {
        // CollectionUtils.isEmpty treats a null list as empty, so a missing list fails here before
        // any database access.
        if(CollectionUtils.isEmpty(request.getSalesBillNos())){
            return  Response.failed("业务单号为空,无法作废");
        }
        if(CommonTools.isEmpty(request.getSellerTaxNo())){
            return Response.failed("销方税号为空,无法作废");
        }
        // The whole request is handed to the query, so which bills match is decided by the DAO.
        List<Long> salesBillIds =  ordSalesbillExtDao.selectAbandonIds(request);
        // Skips the update when nothing matches, so deleteByIds never receives an empty id list.
        if(!CollectionUtils.isEmpty(salesBillIds)){
            OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
            Random countRandom = new Random();
            // Each call sets a new random deleteToken.
            ordSalesbillExtExample.setDeleteToken(countRandom.nextLong());
            ordSalesbillExtExample.setSalesbillIdList(salesBillIds);
            ordSalesbillExtExample.setUpdateTime(new Timestamp(System.currentTimeMillis()));
            ordSalesbillExtExample.setAfterStatus(0);
            ordSalesbillExtDao.deleteByIds(ordSalesbillExtExample);
        }
        // Success is returned even when no bill matched and nothing was updated.
        return Response.ok("作废成功");
    }
}
