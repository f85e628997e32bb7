/*
 * Builds an Elasticsearch SearchSourceBuilder from a SearchModel that holds page numbers, sort
 * rules and field/operator/value conditions. The SearchModel overload validates the conditions
 * through checkConditions. getQueryBuilder then turns each condition into a filter clause of one
 * bool query. Along the way, getRealField maps API field names to index field names, and
 * getRealFieldValue rewrites "status" values. The Pageable overload adds paging, sorting and
 * optional source filtering to that query. The two mapping maps are filled once in the static
 * initializer and shared by every caller.
 */
package com.calnelor.phoenix.bill.utils;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.exceptions.CheckException;
import com.calnelor.phoenix.bill.models.SearchModel;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.Operator;
import com.calnelor.seller.invoice.client.model.open.SortInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.CollectionUtils;

public class EsPageQueryUtil {
    private static final Logger log = LoggerFactory.getLogger(EsPageQueryUtil.class);

    /**
     * API field name to index field name for general queries. Names not present pass through
     * unchanged.
     */
    public static HashMap<String, String> mappingFiledMap = new HashMap<>();
    /**
     * Smaller mapping used only by getBizOrderItemRealField. The item-level names such as itemCode
     * are not in it.
     */
    public static Map<String, String> bizOrderItemMappingFieldMap = Maps.newHashMap();
    private static final String UNIT_TOMESTAMP_INIT = "14400000"; //1970-1-1 12:00:00
    private static final String ES_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    private static final String ES_INIT_DATE = "1970-01-01T12:00:00.000+0800";
    /**
     * Painless-style script that yields tax_amount when effective_tax_amount is 0, and
     * effective_tax_amount otherwise.
     */
    private static final String EFFECTIVE_TAX_AMOUNT_SCRIPT = "if (doc['effective_tax_amount'].value == 0){doc['tax_amount'].value} else { doc['effective_tax_amount'].value}";
    static {
        // Runs once at class load; the later put calls add cargo fields to mappingFiledMap only.
        mappingFiledMap.put("accountType", "businessBillType"); // 账目类型
        mappingFiledMap.put("source", "systemOrig");  //系统来源
        mappingFiledMap.put("customerBizOrderCategory", "salesbillType"); // 来源业务类型
        mappingFiledMap.put("buyerName", "purchaserName"); //购方纳税人名称
        mappingFiledMap.put("buyerTaxNo", "purchaserTaxNo"); //购方纳税人识别号
        mappingFiledMap.put("buyerNo", "purchaserNo"); //购方编号
        mappingFiledMap.put("issuedStatus", "makeoutStatus"); //出票状态
        mappingFiledMap.put("bizOrderId", "salesbillId"); //销售单id
        mappingFiledMap.put("bizOrderNo", "salesbillNo"); //销售单号
        mappingFiledMap.put("bizOrderDetailNo", "salesbillItemNo");
        mappingFiledMap.put("detailCategory", "specialItemType");
        bizOrderItemMappingFieldMap.put("accountType", "businessBillType");
        bizOrderItemMappingFieldMap.put("bizOrderId", "salesbillId");
        bizOrderItemMappingFieldMap.put("bizOrderNo", "salesbillNo");
        bizOrderItemMappingFieldMap.put("bizOrderDetailNo", "salesbillItemNo");
        bizOrderItemMappingFieldMap.put("detailCategory", "specialItemType");
        mappingFiledMap.put("itemCode", "cargoCode");
        mappingFiledMap.put("itemName", "cargoName");
        mappingFiledMap.put("specifications", "itemSpec");
        mappingFiledMap.put("unit", "quantityUnit");
    }

    public static SearchSourceBuilder getPageQuery(SearchModel searchModel, List<String> fields) {
        // If either value is missing, both are reset, so a given page size is also replaced by 20.
        if (searchModel.getPageNo() == null || searchModel.getPageSize() == null) {
            searchModel.setPageNo(1);
            searchModel.setPageSize(20);
        }
        // pageNo is 1-based, while PageRequest is 0-based. pageNo 3 with size 20 becomes
        // PageRequest(2, 20).
        return EsPageQueryUtil.getPageQuery(getQueryBuilderByGroups(searchModel.getConditions()),
            searchModel.getIndex(), searchModel.getType(),
            PageRequest.of(searchModel.getPageNo() - 1, searchModel.getPageSize()), searchModel.getSortInfo(), fields);
    }


