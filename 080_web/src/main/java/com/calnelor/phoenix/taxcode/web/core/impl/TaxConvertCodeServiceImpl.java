/*
 * Relays saves and deletes of tax conversion codes to the remote taxcode service via
 * TaxConvertCodeClient. It adds no logic and catches nothing, so remote errors reach the
 * controller unchanged.
 */
package com.calnelor.phoenix.taxcode.web.core.impl;

import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.taxcode.web.client.TaxConvertCodeClient;
import com.calnelor.phoenix.taxcode.web.core.service.TaxConvertCodeService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("webTaxConvertCodeServiceImpl")
public class TaxConvertCodeServiceImpl implements TaxConvertCodeService {

    @Autowired
    TaxConvertCodeClient taxConvertCodeClient;

    @Override
    public Response saveOrUpdate(TaxConvertCodeModel model) {
        return taxConvertCodeClient.saveOrUpdate(model);
    }

    @Override
    public Response delete(String goodsTaxCodeId){
        // The id is sent as a bare string, not wrapped in a model.
        return taxConvertCodeClient.delete(goodsTaxCodeId);
    }
}
