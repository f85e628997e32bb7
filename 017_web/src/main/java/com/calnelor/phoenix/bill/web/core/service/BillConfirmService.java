package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 销票接口
 * 销票
 * 驳回销票
 */
public interface BillConfirmService {

    /**
     * confirm salesbill by condition
     * @param request
     * @param userId
     * @return Response
     */
    public  Response confirmBillByCondition(BillRequest request, String userId);

    /**
     * reject salesbill by condition
     * @param request
     * @param userId
     * @return
     */
    public Response rejectBillByCondition(BillRequest request, String userId);
}