    /**
     * es 查询的公共方法
     * @param queryBuilder  查询条件
     * @param index         es 中对应的index
     * @param type          es 中对应的type
     * @param pageable      查询分页
     * @param searchSorts   排序规则
     * @param fields        返回字段（不过滤则传null）
     * @return
     */
    public static SearchSourceBuilder getPageQuery(QueryBuilder queryBuilder, String index, String type,
        Pageable pageable, List<SortInfo> searchSorts, List<String> fields) {
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        // Offset is size times zero-based page: PageRequest(2, 20) starts at hit 40.
        sourceBuilder.from(pageable.getPageSize() * pageable.getPageNumber());
        sourceBuilder.size(pageable.getPageSize());
        // Each SortInfo value equal to "ASC", in any letter case, sorts ascending; any other
        // value, null included, sorts descending. Sorts apply in list order.
        if (Objects.nonNull(searchSorts) && !CollectionUtils.isEmpty(searchSorts)) {
            searchSorts.forEach(sort -> {
                sourceBuilder.sort(
                    new FieldSortBuilder(sort.getField()).order(Sort.Direction.ASC.name().equalsIgnoreCase(sort.getValue()) ? SortOrder.ASC : SortOrder.DESC));
            });
        } else {
            log.info("默认按createTime排序降序");
            // Without caller sort rules, results come newest first by createTime.
            sourceBuilder.sort(new FieldSortBuilder("createTime").order(SortOrder.DESC));
        }
        //查询字段指定
        if (Objects.nonNull(fields)) {
            // Only the listed fields are included and none are excluded; a null list leaves source
            // filtering untouched.
            sourceBuilder.fetchSource(toArray(fields),new String[0]);
        }
        if (Objects.nonNull(queryBuilder)) {
            sourceBuilder.query(queryBuilder);
        }
        log.info("getPageQuery searchQuery:{}", sourceBuilder.toString());
        return sourceBuilder;

    }

    /**
     * 构造es查询条件
     * @param searchGroups 查询字段集合
     * @return
     */
    private static BoolQueryBuilder getQueryBuilderByGroups(List<ConditionQueryInfo> searchGroups) {
        // Validation runs before any clause is built, so one bad condition rejects the whole
        // request with a CheckException.
        EsPageQueryUtil.checkConditions(searchGroups);
        BoolQueryBuilder mustQuery = QueryBuilders.boolQuery();
        //查询条件拼装

        if (!CollectionUtils.isEmpty(searchGroups)) {
            for (ConditionQueryInfo condition : searchGroups) {
                EsPageQueryUtil.getQueryBuilder(mustQuery,condition);
            }
        }
        return mustQuery;
    }

