/*
 * Declares combination of bill items and its rollback. There are two entry points: combBillItem
 * answers with a generic Response, while combinationBillItem returns a BillInfoResponse directly.
 * Both take the acting user, while rollback takes only its request.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

public interface BillItemCombService {

    Response combBillItem(CombBillItemRequest request, UserInfo user);

    BillInfoResponse combinationBillItem(CombinationBillItemRequest request, UserInfo user);

    Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest request);
}
