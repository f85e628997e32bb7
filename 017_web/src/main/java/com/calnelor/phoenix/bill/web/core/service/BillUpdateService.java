/*
 * Declares a single batch update of bill line items. It is driven by one item update model and
 * returns an untyped Response.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.xplatframework.model.Response;

public interface BillUpdateService {

    /**
     * 批量更新销票服务
     *
     * @param itemUpdateModel
     * @return 批量更新的结果
     */
    Response updateBatch(BillItemUpdateModel itemUpdateModel);
}
