/*
 * Holds an all-selected flag, a search model and two lists of order IDs, one to exclude and one to
 * include. Lombok's @Data supplies the setters, equals, hashCode and toString, and the
 * hand-written getters take the place of the generated ones.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data @JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderApplyRequest {

    /**
     * The flag is null by default and NON_NULL drops null fields, so the key is left out of the
     * output until a value is set. The two lists start empty rather than null, so they are written
     * unless someone sets them to null.
     */
    @JsonProperty("isAllSelected")
    private Boolean isAllSelected = null;

    @JsonProperty("searchModel")
    private SearchModel searchModel;

    @JsonProperty("excludes")
    private List<Long> excludes = new ArrayList<Long>();

    @JsonProperty("includes")
    private List<Long> includes = new ArrayList<Long>();

    /**
     * Gets isAllSelected
     *
     * @return isAllSelected
     **/
    public Boolean getIsAllSelected() {
        return isAllSelected;
    }

    /**
     * 检索条件
     *
     * @return searchModel
     **/
    public SearchModel getSearchModel() {
        return searchModel;
    }

    /**
     * 排除项
     *
     * @return excludes
     **/
    public List<Long> getExcludes() {
        return excludes;
    }

    /**
     * 指定项
     *
     * @return includes
     **/
    public List<Long> getIncludes() {
        return includes;
    }
}
