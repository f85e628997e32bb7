/*
 * Declares goods validation: checkGoods builds a StringBuilder from a goods row and a raw map, and
 * checkTaxCode answers yes or no for a goods row against a list of tax code records.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;

import java.util.List;
import java.util.Map;

public interface GoodsValidateService {

   StringBuilder checkGoods(TaxGoodsInterfaceEntity goods, Map map);
   boolean checkTaxCode(TaxGoodsInterfaceEntity goods,List<TaxCodeInterfaceExtEntity> taxCodeList,Map map);
}
