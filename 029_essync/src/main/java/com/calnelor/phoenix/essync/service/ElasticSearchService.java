package com.calnelor.phoenix.essync.service;

import java.util.Map;

/**
 * Looks up a document's stored updateTime so a retried write can be compared against what the
 * index already holds.
 */
public interface ElasticSearchService {
    /**
     * 根据ID查询
     * @param index
     * @param type
     * @param idField
     * @param docId
     * @return
     */
    Map queryByDocId(String index, String type,  String idField, String docId);
}
