/*
 * Exposes an operations-management query as a REST endpoint implementing OperationManagerApi.
 * getOperationBillList passes the page's filter conditions to OperationManagerService and returns
 * its BillOperationResponse unchanged, so paging, filtering and error codes all come from that
 * service.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.api.OperationManagerApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.services.BillInvoiceRelationService;
import com.calnelor.phoenix.bill.services.OperationManagerService;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class OperationManagerController implements OperationManagerApi {

    @Autowired
    private OperationManagerService operationManagerService;

    @Autowired
    private BillInvoiceRelationService billInvoiceRelationService;

    /**
     * The FiltersConditionRequest body is required; the controller neither checks it nor catches
     * exceptions, so service failures propagate to the framework.
     */
    @Override
    public BillOperationResponse getOperationBillList(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody FiltersConditionRequest filtersConditionRequest) {
        return operationManagerService.getOperationBillList(filtersConditionRequest);
    }
}
