/*
 * Forwards three bill item operations to BillItemOperationClient: querying changeable items,
 * recalculating items and changing an item. Mapping and other annotations come from
 * BillItemOperationApi and BillOpenApi. The request bodies pass through unchecked, and the
 * client's Response is returned unchanged.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.seller.openapi.annotation.BillOpenApi;
import com.calnelor.phoenix.seller.openapi.api.v2.BillItemOperationApi;
import com.calnelor.phoenix.seller.openapi.client.BillItemOperationClient;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * BillItemOperationController
 *
 */
@RestController
@BillOpenApi
public class BillItemOperationController implements BillItemOperationApi {


    /**
     * Field-injected and the only collaborator here, so each endpoint depends on it being present
     * in the Spring context.
     */
    @Autowired
    private BillItemOperationClient itemOperationClient;

    @Override
    public Response<ChangeableItemResult> queryAntChangeableItems(@RequestBody AntQueryChangeableItemRequest request) {
        return itemOperationClient.queryAntChangeableItems(request);
    }

    @Override
    public Response itemRecalculate(@RequestBody ItemRecalculateRequest request) {
        return itemOperationClient.itemRecalculate(request);
    }

    @Override
    public Response changeItem(@RequestBody ItemChangedRequest request) {
        return itemOperationClient.changeItem(request);
    }
}
