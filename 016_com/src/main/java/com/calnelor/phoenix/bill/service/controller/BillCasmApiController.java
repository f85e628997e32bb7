/*
 * Passes seller (Casm) information updates and bill-id filtering through to BillCasmInfoService.
 * Updates return the service's Response. The filter takes an array of ids and returns a plain list
 * of ids rather than a Response wrapper.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillCasmApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.CasmInfo;
import com.calnelor.phoenix.bill.core.impl.BillCasmInfoService;
import com.calnelor.xplatframework.model.Response;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillCasmApiController implements BillCasmApi {

    @Autowired
    private BillCasmInfoService billCasmInfoService;


    @Override
    public Response<?> updateSellerInfo(@RequestBody CasmInfo casmInfo) {

        // The batch update result goes back to the caller unchanged.
        return  billCasmInfoService.updateCasmInfoBatch(casmInfo);
    }

    @Override
    public List<Long> filterIdsCasm(@RequestBody Long[] billIds) {

        // Arrays.asList wraps the array as a fixed-size list without copying it; a null array
        // throws NullPointerException here.
        List<Long> queryUndoBill = billCasmInfoService.queryUndoBill(Arrays.asList(billIds));

        return queryUndoBill;
    }

}
