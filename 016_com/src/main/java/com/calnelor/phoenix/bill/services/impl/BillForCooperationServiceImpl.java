/*
 * Voids sales bills for a cooperating caller. It validates the request, looks up the matching bill
 * ids through BizOrderDataService, then marks all of them in one selective update. The only state
 * is the constructor-injected data service.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillForCooperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.model.Response;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillForCooperationServiceImpl implements BillForCooperationService {


    private final BizOrderDataService bizOrderDataService;

    public BillForCooperationServiceImpl(final BizOrderDataService bizOrderDataService) {
        this.bizOrderDataService = bizOrderDataService;
    }

    @Override
    public Response billAbandon(BillAbandonRequest billAbandonRequest) {
        // The log point is set before validation, so rejected requests are tagged as well.
        LogContext.setLogPoint("businessBillType", "AP");
        if (CollectionUtils.isEmpty(billAbandonRequest.getSalesBillNos())) {
            return Response.failed("业务单号为空,无法作废");
        }
        if (CommonTools.isEmpty(billAbandonRequest.getSellerTaxNo())) {
            return Response.failed("销方税号为空,无法作废");
        }
        // Only the salesbill_id column is fetched. The bill type narrows the match only when the
        // caller sends one. The null last argument leaves out the group id that other callers pass
        // here.
        List<Long> salesBillIds = bizOrderDataService.selectFieldsByCondition(criteria -> {
            criteria.andSellerTaxNoEqualTo(billAbandonRequest.getSellerTaxNo())
                    .andSalesbillNoIn(billAbandonRequest.getSalesBillNos());
            if (Objects.nonNull(billAbandonRequest.getSalesBillType())) {
                criteria.andSalesbillTypeEqualTo(billAbandonRequest.getSalesBillType());
            }
        }, Lists.newArrayList("salesbill_id"), null)
                .stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // When nothing matches, no update runs and the method still returns success.
        if (!CollectionUtils.isEmpty(salesBillIds)) {
            SecureRandom rand = new SecureRandom();
            OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
            updateEntity.setStatus(0);
            // Every bill in the batch gets status 0, the same fresh random deleteToken and the
            // current update time.
            updateEntity.setDeleteToken(rand.nextLong());
            updateEntity.setUpdateTime(new Date());
            // The selective update writes only the fields set above, for all ids at once. Casting
            // null to Long selects the overload whose last parameter is a Long.
            bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(salesBillIds), (Long) null);
        }


        return Response.ok("作废成功");
    }
}
