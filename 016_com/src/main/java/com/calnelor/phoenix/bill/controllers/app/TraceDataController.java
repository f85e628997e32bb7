/*
 * Exposes operational endpoints for trace data that passes through a disruptor queue. One endpoint
 * reports how many messages the TraceDataProducer still has pending. The other two hand a single
 * retry or a batch retry to BillTraceDataService. Both collaborators arrive through the
 * constructor and are held in final fields.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.component.disruptor.TraceDataProducer;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.models.TraceDataRequest;
import com.calnelor.phoenix.bill.services.impl.BillTraceDataService;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class TraceDataController {

    private static final Logger logger = LoggerFactory.getLogger(TraceDataController.class);

    private final TraceDataProducer traceDataProducer;

    private final BillTraceDataService billTraceDataService;

    public TraceDataController(TraceDataProducer traceDataProducer, BillTraceDataService billTraceDataService) {
        this.traceDataProducer = traceDataProducer;
        this.billTraceDataService = billTraceDataService;
    }

    @GetMapping(value = "/disruptor/message/pendingCount")
    public Long pendingCount() {
        // The producer's pending count is returned as it is, with no caching, so each call
        // reflects the queue at that moment.
        return traceDataProducer.getPendingCount();
    }

    @GetMapping(value = "/disruptor/retry/{businessNo}/{distinction}")
    public Response<String> tautology(@PathVariable String businessNo, @PathVariable String distinction){
        return billTraceDataService.tautology(businessNo,distinction);
    }

    @PostMapping(value = "/disruptor/batch/retry")
    public Response<String> batchRetry(@RequestBody TraceDataRequest request){
        // The whole request body goes to the service, which decides which records the batch
        // covers.
        return billTraceDataService.batchRetry(request);
    }

}
