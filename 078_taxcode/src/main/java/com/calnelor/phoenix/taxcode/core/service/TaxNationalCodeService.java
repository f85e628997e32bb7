/*
 * Declares lookups of national tax classification codes: an entity found by code, and response
 * objects matched either from a tax code or from a goods tax number.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;

public interface TaxNationalCodeService {

    TaxNationalCodeEntity getNationalTaxCode(String code);

    /**
     * 根据税收分类及名称 匹配国家税收分类编码
     * @param taxCode
     * @return
     */
    TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(String taxCode);

    /**
     * 根据税收分类及名称 匹配国家税收分类编码
     * @param taxNo
     * @return
     */
    TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(String taxNo);
}
