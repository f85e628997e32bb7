/*
 * Receives approval results and only acknowledges them: it logs the acceptor model's text and
 * always answers OK, with nothing stored or forwarded.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillApprovedApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.ApprovedResultAcceptor;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillApprovedController implements BillApprovedApi {
    private static final Logger log = LoggerFactory.getLogger(BillApprovedController.class);

    @Override
    public Response<?> syncApprovedInfo(ApprovedResultAcceptor acceptorModel) {
        log.info("acceptor approved {}", acceptorModel.toString());
        // The reply is the same whatever the approval result contains.
        return Response.ok("sync info ok");
    }
}
