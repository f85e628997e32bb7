/*
 * Exposes bill update operations as a REST controller implementing BillUpdateApi, where each of
 * its four endpoints binds a JSON body and forwards it to BillUpdateService. The raw Response the
 * service produces is returned unchanged. The class holds only the injected service, so the
 * endpoints share no state and can be called in any order.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillUpdateApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.core.service.BillUpdateService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillUpdateController implements BillUpdateApi {

    @Autowired
    BillUpdateService billUpdateService;

    /**
     * Both post-billing updates take the same BillUpdateExtRequest; the endpoint chosen decides
     * which service method runs, the one after billing alone or the one after billing and
     * invoicing.
     */
    @Override
    public Response updateBillExtAfterBilling(@ApiParam(value = "请求体", required = true)
                                      @RequestBody BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateService.updateBillExtAfterBilling(billUpdateExtRequest);
    }

    @Override
    public Response updateBillExtAfterBillingAndInvoice(@ApiParam(value = "请求体", required = true)
                                                       @RequestBody BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateService.updateBillExtAfterBillingAndInvoice(billUpdateExtRequest);
    }

    /**
     * Returns an untyped Response, so the payload type, if any, is set by the service rather than
     * declared here.
     */
    @Override
    public Response syncLogisticsInformation(@ApiParam(value = "请求体", required = true)
                                             @RequestBody BillSyncLogisticsRequest request) {
        return billUpdateService.syncLogisticsInformation(request);
    }


    @Override
    public Response updateBillAutoSplitLog(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateAutoSplitLogRequest request) {
        return billUpdateService.updateBillAutoSplitLog(request);
    }
}
