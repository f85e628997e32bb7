/*
 * Rewrites the field names in search filters, aggregation conditions and sorts into index field
 * names, and picks which year-suffixed sales bill indices a query should hit. Names listed in
 * EntityClass.fieldMap under billMainExt or billItemExt become "extend_json." plus the unchanged
 * name. Other names are converted by ReflectUtil.camel2Underline. All rewriting happens in place
 * on the caller's objects.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.EntityClass;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.receipt.vo.request.AggregationCondition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class EsFilterFieldOperator {

    private static final Logger log = LoggerFactory.getLogger(EsFilterFieldOperator.class);

    /**
     * Only filters whose virtual marker equals the main or item FieldSource value are renamed, and
     * every other filter keeps its name. Main filters are checked against the main extension list
     * and item filters against the item list. Both lists must exist in fieldMap, since contains is
     * called on them.
     */
    public static void fieldFilter( List<List<SearchFilter>> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return ;
        }
        ConcurrentMap<String, List<String>> fieldMap = EntityClass.fieldMap;
        List<String> mainExt = fieldMap.get("billMainExt");
        List<String> itemExt =  fieldMap.get("billItemExt");
        List<SearchFilter> mains = Lists.newArrayList();
        List<SearchFilter> items = Lists.newArrayList();

        for (List<SearchFilter> group : groups) {
            for (SearchFilter searchFilter: group){
                if (FieldSource.main.value().equals(searchFilter.getVirtual())){
                    mains.add(searchFilter);
                }
                if (FieldSource.item.value().equals(searchFilter.getVirtual())){
                    items.add(searchFilter);
                }
            }
        }

        mains.stream().forEach(main ->{

            String fieldName = main.getFieldName();
            String s = ReflectUtil.camel2Underline(fieldName);
            if (mainExt.contains(fieldName)){
                main.setFieldName("extend_json."+fieldName);
            }else {
                main.setFieldName(s);
            }
        });

        items.stream().forEach(item ->{
            String fieldName = item.getFieldName();
            String s =ReflectUtil.camel2Underline(fieldName);
            if (itemExt.contains(fieldName)){
                item.setFieldName("extend_json."+fieldName);
            }else {
                item.setFieldName(s);
            }
        });
    }


    /**
     * Aggregation conditions carry no main or item marker, so two passes are used. The first
     * prefixes main extension names, converts names in neither list and leaves item extension
     * names untouched. The second prefixes those item extension names. A name listed in both lists
     * is prefixed once, by the first pass. Unlike fieldFilter, this method has no empty check, so
     * the list must be non-null.
     */
    public static void aggFieldFilter( List<AggregationCondition> aggregationConditions) {

        ConcurrentMap<String, List<String>> fieldMap = EntityClass.fieldMap;
        List<String> mainExt = fieldMap.get("billMainExt");
        List<String> itemExt =  fieldMap.get("billItemExt");


        aggregationConditions.stream().forEach(agg ->{

            String fieldName = agg.getFiled();
            String s = ReflectUtil.camel2Underline(fieldName);
            if (mainExt.contains(fieldName)){
                agg.setFiled("extend_json."+fieldName);
            }else if (!itemExt.contains(fieldName)) {
                agg.setFiled(s);
            }
        });

        aggregationConditions.stream().forEach(agg ->{
            String fieldName = agg.getFiled();
            String s =ReflectUtil.camel2Underline(fieldName);
            if (itemExt.contains(fieldName)){
                agg.setFiled("extend_json."+fieldName);
            }
        });
    }


    /**
     * Converts the sort's own field name, then recurses into its main sort and every nested sort.
     * Sorts never receive the extend_json prefix.
     */
    public static void sortFilter(SearchSort sort) {
        if (Objects.isNull(sort)) {
            return;
        }
        sort.setFieldName(ReflectUtil.camel2Underline(sort.getFieldName()));
        if (Objects.nonNull(sort.getMainSort())) {
            sortFilter(sort.getMainSort());
        }
        if (!CollectionUtils.isEmpty(sort.getSearchSort())) {
            for (SearchSort searchSort : sort.getSearchSort()) {
                sortFilter(searchSort);
            }
        }
    }

    /**
     * Because useIdx is passed as false, the printed result is the wildcard index whatever years
     * are found.
     */
    public static void main(String[] args) {
        SearchModel searchModel = new SearchModel();
        SearchFilter searchFilter = new SearchFilter();

        searchFilter.setFieldName("create_time");
        searchFilter.setValue(Lists.newArrayList(1638416620000L, 1669952620000L));
        List<SearchFilter> filters = Lists.newArrayList(searchFilter);
        List<List<SearchFilter>> groups = Lists.newArrayList();
        groups.add(Lists.newArrayList());
        searchModel.setGroups(groups);
        String receiptIndex = getReceiptIndex(searchModel,  Lists.newArrayList("2018", "2021", "2022"), false);
        System.out.println("receiptIndex = " + receiptIndex);
    }


    /**
     * Each create_time value is read as epoch milliseconds and reduced to a four-digit year. Years
     * found in enviYear are kept in first-seen order without duplicates and joined with commas.
     * Example: values falling in 2021 and 2022, with enviYear holding 2018, 2021 and 2022, give
     * "receipt_ord_salesbill_2021,receipt_ord_salesbill_2022".
     */
    public static String getReceiptIndex(SearchModel searchModel, List<String> enviYear, Boolean useIdx) {


        String idx = "";
        SearchFilter createTimeFilter = getCreateTimeFilter(searchModel);
        if (Objects.nonNull(createTimeFilter)) {
            List<String> list = createTimeFilter.getValue().stream().
                    map(v -> {
                        if (Objects.nonNull(v) && StringUtils.isNotEmpty(String.valueOf(v))) {
                            // Values must be numeric strings, or Long.valueOf throws
                            // NumberFormatException. SimpleDateFormat uses the JVM default time
                            // zone, so a value near the turn of a year can yield a different year
                            // on another server.
                            Long millis = Long.valueOf(String.valueOf(v));
                            return new SimpleDateFormat("yyyy").format(new Date(millis));
                        }
                        return null;
                    }).filter(v -> Objects.nonNull(v)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                List<String> collect = list.stream().filter(l-> enviYear.contains(l)).distinct().collect(Collectors.toList());

                StringBuilder builder = new StringBuilder();
                if (!CollectionUtils.isEmpty(collect)) {
                    for (int i = 0; i < collect.size(); i++) {
                        builder.append("receipt_ord_salesbill").append("_").append(collect.get(i));
                        if (i < collect.size() - 1) {
                            builder.append(",");
                        }
                    }
                }
                idx = builder.toString();
            }
        }

        log.info("es-index:{}", idx);
        // Falls back to the wildcard when useIdx is false, when there is no create_time filter, or
        // when no year matched enviYear.
        return StringUtils.isNotEmpty(idx) && useIdx ? idx : "receipt_ord_salesbill_*";
    }

    /**
     * Top-level groups are searched first. Child groups are consulted only when the top-level
     * groups contain no create_time filter.
     */
    private static SearchFilter getCreateTimeFilter(SearchModel searchModel) {
        SearchFilter searchFilter = filterCreateTime(searchModel.getGroups());
        if (Objects.isNull(searchFilter)) {
            searchFilter = filterCreateTime(searchModel.getChildGroups());
        }
        return searchFilter;
    }

    private static SearchFilter filterCreateTime(List<List<SearchFilter>> groups) {
        if (CollectionUtils.isEmpty(groups)) {
            return null;
        }
        // Returns the first filter in group order whose name is exactly "create_time". Every
        // filter scanned must have a non-null field name.
        return groups.stream().flatMap(s->s.stream().filter(g->g.getFieldName().equals("create_time")))
                .findFirst().orElse(null);
    }
}
