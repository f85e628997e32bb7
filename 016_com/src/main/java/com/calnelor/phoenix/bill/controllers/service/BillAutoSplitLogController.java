/*
 * Forwards a list of failed auto-split log ids to BillAutoSplitLogService.dealFailAutoSplitLog and
 * returns its response unchanged, so all processing, and the handling of empty or unknown ids,
 * happens in the service.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillAutoSplitLogApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.services.BillAutoSplitLogService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillAutoSplitLogController implements BillAutoSplitLogApi {
    private static final Logger          logger              = LoggerFactory.getLogger(BillAutoSplitLogController.class);

    @Autowired
    private BillAutoSplitLogService billAutoSplitLogService;
    @Override
    public Response dealFailAutoSplitLog(@RequestBody List<Long> ids){
        // The id list from the body reaches the service without checks, so an empty list is passed
        // through as it is.
        return billAutoSplitLogService.dealFailAutoSplitLog(ids);
    }
}
