/*
 * Serves national tax code lookups by name, by goods tax number and through a search model,
 * delegating each one to TaxNationalCodeService. The first two return the remote response type
 * directly. getByGoodsTaxNo instead returns a generic Response that the service builds from the
 * lookup.
 */
package com.calnelor.phoenix.taxcode.web.controller;

import com.calnelor.phoenix.taxcode.api.TaxCodeNationalApi;
import com.calnelor.phoenix.taxcode.api.base.TaxCodeBase;
import com.calnelor.phoenix.taxcode.api.model.SearchModel;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.phoenix.taxcode.web.core.service.TaxNationalCodeService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@TaxCodeBase
public class TaxCodeNationalController extends BaseAppController implements TaxCodeNationalApi {

    /**
     * The field has the same name as its type. In the calls below, Java resolves the name to this
     * field rather than to the type, so they are instance calls on the injected service.
     */
    @Autowired
    TaxNationalCodeService TaxNationalCodeService;

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@RequestParam String taxCodeName) {
        return TaxNationalCodeService.getNationalTaxCodeByTaxCodeName(taxCodeName);
    }

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(@RequestParam String goodTaxNo) {
        return TaxNationalCodeService.getNationalTaxCodeByGoodsTaxNo(goodTaxNo);
    }

    @Override
    public Response getByGoodsTaxNo(@RequestBody SearchModel model){
        return TaxNationalCodeService.getByGoodsTaxNo(model);
    }
}
