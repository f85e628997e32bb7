/*
 * Receives approval results and exposes the disruptor's pending-message count. The approval
 * callback only logs the acceptor and always answers OK, so no state changes here. The count
 * endpoint reads the same TraceDataProducer figure as TraceDataController, under a different path.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillApprovedApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.ApprovedResultAcceptor;
import com.calnelor.phoenix.bill.component.disruptor.TraceDataProducer;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillApprovedController implements BillApprovedApi {

    private static final Logger log = LoggerFactory.getLogger(BillApprovedController.class);


    @Autowired
    private TraceDataProducer traceDataProducer;


    @Override
    public Response<?> syncApprovedInfo(ApprovedResultAcceptor acceptor) {
        log.info("acceptor approved {}", acceptor.toString());
        // The reply is a fixed OK message and does not depend on the content of the acceptor.
        return Response.ok("sync info ok");
    }



    @GetMapping(value = "/disruptor/message/sum")
    public Long test() {
        // The method name aside, this returns the producer's live pending count.
        return traceDataProducer.getPendingCount();
    }
}