    /**
     * Adds the clause for one condition to mustQuery as a filter and also returns it. searchText
     * comes from getRealFieldValue before the field is mapped, so the "status" check sees the API
     * field name.
     */
    private static QueryBuilder getQueryBuilder(BoolQueryBuilder mustQuery, ConditionQueryInfo condition) {
        String searchText = getRealFieldValue(condition);
        String fieldName = getRealField(condition.getField());
        String op = condition.getConditionOp();
        QueryBuilder query = null;
        Operator.isValid(op);
        Operator opEnum = Operator.getEnumByName(op);
        QueryBuilder result;
        switch (opEnum) {
            case eq:
                result = QueryBuilders.termQuery(fieldName, searchText);
                break;
            case range:
                // checkConditions guarantees exactly two values for range, so get(0) and get(1)
                // are the lower and upper bounds.
                result = QueryBuilders.rangeQuery(fieldName).from(condition.getValues().get(0))
                        .to(condition.getValues().get(1));
                break;
            case like:
                // Matches the text anywhere in the field: "abc" becomes the wildcard "*abc*".
                searchText = "*" + searchText + "*";
                result = QueryBuilders.wildcardQuery(fieldName, searchText);
                break;
            case in:
                result = QueryBuilders.termsQuery(fieldName, condition.getValues());
                break;
            case not_in:
                // not_in puts its own must_not bool into mustQuery inside the loop. That is why
                // the shared filter step below leaves not_in out.
                BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                for (String value : condition.getValues()) {
                    boolQueryBuilder.mustNot(QueryBuilders.termQuery(fieldName, value));
                    mustQuery.filter(boolQueryBuilder);
                }
                result = boolQueryBuilder;
                break;
            case gt:
                result = QueryBuilders.rangeQuery(fieldName).gt(searchText);
                break;
            case ge:
                result = QueryBuilders.rangeQuery(fieldName).gte(searchText);
                break;
            case lt:
                result = QueryBuilders.rangeQuery(fieldName).lt(searchText);
                break;
            case le:
                result = QueryBuilders.rangeQuery(fieldName).lte(searchText);
                break;
            case ne:
                // ne excludes documents whose field equals the value.
                result = QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery(fieldName, searchText));
                break;
            default:
                result = QueryBuilders.termQuery(fieldName, searchText);
                break;
        }
        if (Objects.nonNull(result) && opEnum != Operator.not_in) {
            mustQuery.filter(result);
        }
        return result;
    }

    /**
     * Rules per condition: the operator must be valid and the field non-empty. in, not_in and
     * range need a non-empty values list, and range needs exactly two values. All other operators
     * need a non-null single value. Operator names are compared case-sensitively with the enum
     * names.
     */
    public static void checkConditions(List<ConditionQueryInfo> conditions) {
        if (CollectionUtils.isEmpty(conditions)) {
            return;
        }
        for (ConditionQueryInfo condition : conditions) {
            String op = condition.getConditionOp();
            boolean valid = Operator.isValid(op);
            if (!valid) {
                throw new CheckException(ErrorCodeEnum.SYSTEM1005, "conditionOP 字段传递错误,请参考文档枚举值");
            }
            if (org.apache.commons.lang3.StringUtils.isEmpty(condition.getField())) {
                throw new CheckException(ErrorCodeEnum.SYSTEM1002, "field 字段必填");
            }
            if (op.equals(Operator.in.name()) || op.equals(Operator.not_in.name()) || op.equals(Operator.range.name())) {
                if (CollectionUtils.isEmpty(condition.getValues())) {
                    throw new CheckException(ErrorCodeEnum.SYSTEM1002, "conditionOP 字段为in,not_in,range时,values为必填");
                }
                if (op.equals(Operator.range.name()) && condition.getValues().size() != 2) {
                    throw new CheckException(ErrorCodeEnum.SYSTEM1005, "conditionOP 字段为range时,values 大小必须是2");
                }
            } else {
                if (condition.getValue() == null) {
                    throw new CheckException(ErrorCodeEnum.SYSTEM1002, "conditionOP 字段为eq,like,gt,ge,lt,le,ne时,value字段必填");
                }
            }
        }
    }


    public static String getRealField(String field) {
        // Example: "buyerName" becomes "purchaserName", while an unmapped "foo" stays "foo".
        return mappingFiledMap.get(field) == null ? field : mappingFiledMap.get(field);
    }

    public static String getBizOrderItemRealField(String field) {
        return bizOrderItemMappingFieldMap.getOrDefault(field, field);
    }

    /**
     * For the "status" field, a single value "2" is returned as "0". Otherwise the first "2" in
     * the values list is replaced in place by a "0" appended at the end, which changes the
     * caller's list. The method returns the single value in every case except the single "2" case.
     */
    public static String getRealFieldValue(ConditionQueryInfo condition) {
        if ("status".equals(condition.getField())) {
            if ("2".equals(condition.getValue())) {
                return "0";
            } else if (!CollectionUtils.isEmpty(condition.getValues())&& condition.getValues().contains("2") ){
                condition.getValues().remove("2");
                condition.getValues().add("0");
            }
        }
        return condition.getValue();
    }

    private static String[] toArray(List<String> values) {
        //list转换为String数组
        String[] valuesAsArray = new String[values.size()];
        // An array of exactly the right size lets List.toArray fill and return that same array.
        return values.toArray(valuesAsArray);
    }

}
