/*
 * Elasticsearch repository for BillMainDocument keyed by String ids, through
 * BaseElasticsearchRepository.
 */
package com.calnelor.phoenix.bill.es.dao;

import com.calnelor.phoenix.bill.es.entity.BillMainDocument;
import com.calnelor.xplates.BaseElasticsearchRepository;

public interface BillMainElasticDao  extends BaseElasticsearchRepository<BillMainDocument, String> {
}
