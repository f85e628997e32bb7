/*
 * Serves one dashboard counting endpoint. The query parameters are packed into a BillSearchModel,
 * the user role is fixed to the AR bill type code, and DashboardFacade returns the count, which is
 * wrapped in an OK response. The controller keeps no state of its own beyond the injected facade.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.facade.DashboardFacade;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;

@PhoenixBillApiV1
public class DashboardController {

    private static final Logger log = LoggerFactory.getLogger(DashboardController.class);

    @Autowired
    private DashboardFacade dashboardFacade;

    /**
     * 单据计数
     */
    @ApiOperation(
            value = "单据统计信息",
            notes = "",
            response = BillSummaryResponse.class,
            authorizations = {
                    @Authorization(value = "x-access-token")
            },
            tags = {"BillQuery"})
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "response",
                            response = BillSummaryResponse.class
                    )
            })
    @GetMapping(value = "/dashboard/count")
    public Response countBill(String billType, String usingStatus) {
        // Neither request parameter has @RequestParam, so Spring binds both as optional: each
        // arrives as null when absent and is copied into the model as null.
        BillSearchModel billSearchModel = new BillSearchModel();
        billSearchModel.setBillForInvoice(usingStatus);
        // The billType parameter is stored as the upload side, not as a type field of the search
        // model.
        billSearchModel.setUploadSide(billType);
        // The role is always the AR code turned into text with String.valueOf, so this endpoint
        // cannot count for any other role.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));

        long count = dashboardFacade.countBill(billSearchModel);

        return Response.ok("成功", count);
    }
}
