/*
 * Declares POST endpoints that save or update a TaxConvertCodeModel from a JSON body and delete a
 * record by id.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface TaxConvertCodeApi {

    @PostMapping(value = "/taxConvertCode/savaOrUpdate")
    public Response saveOrUpdate(
            @RequestBody TaxConvertCodeModel model
    );

    /**
     * A missing id is rejected with status 400 before the implementation runs.
     */
    @PostMapping("/taxConvertCode/delete")
    public Response delete(
            @RequestParam String id
    );

}
