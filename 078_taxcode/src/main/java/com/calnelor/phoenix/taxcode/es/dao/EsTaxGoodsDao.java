package com.calnelor.phoenix.taxcode.es.dao;

import com.calnelor.phoenix.taxcode.es.entity.TaxGoodsDocment;
import com.calnelor.xplates.BaseElasticsearchRepository;

/**
 * es dao.
 */
public interface EsTaxGoodsDao extends BaseElasticsearchRepository<TaxGoodsDocment, String> {
}
