/*
 * Spring service that applies a batch update of bill items by passing the model directly to the
 * injected update client and returning its Response as is.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.web.client.BillUpdateClient;
import com.calnelor.phoenix.bill.web.core.service.BillUpdateService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 修改服务实现.
 *
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    @Autowired
    BillUpdateClient billUpdateClient;

    @Override
    public Response updateBatch(BillItemUpdateModel billBatchUpdateModel) {
        // Client exceptions are not caught here and reach the caller.
        return billUpdateClient.updateBatch(billBatchUpdateModel);
    }
}
