/*
 * Declares one operation that changes bill status for a list of receipt void entries and a result
 * map.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;

import java.util.List;
import java.util.Map;

public interface ReceiptVoidAndMakeService {
    void changeBillStatus(List<ReceiptVoidVO> voList, Map<String, Object> resultMap);
}
