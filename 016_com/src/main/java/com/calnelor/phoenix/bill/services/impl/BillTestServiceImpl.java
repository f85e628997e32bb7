/*
 * Test-support operations on sales bills given by their numbers. Both public methods first turn
 * the numbers into bill ids through queryBill, which skips deleted or invalid bills and restricts
 * by the current user's group. They then either call the test API once per bill and tally the
 * successes, or pass all ids to one pre-invoice query.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UITestApiClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillTestService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillTestServiceImpl implements BillTestService {
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private UITestApiClient uiTestApiClient;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @Override
    public Response abandonOrHCCount(List<String> salesBillNos, int hcOrAbandon) {
        // A null or empty list fails before any query is made.
        if(salesBillNos==null || salesBillNos.size()==0){
            return Response.failed("无数据");
        }
        List<Long> billIdList  = queryBill(salesBillNos);
        if(CollectionUtils.isEmpty(billIdList)){
            return Response.failed("无数据");
        }
        long sum = 0;
        // Calls are made one by one and a failed call does not stop the loop; only responses whose
        // code equals Response.OK are counted.
        for(Long billId:billIdList){
            Response r = uiTestApiClient.abandonOrHCCount(billId,hcOrAbandon);
            if(r.getCode().equals(Response.OK)){
                ++sum;
            }
        }
        // The count is compared with the number of input bill numbers, not the number of ids
        // found. For example, with 3 numbers of which one is deleted, 2 successful calls give 2 ≠
        // 3 and the result is a failure. A number repeated in the input also makes the counts
        // differ.
        if(sum!=salesBillNos.size()){
            return Response.failed("失败");
        }
        return Response.ok("成功");
    }

    /**
     * Returns null rather than an empty list when nothing matches; both callers use
     * CollectionUtils.isEmpty, which treats null and empty alike.
     */
    private List<Long> queryBill(List<String> salesBillNos) {
        // The group id is passed only when a user is present and its group id is above zero;
        // otherwise null is passed.
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition
                (criteria -> criteria.andSalesbillNoIn(salesBillNos).andStatusNotIn(
                        Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value())),
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                                .filter(r->r>0).orElse(null));
        if(CollectionUtils.isEmpty(ordSalesbillEntities)){
            return null;
        }
        return ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
    }

    @Override
    public Response querySplitResult(List<String> salesBillNos) {
        if(salesBillNos==null || salesBillNos.size()==0){
            return Response.failed("未拆票");
        }
        List<Long> billIdList  = queryBill(salesBillNos);
        if(CollectionUtils.isEmpty(billIdList)){
            return Response.failed("未拆票");
        }
        // The test API's response is returned unchanged, so its code and body decide success here.
        return uiTestApiClient.queryPreInvoice(billIdList);
    }
}
