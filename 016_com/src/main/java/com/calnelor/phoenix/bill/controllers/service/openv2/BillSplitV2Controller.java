/*
 * Exposes the version 2 split operations for business orders. splitByNos passes its request
 * straight to BillSplitInvoiceV2Service. updateBillAfterSplit moves sales-bill items from a
 * previous batch number and status to new ones through SalesbillDbManager, then writes the split
 * result back onto the orders through IssueWriteBackServiceKt. Both calls are scoped to the
 * caller's group id.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.openv2.BillSplitInvoiceApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.SplitRequest;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateBillAfterSplitRequest;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillSplitInvoiceV2Service;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desp BillSplitInvoiceV2Controller
 */
@RestController
@MsPhoenixBillApi
public class BillSplitV2Controller implements BillSplitInvoiceApi {

    private static final Logger log = LoggerFactory.getLogger(BillSplitV2Controller.class);

    private final BillSplitInvoiceV2Service billSplitInvoiceV2Service;

    private final SalesbillDbManager salesbillDbManager;

    private final IssueWriteBackServiceKt issueWriteBackServiceKt;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    public BillSplitV2Controller(BillSplitInvoiceV2Service billSplitInvoiceV2Service,
                                 SalesbillDbManager salesbillDbManager,
                                 IssueWriteBackServiceKt issueWriteBackServiceKt,
                                 UserInfoHolder<UserInfo> userInfoHolder) {
        this.billSplitInvoiceV2Service = billSplitInvoiceV2Service;
        this.salesbillDbManager = salesbillDbManager;
        this.issueWriteBackServiceKt = issueWriteBackServiceKt;
        this.userInfoHolder = userInfoHolder;
    }


    @Override
    public OpenV2Response<PollingSplitResult> splitByNos(@RequestBody SplitRequest splitRequest) {
        return billSplitInvoiceV2Service.splitByNos(splitRequest);
    }

    @Override
    public OpenV2Response<Boolean> updateBillAfterSplit(@RequestBody UpdateBillAfterSplitRequest updateRequest) {
        // A missing user, or a group id of zero or below, becomes null; e.g. group id 0 gives
        // null, 42 stays 42.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);

        // The returned int alone decides whether the response reports success.
        int cnt = salesbillDbManager.updateOrdSalesbillItemEntityBatchNoByIds(
                updateRequest.getSalesbillItemIdList(), updateRequest.getPreBatchNo(), updateRequest.getAfterBatchNo(),
                updateRequest.getRuleId(), updateRequest.getPreStatus(), updateRequest.getAfterStatus(), sellerGroupId);
        // 拆票结果写回
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(updateRequest.getSalesbillIdList(), sellerGroupId);
        // Above zero gives code 1 with TRUE and an empty message; zero or below gives code 0 with
        // "更新失败" and FALSE. Both carry an empty list as the fourth argument.
        if (cnt > 0) {
            return OpenV2Response.buildResponse(1, "", Boolean.TRUE, Lists.newArrayList());
        } else {
            return OpenV2Response.buildResponse(0, "更新失败", Boolean.FALSE, Lists.newArrayList());
        }
    }


}
