/*
 * Exposes bill upload, acceptance of a recognition result and bill deletion as the endpoints of
 * BillApi. Each one hands its request body unchanged to BillService and returns that service's
 * MSResponse as it is. The controller holds no state of its own, so any checks on the requests and
 * any required order of calls are left to BillService.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.BillApi;
import com.calnelor.phoenix.recog.api.annotation.MsRecogApiV1;
import com.calnelor.phoenix.recog.api.model.MSBillDeleteRequest;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.phoenix.recog.service.BillService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.MSResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MsRecogApiV1
public class BillController extends BaseController implements BillApi {
    /**
     * Spring injects this field; with no BillService bean the controller cannot be created.
     */
    @Autowired
    private BillService billService;

    @Override
    public MSResponse uploadBill(@RequestBody MSBillUploadRequest request) {
        return billService.uploadBill(request);
    }

    @Override
    public MSResponse acceptDiscern(@RequestBody MSDiscernResult billDiscernResult) {
        return billService.acceptDiscern(billDiscernResult);
    }

    @Override
    public MSResponse deleteBill(@RequestBody MSBillDeleteRequest billDeleteRequest) {
        return billService.deleteBill(billDeleteRequest);
    }
}
