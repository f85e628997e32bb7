package com.calnelor.phoenix.taxcode.es.dao;

import com.calnelor.phoenix.taxcode.es.entity.TaxCodeDocment;
import com.calnelor.xplates.BaseElasticsearchRepository;

/**
 * es dao.
 */
public interface EsTaxCodeDao extends BaseElasticsearchRepository<TaxCodeDocment, String> {
}
