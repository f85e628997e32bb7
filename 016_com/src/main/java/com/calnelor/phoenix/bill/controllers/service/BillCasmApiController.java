/*
 * Handles seller (CasmInfo) updates and a filter over bill ids, both through BillCasmInfoService.
 * updateSellerInfo passes the CasmInfo body on for a batch update, and filterIdsCasm returns the
 * subset of the given ids that the service's undo-bill query reports.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillCasmApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.services.impl.BillCasmInfoService;
import com.calnelor.phoenix.casm.model.CasmInfo;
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
    public Response<?> updateSellerInfo(@RequestBody CasmInfo casmInfo){
       // The batch update and its Response both come from the service.
       return billCasmInfoService.updateCasmInfoBatch(casmInfo);
    }

    public List<Long> filterIdsCasm(@RequestBody Long[] billIds){
      // Arrays.asList wraps the array in a fixed-size list view without copying it, so an empty
      // array yields an empty list and a null body throws before the service is called.
      List<Long> queryUndoBill =  billCasmInfoService.queryUndoBill(Arrays.asList(billIds));
      return queryUndoBill;
    }




}
