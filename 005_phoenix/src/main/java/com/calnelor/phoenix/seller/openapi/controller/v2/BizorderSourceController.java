/*
 * Serves the lookup of a combined business order's source orders. It passes the account type, tax
 * number and combined order number, plus an optional size and order id, straight to
 * BizorderSourceService and returns that service's Response unchanged.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.seller.openapi.api.BillSourceApi;
import com.calnelor.phoenix.seller.openapi.service.BizorderSourceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "业务单源关系")
@RestController
public class BizorderSourceController implements BillSourceApi {

    private static final Logger log = LoggerFactory.getLogger(BizorderSourceController.class);

    @Autowired
    private BizorderSourceService sourceService;

    @Override
    public Response<List<Bizorder>> querySourceDetail(@RequestParam String accountType
            , @RequestParam String taxNo, @RequestParam String combineBizOrderNo, @RequestParam(required = false) Integer size, @RequestParam(required = false, defaultValue = "0") Long bizorderId) {

        // size is null when omitted and bizorderId falls back to 0; neither value is checked here.
        return sourceService.querySourceDetail(accountType, taxNo, combineBizOrderNo, size, bizorderId);
    }

}
