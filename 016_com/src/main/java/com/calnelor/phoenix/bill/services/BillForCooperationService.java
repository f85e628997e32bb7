/*
 * Declares a single abandon operation driven by a BillAbandonRequest, reporting its outcome
 * through a generic Response.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * @description: 提供给外部系统(外协系统)的billservice
 */
public interface BillForCooperationService {

    Response billAbandon(BillAbandonRequest billAbandonRequest);
}
