/*
 * Declares national tax code lookups by tax code name or goods tax number; one variant takes a
 * search model and returns a framework Response.
 */
package com.calnelor.phoenix.taxcode.web.core.service;

import com.calnelor.phoenix.taxcode.api.model.SearchModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.xplatframework.model.Response;

public interface TaxNationalCodeService {

    TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(String taxCodeName);

    TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(String goodsTaxNo);

    Response getByGoodsTaxNo(SearchModel searchModel);
}
