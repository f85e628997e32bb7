/*
 * Spring MVC mapping of the two write endpoints for tax convert codes. Save-or-update takes a JSON
 * body, and delete takes a goodsTaxCodeId request parameter; both answer with the platform
 * Response.
 */
package com.calnelor.phoenix.taxcode.api;

import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The web app's tax convert code writes.
 */
public interface TaxConvertCodeApi {

    @PostMapping("/taxConvertCode/savaOrUpdate")
    Response saveOrUpdate(@RequestBody TaxConvertCodeModel model);

    /**
     * The id must be sent as a request parameter, and Spring rejects a call without it.
     */
    @PostMapping("/taxConvertCode/delete")
    Response delete(@RequestParam String goodsTaxCodeId);
}
