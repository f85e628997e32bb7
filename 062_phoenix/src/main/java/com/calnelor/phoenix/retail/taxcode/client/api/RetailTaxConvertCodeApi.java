/*
 * Write routes for tax conversion codes: save-or-update binds a JSON model, and delete takes only
 * an id parameter.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.RetailTaxConvertCodeModel;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface RetailTaxConvertCodeApi {

    @PostMapping("/taxConvertCode/savaOrUpdate")
    Response saveOrUpdate(@RequestBody RetailTaxConvertCodeModel convertCodeModel);

    @PostMapping("/taxConvertCode/delete")
    Response delete(@RequestParam String id );
}
