/*
 * Declares a failure-list query driven by filter conditions, and an abandon dispatch that takes a
 * name and an array of Long ids.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;
import com.calnelor.xplatframework.model.Response;

public interface BillMaintenanceService {


    SplitFailResponse queryFailList(FiltersConditionRequest request);

    Response sendDistributeBillAbandon(String name, Long[] ids) ;
}
