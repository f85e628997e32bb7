/*
 * Declares one operation that changes bill status from a list of receipt void records and a map of
 * conditions.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;

import java.util.List;
import java.util.Map;

public interface ReceiptVoidAndMakeService {

    void changeBillStatus(List<ReceiptVoidVO> receiptVoidVOList, Map<String, Object> conditionMap);

}
