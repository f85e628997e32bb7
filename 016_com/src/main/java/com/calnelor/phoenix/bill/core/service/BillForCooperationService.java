/*
 * Declares one call that takes a BillAbandonRequest and answers with a framework Response.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillForCooperationService {

    Response billAbandon(BillAbandonRequest request);

}
