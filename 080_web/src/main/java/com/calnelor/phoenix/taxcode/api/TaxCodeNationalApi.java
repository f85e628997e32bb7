/*
 * Spring MVC mapping of three POST look-ups in the national tax code table. Two take a name or a
 * goods tax number as a required request parameter and return a TaxNationalCodeResponse. The third
 * takes a SearchModel key in the JSON body and returns the generic Response.
 */
package com.calnelor.phoenix.taxcode.api;

import com.calnelor.phoenix.taxcode.api.model.SearchModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The web app's national tax code look-ups.
 */
public interface TaxCodeNationalApi {

    @PostMapping("/taxCodeNational/getNationalTaxCodeByTaxCodeName")
    TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@RequestParam String taxCodeName);

    @PostMapping("/taxCodeNational/getNationalTaxCodeByGoodsTaxNo")
    TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(@RequestParam String goodTaxNo);

    /**
     * The key arrives in the body as a JSON object with a single key field.
     */
    @PostMapping("/taxCodeNational/getByGoodsTaxNo")
    Response getByGoodsTaxNo(@RequestBody SearchModel model);
}
