/*
 * Resolves a tax code from a tax convert code by passing the search body to TaxConvertCodeService
 * and returning its model unchanged. The injected service is the class's only state, and the
 * single method implements TaxcodeOpenApi with no mapping declared here.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.TaxcodeOpenApi;
import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.core.service.TaxConvertCodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MsTaxcodeApiV1
public class MsTaxcodeOpenController implements TaxcodeOpenApi {

    @Autowired
    TaxConvertCodeService taxConvertCodeService;

    @Override
    public TaxConvertCodeModel getTaxCodeByTaxConvertCode(@RequestBody TaxCodeSerachModel model) {
        return taxConvertCodeService.getTaxCodeByTaxConvertCode(model);
    }
}
