/*
 * Declares two send operations that take the same DataDistributeModel, one toward purchase and one
 * toward ERP, each answering with a Response.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.xplatframework.model.Response;

public interface BillDistributeService {


    Response sendBillToPurchase(DataDistributeModel model);

    Response sendBillToErp(DataDistributeModel model);
}
