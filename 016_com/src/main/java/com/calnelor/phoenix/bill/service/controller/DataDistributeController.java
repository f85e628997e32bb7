/*
 * Sends bill data on to other systems. sendDataDistribute goes through BillQueryService, while
 * sending MQ data and moving bill-interface data into bills go through BillService. Each method
 * returns the service's Response unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.DataDistributeApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class DataDistributeController implements DataDistributeApi {
    /**
     * Used only by sendDataDistribute, even though the method sends data rather than querying it.
     */
    @Autowired
    BillQueryService billQueryService;
    @Autowired
    BillService billService;

    @Override
    public Response sendDataDistribute(@RequestBody DataDistributeModel model) {
        return billQueryService.sendDataDistribute(model);
    }

    @Override
    public Response sendMqData(@RequestBody SendMqModel model){
        return billService.sendMqData(model);
    }

    /**
     * Takes the same DataDistributeModel body as sendDataDistribute but goes to
     * BillService.handleBillInterfaceToBill, so the model type alone does not tell the two
     * endpoints apart.
     */
    @Override
    public Response handleBillInterfaceToBill(@RequestBody DataDistributeModel model){
        return billService.handleBillInterfaceToBill(model);
    }
}
