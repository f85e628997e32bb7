/*
 * Builds Elasticsearch 7 search requests from a SearchModel and, in getPageListEs7, runs one and
 * maps its hits into a ResPageList. Each public entry point first runs checkCreateTime and sends a
 * warning through EsDingDingUtils.sendMsgMarkDownWarn when it fails, then picks a query builder: a
 * plain bool query, or one wrapped in has_parent or has_child with or without inner hits. The
 * chosen query goes to initSearchSourceBuilder (paged, exact total count) or
 * initSearchSourceBuilderNoPage. Filter groups become bool queries through
 * getQueryBuilderByGroups: groups are joined by OR and the filters inside a group by AND. The
 * static flags camelToUnderscore and wildcardEnable are shared by every method and decide
 * field-name conversion and how like filters are matched.
 */
package com.calnelor.phoenix.esutils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.phoenix.esutils.service.BaseElasticService;
import com.calnelor.phoenix.esutils.utils.EsDingDingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.lucene.queryparser.flexible.core.util.StringUtils;
import org.apache.lucene.search.join.ScoreMode;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.InnerHitBuilder;
import org.elasticsearch.index.query.MatchAllQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.join.query.HasChildQueryBuilder;
import org.elasticsearch.join.query.HasParentQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AbstractAggregationBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.fetch.subphase.FetchSourceContext;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;

/**
 * 针对ES7.x 查询条件构建工具类</br>
 */
public class EsPageQueryUtils {
    private static final Logger log = LoggerFactory.getLogger(EsPageQueryUtils.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(EsPageQueryUtils.class);
    /**
     * A range filter only becomes a query when its value list holds exactly this many entries, a
     * lower bound and an upper bound.
     */
    private static final int rangeQuerySize = 2;

    @Autowired
    BaseElasticService baseElasticService;

    /**
     * Used as the search timeout in seconds by the paged builders, which pass it on to
     * initSearchSourceBuilder.
     */
    @Value("${es7.timeout:5}")
    public static int timeout = 600;

    /**
     * When true, field names in filters, sort items and fetch lists go through camelToUnderscore,
     * so "sellerTaxNo" is sent as "seller_tax_no".
     */
    @Value("${es7.camelToUnderscore:false}")
    public static boolean camelToUnderscore = false;

    /**
     * Chooses how like filters match: true gives a wildcard query of the form *text*, false gives
     * a match_phrase query.
     */
    @Value("${es7.wildcard.enable:ture}")
    public static boolean wildcardEnable;

    /**
     * es 通用聚合方法
     *
     * @param indexName
     * @param staticBaseElasticService
     * @param searchSourceBuilder
     * @param abstractAggregationBuilder
     * @return
     */
    public static SearchResponse aggregationQueryResponseEs7(String indexName, BaseElasticService staticBaseElasticService, SearchSourceBuilder searchSourceBuilder, AbstractAggregationBuilder abstractAggregationBuilder) {
        // 添加聚合
        searchSourceBuilder.aggregation(abstractAggregationBuilder);
        // Logs the full request JSON, aggregation included, before it is sent.
        log.info("before running: " + searchSourceBuilder.toString());
        // The caller supplies the service instance and owns the builder; the aggregation added
        // above stays on that builder after the call.
        SearchResponse search = staticBaseElasticService.search(indexName, searchSourceBuilder);
        return search;
    }

    /**
     * 只需要查询总数
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder totalCountEs7(SearchModel searchModel) {
        LOGGER.info("totalCountEs7 searchModel:{}", searchModel);
        // This check fails only when checking is switched on and the first group has no createTime
        // filter; a failure only warns and the query is built anyway.
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("totalCountEs7", "totalCountEs7", JSON.toJSONString(searchModel));
        }
        // getCountQueryEs7 runs the same check again, so a model that fails it raises one warning
        // here and another inside that call.
        SearchSourceBuilder searchQuery = getCountQueryEs7(searchModel);
        return searchQuery;
    }

    private static boolean checkCreateTime(SearchModel searchModel) {
        // EsDingDingUtils.esCheck is read as a string, and only a case-insensitive "true" turns
        // the check on.
        log.info("checkCreateTime esCheck {}", EsDingDingUtils.esCheck);
        if ("true".equalsIgnoreCase(EsDingDingUtils.esCheck)) {
            List<List<SearchFilter>> groups = searchModel.getGroups();
            // With no groups there is nothing to inspect, so a warning is sent here and true is
            // returned so callers do not send a second one.
            if (CollectionUtils.isEmpty(groups)) {
                EsDingDingUtils.sendMsgMarkDownWarn("groups is empty", "groups is empty", JSON.toJSONString(searchModel));
                return true;
            }
            // Only the first group is inspected, null filters are skipped, and the raw field name
            // is compared before any camel-case conversion; a first group with filters on status
            // and createTime passes.
            return groups.get(0).stream().anyMatch(e -> e != null && "createTime".equals(e.getFieldName()));
        }
        return true;
    }

    /**
     * 得到查询请求：带组合条件的总数查询条件拼装
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder getCountQueryEs7(SearchModel searchModel) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("getCountQueryEs7", "getCountQueryEs7", JSON.toJSONString(searchModel));
        }
        // The query has no from, size or sort, because only the hit count is wanted.
        QueryBuilder queryBuilder = getQueryBuilder(searchModel);
        SearchSourceBuilder searchSourceBuilder = new SearchSourceBuilder();
        searchSourceBuilder.query(queryBuilder);
        log.info(searchSourceBuilder.toString());
        return searchSourceBuilder;
    }

    /**
     * 专门给ES7 适配
     *
     * @param staticBaseElasticService
     * @param clazz                    期待返回体
     * @param searchModel
     * @param <T>
     * @return
     */
    public static <T> ResPageList<T> getPageListEs7(BaseElasticService staticBaseElasticService, Class<T> clazz, SearchModel searchModel, List<String> fields) {
        // Both checks throw NullPointerException before any request is built; fields may be null
        // or empty, which returns the whole source.
        Objects.requireNonNull(clazz);
        Objects.requireNonNull(searchModel);
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("getPageListEs7", "getPageListEs7", JSON.toJSONString(searchModel));
        }
        // Builds the paged plain query, so pageNo must start at 1 and pageSize must be set.
        SearchSourceBuilder searchSourceBuilder = getPageQueryEs7(searchModel, fields);
        SearchResponse searchResponse = staticBaseElasticService.search(searchModel.getIndex(), searchSourceBuilder);
        // getHits returns only the current page, so the list size is at most pageSize, and it is
        // empty when nothing matched.
        SearchHit[] hits = searchResponse.getHits().getHits();
        List<T> res = new ArrayList<>(hits.length);
        for (SearchHit hit : hits) {
            // Each hit's _source JSON is parsed into clazz with fastjson, keeping the hit order,
            // which is the sort order requested.
            res.add(JSON.parseObject(hit.getSourceAsString(), clazz));
        }
        // trackTotalHits(true) in initSearchSourceBuilder makes this the exact match count, not a
        // capped estimate, and it can be far larger than res.
        ResPageList<T> result = new ResPageList<>(searchResponse.getHits().getTotalHits().value, res);
        return result;
    }

