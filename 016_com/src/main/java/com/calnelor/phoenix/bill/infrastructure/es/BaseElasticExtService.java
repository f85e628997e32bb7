/*
 * Wraps a RestHighLevelClient for bill searches that span several Elasticsearch indices, and works
 * out which indices to search. Index names come from EsShardingDataService: getBillIndexList turns
 * a start and end timestamp, or the createTime filter of a SearchModel read by
 * getBillStartAndEndTimestamp, into years and asks for the matching indices of the ord_salesbill
 * table. The search, multi-search and count methods then take such a list and query it either in
 * one call covering all indices or one index at a time in list order. Every client failure is
 * rethrown wrapped in an unchecked RuntimeException.
 */
package com.calnelor.phoenix.bill.infrastructure.es;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.services.EsShardingDataService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xlog.core.model.LogContext;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.elasticsearch.action.search.MultiSearchRequest;
import org.elasticsearch.action.search.MultiSearchResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.core.CountRequest;
import org.elasticsearch.client.core.CountResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class BaseElasticExtService {

    private final RestHighLevelClient restHighLevelClient;

    private final EsShardingDataService esShardingDataService;

    /**
     * Builds one SearchRequest per source builder, each over the same set of indices, and sends
     * them together in a single msearch call; the responses come back in the order of
     * searchSourceBuilders.
     */
    public MultiSearchResponse multiIndexMultiSearch(List<SearchSourceBuilder> searchSourceBuilders,
                                                     List<String> indexList) {
        String[] indexArray = preDealForIndex(indexList);
        MultiSearchRequest request = new MultiSearchRequest();
        searchSourceBuilders.forEach(r -> {
            request.add(new SearchRequest(indexArray).source(r));
        });
        try {
            return restHighLevelClient.msearch(request, RequestOptions.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public List<String> getBillIndexList(Long startTimestamp, Long endTimestamp, Long groupId, boolean getAllIndex) {
        // A null or zero groupId and missing timestamps are only recorded as log points; the index
        // lookup still goes ahead with them.
        if (Objects.isNull(groupId) || groupId == 0) {
            LogContext.setLogPoint("getBillIndexList.groupId", groupId);
        }

        if (Objects.isNull(startTimestamp) || Objects.isNull(endTimestamp)) {
            LogContext.setLogPoint("getBillIndexList.timeNull", startTimestamp + "-" + endTimestamp);
        }

        // 表名、开始时间戳、结束时间戳、groupId、是否返回全部
        return getMultiIndexList("ord_salesbill", startTimestamp, endTimestamp, groupId, getAllIndex);
    }

    /**
     * Same lookup, restricted to the default selection by passing false for getAllIndex.
     */
    public List<String> getBillIndexList(Long startTimestamp, Long endTimestamp, Long groupId) {
        return getBillIndexList(startTimestamp, endTimestamp, groupId, false);
    }

    /**
     * Derives the time range from the model's createTime filter; either end may be null when that
     * filter is absent or unreadable.
     */
    public List<String> getBillIndexList(Long groupId, SearchModel searchModel) {
        Tuple2<Long, Long> billStartAndEndTimestamp = getBillStartAndEndTimestamp(searchModel);
        return getBillIndexList(billStartAndEndTimestamp._1, billStartAndEndTimestamp._2, groupId);
    }

    public List<String> getMultiIndexList(String tableName, Long startTimestamp, Long endTimestamp,
                                           Long groupId, boolean getAllIndex) {
        // Only the year of each timestamp matters for index selection; a timestamp that DateUtil
        // cannot convert becomes an empty year string rather than null.
        String startYear = Optional.ofNullable(DateUtil.timestampToLocalDateTime(startTimestamp))
                .map(r -> String.valueOf(r.getYear()))
                .orElse("");
        String endYear = Optional.ofNullable(DateUtil.timestampToLocalDateTime(endTimestamp))
                .map(r -> String.valueOf(r.getYear()))
                .orElse("");
        return esShardingDataService.queryAllEsIndex(tableName, startYear, endYear, groupId, getAllIndex);
    }

    public SearchResponse searchWithMultiIndex(SearchSourceBuilder builder, List<String> indexList) {
        String[] indexArray = preDealForIndex(indexList);
        SearchRequest request = new SearchRequest(indexArray);
        request.source(builder);
        try {
            return restHighLevelClient.search(request, RequestOptions.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deserializes each hit's source JSON into c and pairs the page with the total-hits value
     * reported by the response, so the first element is the overall match count, not the list
     * length.
     */
    public <T> Tuple2<Long, List<T>> searchWithMultiIndex(SearchSourceBuilder builder, List<String> indexList, Class<T> c) {
        String[] indexArray = preDealForIndex(indexList);
        SearchRequest request = new SearchRequest(indexArray);
        request.source(builder);
        try {
            SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
            SearchHit[] hits = response.getHits().getHits();
            List<T> res = Lists.newArrayList();
            for (SearchHit hit : hits) {
                res.add(JsonUtils.fromJson(hit.getSourceAsString(), c));
            }
            return Tuple.of(response.getHits().getTotalHits().value, res);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按照索引先后顺序依次返回
     * match数量大于等于builder.size() 返回结果
     */
    public <T> List<T> searchWithMultiIndexInCirculationMatchSize(SearchSourceBuilder builder, List<String> indexList, Class<T> c) {
        // The builder must carry a non-negative size, since it is the quota filled below; a
        // negative size makes the subList bound negative and fails.
        int size = builder.size();
        List<T> resultList = Lists.newArrayList();
        // Each index is queried separately with the same builder, so any from offset applies
        // inside every index, and indices after the one that fills the quota are never searched.
        for (String index : indexList) {
            SearchRequest request = new SearchRequest(index);
            request.source(builder);
            try {
                SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
                SearchHit[] hits = response.getHits().getHits();
                List<T> res = Lists.newArrayList();
                for (SearchHit hit : hits) {
                    res.add(JsonUtils.fromJson(hit.getSourceAsString(), c));
                }
                // Takes only as many hits as the quota still needs: with size 10 and 7 already
                // collected, a page of 10 contributes its first 3.
                resultList.addAll(res.subList(0, Math.min(size - resultList.size(), res.size())));
                if (resultList.size() >= size) {
                    break;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return resultList;
    }

    /**
     * 依次查询所有索引，返回每个索引的查询结果
     */
    public List<SearchResponse> searchWithMultiIndexInCirculationMatchAll(SearchSourceBuilder builder, List<String> indexList) {
        // Holds one response per index in list order; a failure on any index aborts the call and
        // drops the responses already gathered.
        List<SearchResponse> resultList = Lists.newArrayList();
        for (String index : indexList) {
            SearchRequest request = new SearchRequest(index);
            request.source(builder);
            try {
                SearchResponse response = restHighLevelClient.search(request, RequestOptions.DEFAULT);
                resultList.add(response);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return resultList;
    }

    public CountResponse countWithMultiIndex(SearchSourceBuilder builder, List<String> indexList) {
        String[] indexArray = preDealForIndex(indexList);
        CountRequest request = new CountRequest(indexArray);
        request.source(builder);
        try {
            return restHighLevelClient.count(request, RequestOptions.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An empty list yields an empty array, which an Elasticsearch request treats as a search over
     * all indices.
     */
    private String[] preDealForIndex(List<String> indexList) {
        return indexList.toArray(new String[0]);
    }

    public Tuple2<Long, Long> getBillStartAndEndTimestamp(SearchModel searchModel) {
        Long startTimestamp = null;
        Long endTimestamp = null;
        try {
            if (CollectionUtils.isNotEmpty(searchModel.getGroups())) {
                // Looks through the groups in order and takes the first createTime filter found;
                // later createTime filters are ignored.
                Optional<SearchFilter> createTimeSearchFilter = searchModel.getGroups().stream()
                        .map(filterList -> filterList.stream()
                                .filter(r -> "createTime".equals(r.getFieldName()))
                                .findFirst()
                                .orElse(null))
                        .filter(Objects::nonNull)
                        .findFirst();
                if (createTimeSearchFilter.isPresent() && CollectionUtils.isNotEmpty(createTimeSearchFilter.get().getValue())) {
                    // The +0800 suffix is matched as literal text, not read as an offset, so the
                    // parsed time follows the JVM default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
                    List<Long> timestampList = createTimeSearchFilter.get().getValue().stream().map(r -> {
                        String s = String.valueOf(r);
                        // Numeric values are taken as epoch milliseconds as they stand; anything
                        // else must match the pattern above.
                        if (NumberUtils.isParsable(s)) {
                            return Long.parseLong(s);
                        } else {
                            try {
                                return sdf.parse(String.valueOf(r)).getTime();
                            } catch (ParseException e1) {
                                throw new RuntimeException(e1);
                            }
                        }
                    }).collect(Collectors.toList());
                    // The first value is the start and the second is the end, and any further
                    // values are ignored; values [1000] give (1000, null), while [1000, 2000] give
                    // (1000, 2000).
                    startTimestamp = timestampList.get(0);
                    if (timestampList.size() >= 2) {
                        endTimestamp = timestampList.get(1);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure is logged and leaves both timestamps null, which the
            // index lookup then receives as a missing range.
            log.error("获取创建时间筛选项异常:{}, {}", JsonUtils.toJson(searchModel.getGroups()), e.getMessage(), e);
        }
        if (Objects.isNull(startTimestamp) || Objects.isNull(endTimestamp)) {
            LogContext.setLogPoint("getBillStartAndEndTimestamp.withoutTime", true);
        }
        return Tuple.of(startTimestamp, endTimestamp);
    }

    /**
     * Both collaborators are supplied by Spring through this constructor.
     */
    public BaseElasticExtService(final RestHighLevelClient restHighLevelClient,
                                 final EsShardingDataService esShardingDataService) {
        this.restHighLevelClient = restHighLevelClient;
        this.esShardingDataService = esShardingDataService;
    }
}
