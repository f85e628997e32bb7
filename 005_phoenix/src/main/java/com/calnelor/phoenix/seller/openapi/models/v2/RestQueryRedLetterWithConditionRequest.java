/*
 * Condition search body for the red notification service, with paging held flat in pageNo and
 * pageSize and ordering as one orderByClause string.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The red notification service's condition search: conditions, page and order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestQueryRedLetterWithConditionRequest {

    private List<RestQueryRedLetterCondition> conditions;

    private Integer pageNo;

    private Integer pageSize;

    /**
     * A single clause string, unlike the list of SortInfo on the open API side.
     */
    private String orderByClause;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RestQueryRedLetterCondition {

        private String field;

        private String conditionOP;

        private String value;

        private List<String> values;
    }
}
