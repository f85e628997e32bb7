/*
 * Elasticsearch repository for BillItemDocument keyed by String ids, through
 * BaseElasticsearchRepository.
 */
package com.calnelor.phoenix.bill.es.dao;

import com.calnelor.phoenix.bill.es.entity.BillItemDocument;
import com.calnelor.xplates.BaseElasticsearchRepository;

public interface BillItemElasticDao extends BaseElasticsearchRepository<BillItemDocument, String> {

}
