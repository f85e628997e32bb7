/*
 * Declares confirm and reject operations that both select bills from a BillRequest condition and
 * take a uuid string with it.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillConfirmService {

     Response confirmBillByCondition(BillRequest request, String uuid);
     Response rejectBillByCondition(BillRequest request, String uuid);
}
