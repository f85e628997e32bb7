/*
 * Carries a bulk action on red letter rows: the inherited filter fields describe which rows are in
 * scope, a string flag marks whether all rows are selected, and two lists of row items of type T
 * name the rows left out or picked.
 */
package com.calnelor.phoenix.rednotification.model.table.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lombok's all-arguments constructor takes only the three fields declared here, so the inherited
 * filters keep their defaults. With callSuper set, equals and hashCode also compare those
 * inherited filters. Built with no arguments, both lists start empty rather than null.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class RedLetterOperationRequest<T> extends RedLetterPageQueryConditionRequest implements Serializable {

    /**
     * 是否全选
     */
    @JsonProperty("isAllSelected")
    private String isAllSelected = null;

    /**
     * 排除的行
     */
    @JsonProperty("excludes")
    private List<T> excludes = new ArrayList<>();

    /**
     * 选择的行
     */
    @JsonProperty("includes")
    private List<T> includes = new ArrayList<>();

}
