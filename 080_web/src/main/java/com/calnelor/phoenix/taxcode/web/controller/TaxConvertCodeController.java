/*
 * Exposes save-or-update and delete for tax conversion codes. Each request is passed straight to
 * TaxConvertCodeService, and its Response is returned unchanged.
 */
package com.calnelor.phoenix.taxcode.web.controller;

import com.calnelor.phoenix.taxcode.api.TaxConvertCodeApi;
import com.calnelor.phoenix.taxcode.api.base.TaxCodeBase;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.web.core.service.TaxConvertCodeService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@TaxCodeBase
public class TaxConvertCodeController extends BaseAppController implements TaxConvertCodeApi {

    @Autowired
    TaxConvertCodeService taxConvertCodeService;

    @Override
    public Response saveOrUpdate(@RequestBody TaxConvertCodeModel model) {
        return taxConvertCodeService.saveOrUpdate(model);
    }

    @Override
    public Response delete(@RequestParam String goodsTaxCodeId){
        return taxConvertCodeService.delete(goodsTaxCodeId);
    }
}
