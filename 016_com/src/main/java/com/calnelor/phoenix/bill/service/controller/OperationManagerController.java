/*
 * Exposes the operation-management bill list as a REST controller: the filter conditions from the
 * request body go to OperationManagerService, and its BillOperationResponse is returned unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.api.OperationManagerApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.core.service.BillInvoiceRelationService;
import com.calnelor.phoenix.bill.core.service.OperationManagerService;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@MsPhoenixBillApi
@RestController
public class OperationManagerController implements OperationManagerApi {

    @Autowired
    private OperationManagerService operationManagerService;

    @Autowired
    private BillInvoiceRelationService billInvoiceRelationService;

    /**
     * The filter model comes from the maintenance package rather than the bill client models that
     * the other bill controllers bind, so changes to its fields come from that package.
     */
    @Override
    public BillOperationResponse getOperationBillList(@ApiParam(value = "页面的筛选条件", required = true)
                                                      @RequestBody FiltersConditionRequest filtersConditionRequest)  {
        return operationManagerService.getOperationBillList(filtersConditionRequest);
    }

}
