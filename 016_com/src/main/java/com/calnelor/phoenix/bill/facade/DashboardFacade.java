/*
 * Counts bills matching a BillSearchModel, returning a primitive long.
 */
package com.calnelor.phoenix.bill.facade;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;

public interface DashboardFacade {

  long countBill(BillSearchModel billSearchModel);
}
