/*
 * Confirms or rejects the bills that match a request by forwarding the request and the
 * caller-supplied role to BillConfirmClient. No checks or changes are made here, so callers are
 * responsible for choosing the role.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.web.client.BillConfirmClient;
import com.calnelor.phoenix.bill.web.core.service.BillConfirmService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Descriptiion:对账、重新对账
 */
@Service
public class BillConfirmServiceImpl implements BillConfirmService {

    @Autowired
    private BillConfirmClient confirmClient;

    @Override
    public Response confirmBillByCondition(BillRequest billRequest, String role) {
        // The role string reaches the client exactly as given; rejectBillByCondition below follows
        // the same rule.
        return confirmClient.confirmBillByCondition(billRequest, role);
    }

    @Override
    public Response rejectBillByCondition(BillRequest billRequest, String role) {
        return confirmClient.rejectBillByCondition(billRequest, role);
    }
}
