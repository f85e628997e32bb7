/*
 * Declares item combination operations: merging bill items and linking bill items to an invoice or
 * draft, both acting for the given UserInfo, plus a rollback of the link that needs only its
 * request. The merge returns a framework Response, while the link returns BillInfoResponse.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

public interface BillItemCombService {
    /**
     * 明细合并
     * 
     * @param combRequest
     * @param userInfo
     * @return
     */
    Response combBillItem(CombBillItemRequest combRequest, UserInfo userInfo);

    /**
     * 发票或者草票关联销售单明细（不拆分）
     * 
     * @param combinationBillItemRequest
     * @param userInfo
     * @return
     */
    BillInfoResponse combinationBillItem(CombinationBillItemRequest combinationBillItemRequest, UserInfo userInfo);

    /**
     * 发票或者草票关联销售单明细（不拆分）的数据回滚,只提供测试使用
     * 
     * @param rollBackCombinationBillItemRequest
     * @return
     */
    Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest);
}
