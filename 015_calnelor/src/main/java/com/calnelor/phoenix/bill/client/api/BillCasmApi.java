/*
 * Declares a single POST endpoint that takes a CasmInfo model to update seller-related details,
 * listed in Swagger under the BillSales tag.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.casm.model.CasmInfo;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "BillSales", description = "业务单主信息维护")
public interface BillCasmApi {
    /**
     * The wildcard Response leaves the payload type open, so callers can read it only as Object.
     */
    @ApiOperation(value = "修改客商相关信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "BillSales" })
    @PostMapping("/updatebatch/casm")
    Response<?> updateSellerInfo(CasmInfo casmInfo);
}