    /**
     * 通过父表来构建
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasParentCountQueryEs7(SearchModel searchModel, List<String> fields) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("SearchSourceBuilder", "SearchSourceBuilder", JSON.toJSONString(searchModel));
        }
        // The no-inner-hit variant is used because only matching child documents are wanted, with
        // no parent copies in the response.
        QueryBuilder queryBuilder = hasParentQueryBuilderNoInner(searchModel);
        // No from or size is set, so the server's defaults for paging and hit counting apply.
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilderNoPage(queryBuilder, timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 组装分页内容
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasChildPageQueryEs7(SearchModel searchModel, List<String> fields, boolean innerHitOpen) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("hasChildPageQueryEs7", "hasChildPageQueryEs7", JSON.toJSONString(searchModel));
        }
        // innerHitOpen true asks the server to return the matching child documents inside each
        // parent hit; false only filters the parents.
        QueryBuilder queryBuilder = innerHitOpen ? hasChildQueryBuilder(searchModel) : hasChildQueryBuilderNoInner(searchModel);
        // pageNo is 1-based and is turned into a page index here; initSearchSourceBuilder
        // multiplies it by pageSize, so pageNo 3 and pageSize 20 start at offset 40.
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilder(queryBuilder, searchModel.getPageNo() - 1, searchModel.getPageSize(), timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 组装分页内容
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasParentPageQueryEs7(SearchModel searchModel, List<String> fields, boolean innerHitOpen) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("hasParentPageQueryEs7", "hasParentPageQueryEs7", JSON.toJSONString(searchModel));
        }
        // Results are child documents; with innerHitOpen true each hit also carries the parent
        // document that matched.
        QueryBuilder queryBuilder = innerHitOpen ? hasParentQueryBuilder(searchModel) : hasParentQueryBuilderNoInner(searchModel);
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilder(queryBuilder, searchModel.getPageNo() - 1, searchModel.getPageSize(), timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 组装分页内容，子表条件必带 innerHit
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasChildPageQueryEs7InnerHitNec(SearchModel searchModel, List<String> fields) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("hasChildPageQueryEs7InnerHitNec", "hasChildPageQueryEs7InnerHitNec", JSON.toJSONString(searchModel));
        }
        // Unlike hasChildQueryBuilder(SearchModel), this skips isNeedHasChild and adds the
        // has_child clause with inner hits whenever childGroups is not empty.
        QueryBuilder queryBuilder = hasChildQueryBuilder(searchModel, (builder, model) -> {
            // A missing child group list would give a match_all child query, which still needs at
            // least one child to exist.
            QueryBuilder childBuilder = CollectionUtils.isEmpty(model.getChildGroups()) ? new MatchAllQueryBuilder() : getQueryBuilderByGroups(model.getChildGroups());
            // ScoreMode.None keeps child scores out of the parent's score, as the clause is used
            // only as a condition.
            HasChildQueryBuilder hasChildQueryBuilder = JoinQueryBuilders.hasChildQuery(model.getChildType(), childBuilder, ScoreMode.None)
                    .innerHit(new InnerHitBuilder());
            builder.must(hasChildQueryBuilder);
        });
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilder(queryBuilder, searchModel.getPageNo() - 1, searchModel.getPageSize(), timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 组装子表总数查询，无分页
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasChildCountQueryEs7(SearchModel searchModel, List<String> fields) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("hasChildCountQueryEs7", "hasChildCountQueryEs7", JSON.toJSONString(searchModel));
        }
        // Builds the has_child condition without inner hits, so only parent documents come back.
        QueryBuilder queryBuilder = hasChildQueryBuilderNoInner(searchModel);
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilderNoPage(queryBuilder, timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 组装分页内容
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder getPageQueryEs7(SearchModel searchModel, List<String> fields) {
        if (!checkCreateTime(searchModel)) {
            EsDingDingUtils.sendMsgMarkDownWarn("getPageQueryEs7", "getPageQueryEs7", JSON.toJSONString(searchModel));
        }
        QueryBuilder queryBuilder = getQueryBuilder(searchModel);
        // Same paging rule as the other paged builders: pageNo - 1 is the page index, not a
        // document offset.
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilder(queryBuilder, searchModel.getPageNo() - 1, searchModel.getPageSize(), timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }


    /**
     * from is a zero-based page index, not an offset; the offset is worked out below.
     */
    public static SearchSourceBuilder initSearchSourceBuilder(QueryBuilder queryBuilder, int from, int size, int timeout, SearchSort searchSort, List<String> fields) {
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        // Without this, Elasticsearch 7 caps the reported total, which getPageListEs7 returns as
        // the page total.
        sourceBuilder.trackTotalHits(true);
        sourceBuilder.query(queryBuilder);
        // 分页设置
        sourceBuilder.from(from * size);
        sourceBuilder.size(size);
        sourceBuilder.timeout(new TimeValue(timeout, TimeUnit.SECONDS));
        // A non-empty fields list restricts _source to those includes with no excludes; an empty
        // or null list returns the whole document.
        if (!CollectionUtils.isEmpty(fields)) {
            String[] fetchFields = getFetchFields(fields, camelToUnderscore);
            FetchSourceContext sourceContext = new FetchSourceContext(true, fetchFields, null);
            sourceBuilder.fetchSource(sourceContext);
        }
        // Sort clauses are added after the query and paging, in the order given by searchSort.
        getSortBuilderFromSearchSort(sourceBuilder, searchSort);
        log.info(sourceBuilder.toString());
        return sourceBuilder;
    }

