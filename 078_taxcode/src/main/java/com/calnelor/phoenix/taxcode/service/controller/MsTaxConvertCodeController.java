/*
 * Saves, updates or deletes tax convert code records by delegating each call to
 * TaxConvertCodeService and returning its Response unchanged. It implements TaxConvertCodeApi and
 * declares no request mappings of its own.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.TaxConvertCodeApi;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.core.service.TaxConvertCodeService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@MsTaxcodeApiV1
public class MsTaxConvertCodeController implements TaxConvertCodeApi {

    @Autowired
    TaxConvertCodeService taxConvertCodeService;

    @Override
    public Response saveOrUpdate(@RequestBody TaxConvertCodeModel model) {
        return taxConvertCodeService.saveOrUpdate(model);
    }

    @Override
    public Response delete(@RequestParam("id") String goodsTaxCodeId) {
        return taxConvertCodeService.delete(goodsTaxCodeId);
    }
}
