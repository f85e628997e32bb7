/*
 * Red notification query body: conditions and page use the classes nested here, while sorts reuse
 * the models package SortInfo.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.calnelor.phoenix.seller.openapi.models.SortInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 红字信息查询请求: conditions, page and sorts.
 */
@ApiModel("红字信息查询请求")
@Data
public class QueryRedLetterRequest {

    /**
     * Mirrors RestQueryRedLetterCondition field for field: field, conditionOP, value, values.
     */
    @ApiModelProperty("查询条件")
    private List<ConditionQueryInfo> conditions;

    @ApiModelProperty("分页")
    private PageInfo page;

    @ApiModelProperty("排序")
    private List<SortInfo> sorts;

    @ApiModel("红字信息查询条件")
    @Data
    public static class ConditionQueryInfo {

        @ApiModelProperty("字段")
        private String field;

        /**
         * Operators are lowercase text; nothing here checks them against the listed set.
         */
        @ApiModelProperty("操作符: eq, in, not_in, ne, lt, le, gt, ge")
        private String conditionOP;

        @ApiModelProperty("值")
        private String value;

        @ApiModelProperty("值列表")
        private List<String> values;
    }

    @ApiModel("分页")
    @Data
    public static class PageInfo {

        /**
         * Boxed, so an omitted page leaves both null; they line up with the flat pageNo and
         * pageSize of RestQueryRedLetterWithConditionRequest.
         */
        @ApiModelProperty("页码")
        private Integer pageNo;

        @ApiModelProperty("每页条数")
        private Integer pageSize;
    }
}
