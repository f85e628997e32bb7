/*
 * Declares the bill-item operations of the seller open API: combining items, rolling a combination
 * back, automatic merging, splitting, and a pre-check plus rollback for Ant bill items.
 * BillItemServiceImpl implements each one by forwarding to BillItemClient. Only splitBillItemAR
 * runs its own lookups before it forwards.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.xplatframework.model.Response;

public interface BillItemService {

    /**
     * Returns the client's BillInfoResponse as received, with no checks in the implementation.
     */
    BillInfoResponse combinationBillItem(CombinationBillItemRequest combinationBillItemRequest);

    Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest);

    BillDetailListResponse autoMergeItemList4Bill(AutoMergeBillItemRequest autoMergeBillItemRequest);

    /**
     * The implementation refuses this split unless the item's owning bill has usingStatus 0. It
     * forwards every other request without checks.
     */
    Response splitBillItemAR(SplitBillItemRequest splitBillItemRequest);

    /**
     * 蚂蚁业务单明细撤销凑批预检查
     * @param: AntBillAbandonRequest
     *            request
     * @return: Response<AntBillAbandonVo>
     *
     */
    Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(
        AntBillAbandonRequest request);

    /**
     * 蚂蚁业务单明细撤销凑批
     * @param: AntBillAbandonRequest
     *            request
     * @return: Response<AntBillAbandonVo>
     *
     */
    Response<AntBillAbandonVo> rollBackCombinationAntBillItem(
        AntBillAbandonRequest request);
}
