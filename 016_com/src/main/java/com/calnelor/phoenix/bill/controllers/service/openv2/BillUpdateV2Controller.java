/*
 * Exposes the version 2 update of a business order's using status, passing the request unchanged
 * to BillUpdateService and returning its Response as is.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.phoenix.bill.client.api.openv2.BillUpdateApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desp BillUpdateV2Controller
 */
@RestController
@MsPhoenixBillApi
public class BillUpdateV2Controller implements BillUpdateApi {

    private static final Logger log = LoggerFactory.getLogger(BillUpdateV2Controller.class);

    @Autowired
    BillUpdateService billUpdateService;

    @Override
    public Response<Void> updateUsingStatus(@RequestBody UpdateUsingStatusRequest request) {
        // No checks happen here; any validation and every failure code come from the service.
        return billUpdateService.updateUsingStatus(request);
    }
}
