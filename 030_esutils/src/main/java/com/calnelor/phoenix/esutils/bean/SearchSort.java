/*
 * Holds one sort instruction for a search: a field name and a direction code, where "0" means
 * ascending and "1" descending. A list of further sorts can be nested for multi-level ordering,
 * but Jackson skips it. A separate main sort can also be attached. Equality and hashing use only
 * the field, the direction and the nested list, so two instances that differ only in mainSort are
 * equal.
 */
package com.calnelor.phoenix.esutils.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

public class SearchSort {
    /**
     * 字段名称
     */
    @ApiModelProperty(value = "字段名称")
    private String fieldName;
    /**
     * 0-升序，1-降序
     */
    @ApiModelProperty(value = "0-升序，1-降序")
    private String sort;
    /**
     * 多重排序用
     */
    @JsonIgnore
    @ApiModelProperty(value = "多重排序用")
    private List<SearchSort> searchSort;

    /**
     * Ascending under the code convention above; getDefaultSortValue returns it.
     */
    public static final String defaultSortValue = "0";

    @ApiModelProperty(value = "主信息排序用")
    private SearchSort mainSort;

    public SearchSort getMainSort() {
        return mainSort;
    }

    public void setMainSort(SearchSort mainSort) {
        this.mainSort = mainSort;
    }

    public String getFieldName() {
        return fieldName;
    }

    public static String getDefaultSortValue() {
        return defaultSortValue;
    }

    public List<SearchSort> getSearchSort() {
        return searchSort;
    }

    public void setSearchSort(List<SearchSort> searchSort) {
        this.searchSort = searchSort;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SearchSort.
        if (o == null || getClass() != o.getClass()) return false;
        SearchSort that = (SearchSort) o;
        return Objects.equals(fieldName, that.fieldName) &&
                Objects.equals(sort, that.sort) &&
                Objects.equals(searchSort, that.searchSort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldName, sort, searchSort);
    }

    @Override
    public String toString() {
        // Yields "SearchSort{}" whatever the field values are.
        final StringBuffer sb = new StringBuffer("SearchSort{");
        sb.append('}');
        return sb.toString();
    }
}