    /**
     * 无分页信息
     *
     * @param queryBuilder
     * @param timeout
     * @param searchSort
     * @return
     */
    public static SearchSourceBuilder initSearchSourceBuilderNoPage(QueryBuilder queryBuilder, int timeout, SearchSort searchSort, List<String> fields) {
        // No from, size, trackTotalHits or timeout is set here, so the server's defaults apply to
        // all of them.
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        sourceBuilder.query(queryBuilder);
        if (!CollectionUtils.isEmpty(fields)) {
            String[] fetchFields = getFetchFields(fields, camelToUnderscore);
            FetchSourceContext sourceContext = new FetchSourceContext(true, fetchFields, null);
            sourceBuilder.fetchSource(sourceContext);
        }
        getSortBuilderFromSearchSort(sourceBuilder, searchSort);
        log.info(sourceBuilder.toString());
        return sourceBuilder;
    }

    /**
     * The array is sized to the list first, so both branches return exactly fields.size() entries
     * in the same order.
     */
    private static String[] getFetchFields(List<String> fields, boolean camelToUnderscore) {
        String[] underScoredFields = new String[fields.size()];
        if (camelToUnderscore) {
            for (int i = 0; i < fields.size(); i++) {
                // Each name is converted on its own; a null or empty name becomes "".
                underScoredFields[i] = camelToUnderscore(fields.get(i), camelToUnderscore);
            }
            return underScoredFields;
        } else {
            // toArray fills the presized array and returns it, with names unchanged.
            return fields.toArray(underScoredFields);
        }
    }

