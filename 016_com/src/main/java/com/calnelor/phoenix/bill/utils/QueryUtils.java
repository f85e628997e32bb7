/*
 * Turns a row selection into a salesbillId search filter, merges it into filter groups, normalises
 * field names in place, and drops some entries from comma-separated bill numbers. Callers must
 * keep the value setGroups returns, since it may be a new list.
 */
package com.calnelor.phoenix.bill.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class QueryUtils {
    /**
     * Returns null when both lists are empty. When includes are present they win: the filter is
     * checkbox over every include's salesbillId, and excludes are ignored. Otherwise the filter is
     * not_in over the excludes that have no nested lists, e.g. A (plain) and B (with a nested
     * include) give not_in [A].
     */
    public static SearchFilter createSearchFilter(List<Exclude> excludes, List<Include> includes) {
        SearchFilter searchFilter = null;
        //选中了数据
        if(!CollectionUtils.isEmpty(excludes) || !CollectionUtils.isEmpty(includes)){
            Boolean isIncludeEmpty = CollectionUtils.isEmpty(includes);
            Operator operator = isIncludeEmpty ? Operator.not_in : Operator.checkbox; //不在，选中的bizorderId不在该查询之内
            List<String> Ids = isIncludeEmpty ? excludes.stream().filter(e -> CollectionUtils.isEmpty(e.getExcludes()) && CollectionUtils.isEmpty(e.getIncludes())).collect(Collectors.toList()).stream().map(i -> i.getSalesbillId()).collect(Collectors.toList())
                    : includes.stream().map(i -> i.getSalesbillId()).collect(Collectors.toList());
            searchFilter =  new SearchFilter(BillFieldName.salesbillId.value(), Ids, operator);
        }
        return searchFilter;
    }

    public static List<List<SearchFilter>> setGroups(List<List<SearchFilter>> groups, SearchFilter searchFilter){
        // A null filter returns groups as given, even when groups is null.
        if(Objects.nonNull(searchFilter)){
            // The same filter instance is appended to every existing group, so the inner lists
            // must be mutable.
            if(!CollectionUtils.isEmpty(groups)){
                SearchFilter finalSearchFilter = searchFilter;
                groups.forEach(g -> {
                    g.add(finalSearchFilter);
                });
            }else{
                // A null or empty input is left alone, and a new list holding one single-filter
                // group is returned.
                List<SearchFilter> searchFilters= Lists.newArrayList();
                groups = Lists.newArrayList();
                searchFilters.add(searchFilter);
                groups.add(searchFilters);
            }
        }
        return groups;
    }

    public static void replace(List<List<SearchFilter>> groups){
        groups.forEach(r -> r.forEach(e -> {
            // Strips every comma from the field name, which must be non-null; a group index of 1
            // then marks the field as item-sourced.
            e.setFieldName(e.getFieldName().replaceAll(",", ""));
            if(Objects.nonNull(e.getFieldGroupIndex())){
                if(e.getFieldGroupIndex() == 1){
                    e.setVirtual(FieldSource.item.value());
                }
            }
        }));

    }

    /**
     * 开票用蓝字销售单号处理，（开票类型::作废，不处理，负数，不需要，）
     */
    public static String replaceBillNo(String billNo, Integer systemOrigType){
        // Null or empty input yields an empty string, not null.
        if (org.apache.commons.lang3.StringUtils.isEmpty(billNo)) {
            return "";
        }
        if (null == systemOrigType) {
            return billNo;
        }
        // Only origin types accepted by isHandleIssue are filtered: empty pieces and pieces
        // starting with PYT are dropped, so "A1,,PYT9,B2" becomes "A1,B2".
        if (SystemOrigTypeEnum.isHandleIssue(systemOrigType)) {
            List<String> filteredBillNoList = Arrays.stream(billNo.split(",")).
                    filter(r -> org.apache.commons.lang3.StringUtils.isNotEmpty(r) && !r.startsWith("PYT")).
                    collect(Collectors.toList());
            return org.apache.commons.lang3.StringUtils.join(filteredBillNoList, ",");
        }
        return billNo;
    }

    /**
     * 开票用蓝字销售单号处理，（开票类型::作废，不处理，负数，不需要，）
     */
    public static List<String> replaceBillNoList(List<String> billNoList, Integer systemOrigType){
        // In this case the same list reference is returned unfiltered.
        if (CollectionUtils.isEmpty(billNoList) || null == systemOrigType) {
            return billNoList;
        }
        // Blank results are dropped, so ["PYT1", "A,PYT2"] yields ["A"] for a handled type.
        return billNoList.stream().
                map(r -> replaceBillNo(r, systemOrigType)).
                filter(org.apache.commons.lang3.StringUtils::isNotBlank).
                collect(Collectors.toList());
    }
}
