/*
 * Exposes the single BillMaintenanceApi query under the @BillOpenApi marker. It forwards the
 * filter conditions unchanged to BillMaintenanceClient and returns its list of bills whose split
 * failed.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.api.BillMaintenanceApi;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;
import com.calnelor.phoenix.seller.openapi.annotation.BillOpenApi;
import com.calnelor.phoenix.seller.openapi.client.BillMaintenanceClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@BillOpenApi
@RestController
public class BillMaintenanceController implements BillMaintenanceApi {

    /**
     * Package-private and field-injected, so it is set only when Spring creates the controller.
     */
    @Autowired
    BillMaintenanceClient billMaintenanceClient;

    @Override
    public SplitFailResponse querySplitFailList(@RequestBody FiltersConditionRequest filtersConditionRequest) {
        return billMaintenanceClient.querySplitFailList(filtersConditionRequest);
    }
}
