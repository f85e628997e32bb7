/*
 * Declares deletion by id, save-or-update of a tax convert code model, and lookup of that model
 * from a tax code search model.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.phoenix.taxcode.client.model.TaxCodeSerachModel;
import com.calnelor.phoenix.taxcode.client.model.TaxConvertCodeModel;
import com.calnelor.xplatframework.model.Response;

public interface TaxConvertCodeService {

    Response delete(String id);

    Response saveOrUpdate(TaxConvertCodeModel model);

    TaxConvertCodeModel getTaxCodeByTaxConvertCode(TaxCodeSerachModel taxCodeSerachModel);

}
