package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * Order of the exported rows: the field and its direction, with the keys of the search sort the
 * file service builds its search from.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Sort {

    @JsonProperty("fieldName")
    @ApiModelProperty(value = "字段名称")
    private String fieldName;

    @JsonProperty("sort")
    @ApiModelProperty(value = "0-升序，1-降序")
    private String sort;

    public String getFieldName() {
        return fieldName;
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
}
