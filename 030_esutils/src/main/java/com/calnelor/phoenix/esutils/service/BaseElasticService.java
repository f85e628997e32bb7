/*
 * Wraps a RestHighLevelClient for typed searches, raw searches, counts, index refreshes and scroll
 * paging. Each method that takes an index name first passes it through fillPrefix, so a configured
 * prefix is applied in one place, and each method rethrows any exception from the client wrapped
 * in a RuntimeException. Scroll paging needs an order of calls: the search overload taking a
 * Scroll returns the first page plus a scroll id, scroll fetches each later page with the id from
 * the previous response, and clearScroll releases the server-side context when done.
 */
package com.calnelor.phoenix.esutils.service;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.elasticsearch.action.admin.indices.refresh.RefreshRequest;
import org.elasticsearch.action.admin.indices.refresh.RefreshResponse;
import org.elasticsearch.action.search.ClearScrollRequest;
import org.elasticsearch.action.search.ClearScrollResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchScrollRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.core.CountRequest;
import org.elasticsearch.client.core.CountResponse;
import org.elasticsearch.search.Scroll;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class BaseElasticService {

    private static final Logger log = LoggerFactory.getLogger(BaseElasticService.class);

    @Autowired
    RestHighLevelClient restHighLevelClient;


    /**
     * Defaults to the literal NONE when the property is unset; fillPrefix treats NONE, in any
     * letter case, as meaning no prefix.
     */
    @Value("${es.index.prefix:NONE}")
    String esIndexPrefix;

    /**
     * Reads only the hits of the returned page and maps each hit's _source JSON onto c with
     * fastjson; totals and other response metadata are dropped.
     */
    public <T> List<T> search(String idxName, SearchSourceBuilder builder, Class<T> c) {
        idxName = fillPrefix(idxName);
        SearchRequest request = new SearchRequest(new String[]{idxName});
        request.source(builder);
        try {
            SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
            SearchHit[] hits = response.getHits().getHits();
            // Sized to the page so the list never grows while filling.
            List<T> res = new ArrayList<>(hits.length);
            for (SearchHit hit : hits) {
                res.add(JSON.parseObject(hit.getSourceAsString(), c));
            }
            return res;
        } catch (Exception e) {
            // Checked client errors are rethrown unchecked, so callers need no throws clause but
            // must catch RuntimeException to handle failures.
            throw new RuntimeException(e);
        }
    }

    private String fillPrefix(String idxName) {
        // Null or empty names are returned as given so no prefix is prepended to nothing.
        if(StringUtils.isEmpty(idxName) || "NONE".equalsIgnoreCase(esIndexPrefix)){
            return idxName;
        }
        // Joined with no separator: prefix dev_ and name orders give dev_orders.
        return esIndexPrefix + idxName;
    }

    public SearchResponse search(String idxName, SearchSourceBuilder builder) {
        idxName = fillPrefix(idxName);
        SearchRequest request = new SearchRequest(new String[]{idxName});
        request.source(builder);
        try {
            SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
            return response;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Sends the builder's query as a count request, so the server returns a number of matching
     * documents without fetching them.
     */
    public CountResponse count(String idxName, SearchSourceBuilder builder) {
        idxName = fillPrefix(idxName);
        CountRequest request = new CountRequest(new String[]{idxName});
        request.source(builder);
        try {
            CountResponse response = restHighLevelClient.count(request, RequestOptions.DEFAULT);
            return response;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 刷新
     * @param idxName 索引名
     */
    public RefreshResponse refresh(String idxName) {

        idxName = fillPrefix(idxName);
        // Refreshing makes documents written since the last refresh visible to the searches above.
        RefreshRequest request = new RefreshRequest(new String[]{idxName});
        try {
            RefreshResponse response = restHighLevelClient.indices().refresh(request, RequestOptions.DEFAULT);
            return response;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *  scroll 分页
     * @param idxName SearchResponse response = search(IDXNaME, builder, new Scroll(TimeValue.timeValueMinutes(3)));
     * @return 首页查询结果，含 scrollId
     */
    public SearchResponse search(String idxName, SearchSourceBuilder builder, Scroll scroll) {
        idxName = fillPrefix(idxName);
        SearchRequest request = new SearchRequest(new String[]{idxName});
        // scroll
        request.scroll(scroll);
        request.source(builder);
        try {
            SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
            return response;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 游标、下一页
     * @param scrollId 上一个游标
     * @param scroll 游标保持时间
     */
    public SearchResponse scroll(String scrollId, Scroll scroll) {
        // No fillPrefix here, because the scroll id already identifies the search context and its
        // indices.
        SearchScrollRequest scrollRequest = new SearchScrollRequest(scrollId);
        scrollRequest.scroll(scroll);
        try {
            SearchResponse response = restHighLevelClient.scroll(scrollRequest, RequestOptions.DEFAULT);
            return response;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *  清除游标
     */
    public ClearScrollResponse clearScroll(String scrollId){
        ClearScrollRequest clearScrollRequest = new ClearScrollRequest();
        clearScrollRequest.addScrollId(scrollId);
        try {
            ClearScrollResponse clearScrollResponse = restHighLevelClient.clearScroll(clearScrollRequest, RequestOptions.DEFAULT);
            // Logs the whole response at info level on every clear.
            log.info(clearScrollResponse.toString());
            return clearScrollResponse;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
