/*
 * Looks up one document by an exact term match on a given field and returns only its updateTime
 * source field, or null when nothing matches. RetryJobServiceImpl calls it with the _id field to
 * compare the stored and pending update times.
 */
package com.calnelor.phoenix.essync.service.impl;

import com.calnelor.phoenix.essync.service.ElasticSearchService;

import java.util.Map;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchType;
import org.elasticsearch.client.Client;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ElasticSearchServiceImpl implements ElasticSearchService {
    @Autowired
    private Client client;

    @Override
    public Map queryByDocId(String index, String type, String idField, String docId) {
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
        boolQueryBuilder.must(QueryBuilders.termQuery(idField, docId));
        // Fetching only updateTime keeps the result small, so the returned map holds at most that
        // one key.
        SearchRequestBuilder searchRequestBuilder =
                client.prepareSearch(index)
                        .setTypes(type)
                        .setQuery(boolQueryBuilder)
                        .setSearchType(SearchType.DFS_QUERY_THEN_FETCH).setFetchSource("updateTime", null);
        // 执行搜索,返回搜索响应信息
        SearchResponse searchResponse = searchRequestBuilder.execute().actionGet();
        SearchHit[] hits = searchResponse.getHits().getHits();
        if (hits != null && hits.length > 0) {
            // When several hits match, only the first in the search order is used.
            SearchHit hit = hits[0];
            return hit.getSourceAsMap();
        }
        return null;
    }
}
