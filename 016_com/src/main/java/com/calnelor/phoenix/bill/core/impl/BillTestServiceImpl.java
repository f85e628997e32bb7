/*
 * Resolves sales bill numbers to bill ids for UI testing and forwards those ids to a remote test
 * client. Both public methods reject null or empty input, then call queryBill, which skips bills
 * in the DELETED or INVALID status. abandonOrHCCount calls the client once per id and counts the
 * successful calls. querySplitResult sends all the ids in a single pre-invoice query.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.makeout.UITestApiClient;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillTestService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * for UI测试使用
 */
@Service
public class BillTestServiceImpl implements BillTestService {


    @Autowired
    private OrdSalesbillDao ordSalesbillDao;
    @Autowired
    private UITestApiClient uiTestApiClient;

    @Override
    public Response abandonOrHCCount(List<String> salesBillNos, int hcOrAbandon) {
        if (salesBillNos == null || salesBillNos.size() == 0) {
            return Response.failed("无数据");
        }
        // queryBill returns null rather than an empty list when nothing matches, and
        // CollectionUtils.isEmpty treats both the same.
        List<Long> billIdList = queryBill(salesBillNos);
        if (CollectionUtils.isEmpty(billIdList)) {
            return Response.failed("无数据");
        }
        long sum = 0;
        for (Long billId : billIdList) {
            Response r = uiTestApiClient.abandonOrHCCount(billId, hcOrAbandon);
            if (r.getCode().equals(Response.OK)) {
                sum++;
            }
        }
        // Success needs one OK reply for each requested bill number; for example, with 3 numbers,
        // 3 OK replies give "成功" and 2 give "失败".
        if (sum != salesBillNos.size()) {
            return Response.failed("失败");
        }

        return Response.ok("成功");
    }

    /**
     * Returns the ids of matching bills that are neither deleted nor invalid, or null if no bill
     * matches.
     */
    private List<Long> queryBill(List<String> salesBillNos) {
        OrdSalesbillExample example = new OrdSalesbillExample();
        example.createCriteria()
                .andSalesbillNoIn(salesBillNos)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()));
        List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(example);
        if (CollectionUtils.isEmpty(ordSalesbillEntities)) {
            return null;
        }
        return ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
    }

    @Override
    public Response querySplitResult(List<String> salesBillNos) {
        if (salesBillNos == null || salesBillNos.size() == 0) {
            return Response.failed("未拆票");
        }
        List<Long> billIdList = queryBill(salesBillNos);
        if (CollectionUtils.isEmpty(billIdList)) {
            return Response.failed("未拆票");
        }
        // The client's response is returned unchanged.
        return uiTestApiClient.queryPreInvoice(billIdList);
    }
}