    /**
     * 通过searchSort局部变量获取到对象中的排序变量的值
     *
     * @param sourceBuilder
     * @param searchSort    拥有排序属性的局部变量（临时变量），临时变量名称可以约定为searchSort
     */
    private static void getSortBuilderFromSearchSort(SearchSourceBuilder sourceBuilder, SearchSort searchSort) {
        // A null searchSort adds no sort clause, so hits keep the server's default order.
        if (null != searchSort) {
            // When the nested list is non-empty it decides the sort and the outer fieldName and
            // sort are ignored; list order is the sort priority.
            List<SearchSort> multipleSort = searchSort.getSearchSort();
            if (!CollectionUtils.isEmpty(multipleSort)) {
                multipleSort.forEach(item -> {
                    // Sort code "0" means ascending and "1" descending; any other value, null
                    // included, adds no clause for that item.
                    if ("0".equals(item.getSort())) {
                        sourceBuilder.sort(camelToUnderscore(item.getFieldName(), camelToUnderscore), SortOrder.fromString("ASC"));
                    }
                    if ("1".equals(item.getSort())) {
                        sourceBuilder.sort(camelToUnderscore(item.getFieldName(), camelToUnderscore), SortOrder.fromString("DESC"));
                    }
                });
            } else {
                // With no nested list the single field and code on searchSort itself are used, by
                // the same "0" and "1" rule.
                if ("0".equals(searchSort.getSort())) {
                    sourceBuilder.sort(camelToUnderscore(searchSort.getFieldName(), camelToUnderscore), SortOrder.fromString("ASC"));
                }
                if ("1".equals(searchSort.getSort())) {
                    sourceBuilder.sort(camelToUnderscore(searchSort.getFieldName(), camelToUnderscore), SortOrder.fromString("DESC"));
                }
            }
        }

    }

