/*
 * Declares one operation that updates bill match status from a list of purchase bill callback
 * records.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.PurchaseBillCallbackDTO;

import java.util.List;

public interface PurchaseBillCallbackService {
    void updateBillMatchStatus(List<PurchaseBillCallbackDTO> purchaseBill);

}
