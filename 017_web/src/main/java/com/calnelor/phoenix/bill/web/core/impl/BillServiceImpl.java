/*
 * Spring service that answers queries by sales bill number by passing the request straight to the
 * injected update client and returning its list of row maps unchanged.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.web.client.BillUpdateClient;
import com.calnelor.phoenix.bill.web.core.service.BillService;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 账单服务实现.
 *
 */
@Service
public class BillServiceImpl implements BillService {

    @Autowired
    BillUpdateClient billUpdateClient;

    @Override
    public Response<List<Map<String, Object>>> queryBysalesBillNo(QueryBIllByNoRequest request) {
        // Nothing is caught here, so any exception from the client reaches the caller instead of
        // becoming a failed Response.
        return billUpdateClient.queryBysalesBillNo(request);
    }
}
