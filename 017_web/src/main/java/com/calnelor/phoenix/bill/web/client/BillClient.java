package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillApi;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @see BillApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillClient extends BillApi {

    // The bill service serves it too (its bill controller overrides it), but BillApi does not declare it.
    @PostMapping(value = "/seller/copy", produces = "application/json")
    Response copy(@RequestBody CopySalesBillRequest request);
}