    /**
     * 全部判断
     *
     * @param searchModel
     * @return
     */
    public static QueryBuilder getQueryBuilder(SearchModel searchModel) {
        // bool查询
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        // A null model leaves the bool query empty, which matches every document.
        if (Objects.nonNull(searchModel)) {
            // 普通业务条件
            boolQueryBuilder.must(getQueryBuilderByGroups(searchModel.getGroups()));
            // 数据权限查询
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                // Authorization groups are ANDed with the business groups, so a hit must pass both
                // sets; no authorization groups means no extra limit.
                boolQueryBuilder.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }
        }
        return boolQueryBuilder;
    }

    /**
     * 通过父表拼装ES查询
     *
     * @param searchModel
     * @return
     */
    public static QueryBuilder hasParentQueryBuilder(SearchModel searchModel) {
        // Returns child documents: the business and authorization groups are tested on the parent
        // type through has_parent, and childGroups are tested on the child itself.
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        if (Objects.nonNull(searchModel)) {
            // This inner bool holds the parent-side conditions, which are ANDed before being
            // wrapped in has_parent.
            BoolQueryBuilder boolQueryBuilder2 = QueryBuilders.boolQuery();
            BoolQueryBuilder queryBuilder = getQueryBuilderByGroups(searchModel.getGroups());
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                boolQueryBuilder2.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }

            boolQueryBuilder2.must(queryBuilder);
            // The false argument keeps the parent score out of the child's score, and inner hits
            // return the matching parent with each child.
            HasParentQueryBuilder hasParentQueryBuilder = JoinQueryBuilders.hasParentQuery(searchModel.getType(), boolQueryBuilder2, false)
                    .innerHit(new InnerHitBuilder());
            // Child-side groups are added only when isNeedHasChild says so; they apply directly to
            // the child documents returned.
            if (isNeedHasChild(searchModel)) {
                BoolQueryBuilder childQueryBuilder = getQueryBuilderByGroups(searchModel.getChildGroups());
                boolQueryBuilder.must(childQueryBuilder);
            }
            boolQueryBuilder.must(hasParentQueryBuilder);
        }
        return boolQueryBuilder;
    }

    /**
     * 通过父表拼装ES查询 无结果集
     *
     * @param searchModel
     * @return
     */
    public static QueryBuilder hasParentQueryBuilderNoInner(SearchModel searchModel) {
        // Same structure as hasParentQueryBuilder but with no inner hits, so the response holds
        // only the child documents.
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        if (Objects.nonNull(searchModel)) {
            BoolQueryBuilder boolQueryBuilder2 = QueryBuilders.boolQuery();
            BoolQueryBuilder queryBuilder = getQueryBuilderByGroups(searchModel.getGroups());
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                boolQueryBuilder2.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }

            boolQueryBuilder2.must(queryBuilder);
            // Parent score is again left out, as the clause only filters.
            HasParentQueryBuilder hasParentQueryBuilder = JoinQueryBuilders
                    .hasParentQuery(searchModel.getType(), boolQueryBuilder2, false);
            if (isNeedHasChild(searchModel)) {
                BoolQueryBuilder childQueryBuilder = getQueryBuilderByGroups(searchModel.getChildGroups());
                boolQueryBuilder.must(childQueryBuilder);
            }
            boolQueryBuilder.must(hasParentQueryBuilder);
        }
        return boolQueryBuilder;
    }

    /**
     * 通过父表拼装ES分页查询
     *
     * @param searchModel
     * @return
     */
    public static SearchSourceBuilder hasParentQueryBuilderES7(SearchModel searchModel, List<String> fields, boolean innerHitOpen) {
        // The same has_parent query with or without inner hits, paged through
        // initSearchSourceBuilder; no checkCreateTime call is made here.
        QueryBuilder queryBuilder = innerHitOpen ?
                hasParentQueryBuilder(searchModel)
                :
                hasParentQueryBuilderNoInner(searchModel);
        SearchSourceBuilder searchSourceBuilder = initSearchSourceBuilder(queryBuilder, searchModel.getPageNo() - 1, searchModel.getPageSize(), timeout, searchModel.getSort(), fields);
        return searchSourceBuilder;
    }

    /**
     * 通过子表拼装ES查询 有结果集
     *
     * @param searchModel
     * @return
     */
    public static QueryBuilder hasChildQueryBuilder(SearchModel searchModel) {
        // Returns parent documents: childGroups are tested on the child type through has_child,
        // the other groups on the parent itself.
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        if (Objects.nonNull(searchModel)) {
            BoolQueryBuilder boolQueryBuilder2 = QueryBuilders.boolQuery();
            // When isNeedHasChild is true but childGroups is empty, getQueryBuilderByGroups gives
            // an empty bool, so the clause only requires at least one child to exist.
            if (isNeedHasChild(searchModel)) {
                BoolQueryBuilder query = getQueryBuilderByGroups(searchModel.getChildGroups());
                // ScoreMode.None keeps child scores out of the parent score, and the inner hits
                // return the matching children with each parent.
                HasChildQueryBuilder hasChildQueryBuilder = JoinQueryBuilders.hasChildQuery(searchModel.getChildType(), query, ScoreMode.None)
                        .innerHit(new InnerHitBuilder());
                boolQueryBuilder.must(hasChildQueryBuilder);
            }
            // Parent-side business and authorization groups are ANDed in their own bool, which is
            // then ANDed with the has_child clause.
            BoolQueryBuilder queryBuilder = getQueryBuilderByGroups(searchModel.getGroups());
            boolQueryBuilder2.must(queryBuilder);
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                boolQueryBuilder2.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }

            boolQueryBuilder.must(boolQueryBuilder2);
        }
        return boolQueryBuilder;
    }

    /**
     * 通过子表拼装ES查询 无结果集
     *
     * @param searchModel
     * @return
     */
    public static QueryBuilder hasChildQueryBuilderNoInner(SearchModel searchModel) {
        // Same structure as hasChildQueryBuilder but with no inner hits, so only parent documents
        // come back.
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        if (Objects.nonNull(searchModel)) {
            BoolQueryBuilder boolQueryBuilder2 = QueryBuilders.boolQuery();
            if (isNeedHasChild(searchModel)) {
                BoolQueryBuilder query = getQueryBuilderByGroups(searchModel.getChildGroups());
                // ScoreMode.None again, so child matches only filter the parents and never change
                // their score.
                HasChildQueryBuilder hasChildQueryBuilder = JoinQueryBuilders.hasChildQuery(searchModel.getChildType(), query, ScoreMode.None);
                boolQueryBuilder.must(hasChildQueryBuilder);
            }
            BoolQueryBuilder queryBuilder = getQueryBuilderByGroups(searchModel.getGroups());
            boolQueryBuilder2.must(queryBuilder);
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                boolQueryBuilder2.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }
            boolQueryBuilder.must(boolQueryBuilder2);
        }
        return boolQueryBuilder;
    }

    // 主表字段集合
    static List<String> mainFiled = Lists.newArrayList("salesbillType", "businessBillType", "purchaserGroupId", "sellerGroupId", "sellerTaxNo");

    /**
     * 是否需要增加 子条件
     *
     * @param searchModel
     * @return
     */
    public static boolean isNeedHasChild(SearchModel searchModel) {
        // 主查询条件条件
        List<String> list = Lists.newLinkedList();
        // Only the first business group's field names are collected; with no groups the list stays
        // empty.
        if (!CollectionUtils.isEmpty(searchModel.getGroups())) {
            list = searchModel.getGroups().get(0).stream().map(SearchFilter::getFieldName).collect(Collectors.toList());
        }
        // A non-empty first child group always means the has_child clause is needed.
        boolean childIsNotEmpty = (!CollectionUtils.isEmpty(searchModel.getChildGroups()) && !CollectionUtils.isEmpty(searchModel.getChildGroups().get(0)));
        if (!childIsNotEmpty) {
            // list  取交集 为 触发条件  只要不取交集 list就为子表条件
            boolean b = list.stream().noneMatch(it -> mainFiled.contains(it));
            childIsNotEmpty = b;
        }
        return childIsNotEmpty;
    }

    /**
     * childDeal decides how the child side is added to the outer bool, and it runs only when
     * childGroups is not empty.
     */
    public static QueryBuilder hasChildQueryBuilder(SearchModel searchModel, BiConsumer<BoolQueryBuilder, SearchModel> childDeal) {
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        if (Objects.nonNull(searchModel)) {
            BoolQueryBuilder boolQueryBuilder2 = QueryBuilders.boolQuery();
            if (!CollectionUtils.isEmpty(searchModel.getChildGroups())) {
                // The callback gets the outer bool and the model, so the clauses it adds are ANDed
                // with the parent-side conditions added below.
                childDeal.accept(boolQueryBuilder, searchModel);
            }
            BoolQueryBuilder queryBuilder = getQueryBuilderByGroups(searchModel.getGroups());
            boolQueryBuilder2.must(queryBuilder);
            if (!CollectionUtils.isEmpty(searchModel.getAuthorizationGroups())) {
                boolQueryBuilder2.must(getQueryBuilderByGroups(searchModel.getAuthorizationGroups()));
            }

            // Parent-side business and authorization groups are always ANDed in, even when
            // childDeal added nothing.
            boolQueryBuilder.must(boolQueryBuilder2);
        }
        return boolQueryBuilder;
    }

    /**
     * 源组A,B 组合
     */
    public static List<List<SearchFilter>> mergeGroups(List<List<SearchFilter>> groupsA, List<List<SearchFilter>> groupsB) {
        // When one side is empty the other list itself is returned, not a new list.
        if (CollectionUtils.isEmpty(groupsA)) {
            return groupsB;
        }
        if (CollectionUtils.isEmpty(groupsB)) {
            return groupsA;
        }

        // Builds the cross product so that (A1 or A2) and (B1 or B2) becomes the groups A1B1,
        // A1B2, A2B1 and A2B2; two groups in A and three in B give up to six groups.
        List<List<SearchFilter>> newGroups = Lists.newArrayList();
        groupsA.forEach(groupA -> {
            groupsB.forEach(groupB -> {
                List<SearchFilter> newGroup = Lists.newArrayList();
                // A pair where both groups are empty adds nothing, while a pair with one empty
                // side keeps only the other side's filters.
                if (!CollectionUtils.isEmpty(groupA) && !CollectionUtils.isEmpty(groupB)) {
                    newGroup.addAll(groupA);
                    newGroup.addAll(groupB);
                    newGroups.add(newGroup);
                } else if (!CollectionUtils.isEmpty(groupA) && CollectionUtils.isEmpty(groupB)) {
                    newGroup.addAll(groupA);
                    newGroups.add(newGroup);
                } else if (CollectionUtils.isEmpty(groupA) && !CollectionUtils.isEmpty(groupB)) {
                    newGroup.addAll(groupB);
                    newGroups.add(newGroup);
                }
            });
        });
        // The merged groups are logged only at debug level.
        LOGGER.debug("newGroups：{}", newGroups);
        return newGroups;
    }


    /**
     * 组合条件的组装
     *
     * @param searchGroups
     * @return
     */
    private static BoolQueryBuilder getQueryBuilderByGroups(List<List<SearchFilter>> searchGroups) {
        // Groups become should clauses of one bool; a bool holding only should clauses needs at
        // least one to match, so groups are ORed.
        BoolQueryBuilder shouldQuery = QueryBuilders.boolQuery();

        // Null or empty groups return an empty bool, which matches every document.
        if (!CollectionUtils.isEmpty(searchGroups)) {
            // 组之间 或
            for (List<SearchFilter> searchGroup : searchGroups) {
                // Each group gets its own bool, and its clauses must all match, so filters within
                // a group are ANDed.
                BoolQueryBuilder mustQuery = QueryBuilders.boolQuery();
                if (!CollectionUtils.isEmpty(searchGroup)) {
                    // 组内 与
                    for (SearchFilter searchFilter : searchGroup) {
                        // A filter that yields no query, such as a null filter or an incomplete
                        // range, is simply left out of the group.
                        QueryBuilder mustQueryBuilder = getQueryBuilder(searchFilter);
                        if (Objects.nonNull(mustQueryBuilder)) {
                            // like 使用must，其余使用filter
                            if (Objects.equals(Operator.like.name(), searchFilter.getFieldName())) {
                                mustQuery.must(mustQueryBuilder);
                            } else {
                                // filter clauses restrict hits without adding to the score.
                                mustQuery.filter(mustQueryBuilder);
                            }
                        }
                    }
                }
                // An empty group still adds an empty bool, which matches everything and so makes
                // the whole OR match every document.
                shouldQuery.should(mustQuery);
            }
        }

        return shouldQuery;
    }

    /**
     * 从源生的查询对象到封装好的查询对象的转换
     *
     * @param searchFilter
     * @return
     */
    private static QueryBuilder getQueryBuilder(SearchFilter searchFilter) {
        // Returning null here lets getQueryBuilderByGroups skip the filter instead of failing.
        if (Objects.isNull(searchFilter)) {
            return null;
        }
        String fieldName = searchFilter.getFieldName();
        // Conversion is applied before the null check; camelToUnderscore turns a null name into
        // "".
        fieldName = camelToUnderscore(fieldName, camelToUnderscore);
        if (fieldName == null) {
            throw new RuntimeException("searchFilter fieldName is null");
        }
        if (null == searchFilter.getFieldQueryType()) {
            // A filter without a query type is rejected with an exception instead of being
            // dropped.
            throw new RuntimeException("searchFilter fieldQueryType is null");
        }
        if (Objects.isNull(searchFilter.getClazz())) {
            // This sets the class on the caller's filter object, so the change is visible after
            // the call.
            searchFilter.setClazz(String.class);
        }

        String searchText = "";
        List<?> value = searchFilter.getValue();
        // With no values a String filter searches for "" and any other class searches for "-1";
        // otherwise only the first value is used here.
        if (CollectionUtils.isEmpty(value)) {
            if (!String.class.equals(searchFilter.getClazz())) {
                searchText = "-1";
            }
        } else {
            searchText = StringUtils.toString(value.get(0));
        }
        QueryBuilder queryBuilder = null;
        switch (searchFilter.getFieldQueryType()) {
            case radio:
                queryBuilder = QueryBuilders.termQuery(fieldName, searchText);
                break;
            case eq:
                queryBuilder = QueryBuilders.termQuery(fieldName, searchText);
                break;
            case range:
                // Any other value count leaves queryBuilder null, so the filter is dropped;
                // ["100", ""] gives gte 100, ["", "200"] gives lte 200, and ["100", "200"] gives
                // 100 to 200 with both ends included.
                if (value.size() == rangeQuerySize) {
                    String searchText2 = StringUtils.toString(value.get(1));
                    if (!valueIsEmpty(searchText) && valueIsEmpty(searchText2)) {
                        queryBuilder = QueryBuilders.rangeQuery(fieldName).gte(searchText);
                    }
                    if (valueIsEmpty(searchText) && !valueIsEmpty(searchText2)) {
                        queryBuilder = QueryBuilders.rangeQuery(fieldName).lte(StringUtils.toString(searchText2));
                    }
                    if (!valueIsEmpty(searchText) && !valueIsEmpty(searchText2)) {
                        queryBuilder = QueryBuilders.rangeQuery(fieldName).from(searchText).to(StringUtils.toString(searchText2));
                    }
                }
                break;
            case like:
                if (wildcardEnable) {
                    // The text is wrapped in wildcards on both sides, so "abc" matches any value
                    // containing abc.
                    searchText = "*" + searchText + "*";
                    queryBuilder = QueryBuilders.wildcardQuery(fieldName, searchText);
                } else {
                    // match_phrase analyses the text and matches the words as a phrase instead of
                    // doing a substring match.
                    queryBuilder = QueryBuilders.matchPhraseQuery(fieldName, searchText);
                }
                break;
            case tree:
            case checkbox:
                // With no values this falls back to one term on searchText, which is "" or "-1" as
                // set above.
                if (CollectionUtils.isEmpty(value)) {
                    queryBuilder = QueryBuilders.termQuery(fieldName, searchText);
                } else {
                    List<String> values = Lists.newArrayList();
                    // 多选取全部非空值
                    for (Object item : value) {
                        if (Objects.nonNull(item)) {
                            values.add(StringUtils.toString(item));
                        }
                    }
                    // terms matches a document whose field equals any listed value, so the choices
                    // within one filter are ORed.
                    queryBuilder = QueryBuilders.termsQuery(fieldName, values);
                }
                break;
            case not_in:
                BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                queryBuilder = boolQueryBuilder;
                // Each value becomes a must_not term, so documents equal to any listed value are
                // excluded; with no values only searchText is excluded.
                if (CollectionUtils.isEmpty(value)) {
                    boolQueryBuilder.mustNot(QueryBuilders.termQuery(fieldName, searchText));
                } else {
                    for (Object item : value) {
                        if (Objects.nonNull(item)) {
                            boolQueryBuilder.mustNot(QueryBuilders.termQuery(fieldName, StringUtils.toString(item)));
                        }
                    }
                }
                break;
            default:
                // Other query types fall back to an exact term match on the first value.
                queryBuilder = QueryBuilders.termQuery(fieldName, searchText);
                break;
        }
        return queryBuilder;
    }

    /**
     * 驼峰转下划线
     *
     * @param fieldName
     * @return
     */
    public static String camelToUnderscore(String fieldName, boolean camelToUnderscore) {
        // A null or empty name returns "" even when conversion is off.
        if (null == fieldName || fieldName.length() == 0) {
            return "";
        }
        if (!camelToUnderscore) {
            return fieldName;
        }
        int len = fieldName.length();
        // (len + len) >> 1 equals len, so the builder starts at the input length and grows as
        // underscores are added.
        StringBuilder strb = new StringBuilder((len + len) >> 1);
        for (int i = 0; i < len; i++) {
            char c = fieldName.charAt(i);
            if (Character.isUpperCase(c)) {
                // Each uppercase letter becomes an underscore plus its lowercase form:
                // "sellerTaxNo" gives "seller_tax_no", and a leading capital as in "Id" gives
                // "_id".
                strb.append("_");
                strb.append(Character.toLowerCase(c));
            } else {
                strb.append(c);
            }
        }

        return strb.toString();
    }

    private static boolean valueIsEmpty(Object value) {
        if (value == null) {
            return true;
        }
        // Whitespace-only text counts as empty, so a range bound of "  " is treated as missing.
        return "".equals(value) || "".equals(value.toString().trim());
    }


    private static String[] toArray(List<String> values) {
        // The array is presized to the list, so toArray fills it and returns the same array.
        String[] valuesAsArray = new String[values.size()];
        return values.toArray(valuesAsArray);
    }
}
